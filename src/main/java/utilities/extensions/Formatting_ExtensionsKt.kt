package utilities.extensions

import managers.localization.LocalizationManager
import utilities.FormatUtils
import utilities.LogUtils
import java.util.Date

/**
 * Strips leading zeros from a number in a string format by converting it to an integer.
 * If the string cannot be converted, it is logged and returned unchanged.
 *
 * Returns the string sequence with leading zeros stripped off.
 */

fun String.stripLeadingZeros(): String {
    return try {
        // Only values in Int range convert: "007" gives "7" and "-05" gives "-5". Empty, non-digit
        // or too-large input throws and is returned as is.
        this.toInt().toString()
    } catch (e: NumberFormatException) {
        LogUtils.p(LogUtils.Level.WTF, "String.Extension", "Strip leading zeros is called, but " +
                "$this cannot convert to an Integer.")
        this
    }
}

/**
 * Capitalizes each word in the String.
 */

fun String.capitalizeWords(): String {
    val system = LocalizationManager.current.locale.system
    // Lowercasing first makes "hELLO wORLD" become "Hello World". Repeated spaces give empty
    // words, so the original spacing is kept.
    return this.split(" ").joinToString(" ") {it.toLowerCase(system).capitalize()}
}

/**
 * Returns a String made of the first characters of the first two words of the string.
 */

val String.initial: String
    get() = this.split(" ").map { it.firstOrNull()?.toString() ?: "" }.take(2).joinToString("")

/**
 * Returns the receiver number formatted as a currency based on the current locale system.
 */

val Int.currencyDisplay: String
    get() = FormatUtils.Currency.format(this,
        LocalizationManager.current.locale.system)

/**
 * Returns the receiver String as a Date format.
 */

val String.purchaseDateObject: Date
    get() = FormatUtils.Purchase.dateParse(this)

/**
 * Returns a String of a purchase date in its correct format.
 */

val Date.purchaseDateDisplay: String
    get() = FormatUtils.Purchase.dateFormat(this)

val String.purchaseDateDisplay: String
    get() = purchaseDateObject.purchaseDateDisplay
