package utilities.extensions

/**
 * Returns a log tag of at most 23 characters. If the class is anonymous, it returns the end of the full name
 * of the class. If it is a normal class, it returns the start of the simple name of the class.
 */

val Any.TAG: String
    get() {
        // 23 characters is the classic Android log tag length limit.
        val simpleName = 23
        // An anonymous class has an empty simple name, so the tail of the full name is used, such
        // as "Outer$1".
        return if (javaClass.isAnonymousClass) {
            val name = javaClass.name
            // Keeping the end keeps the distinguishing "$1" suffix.
            if (name.length > simpleName) name.substring(name.length - simpleName, name.length) else name
        } else {
            val name = javaClass.simpleName
            if (name.length > simpleName) name.substring(0, simpleName) else name
        }
    }

/**
 * Allows method return values to be ignored when calling a function.
 */

@Suppress("UnusedReceiverParameter")
fun Any?.discardReturnValue() {}

/**
 * Emphasizes exhaustive conditional expressions in code.
 *
 * If `when` is returning the result value, it is best to use the extension property to explicitly say that the
 * list of conditions is exhaustive. This can result in a compiler error if not all possible cases are satisfied.
 */

val <T : Any?> T.exhaustive: T get() = this
