package managers.localization

import android.content.Context
import com.zenmetix.contractorrewards.R
import utilities.DeviceUtils

/**
 * This is a representation of a user's language code.
 */
class Language {

    /**
     * The value enumeration.
     */
    enum class Locale(val raw: String) {

        /**
         * The English value.
         */
        ENGLISH("en-CA"),

        /**
         * The French value.
         */
        FRENCH("fr-CA");

        /**
         * @return a proper locale item.
         */
        val system: java.util.Locale
            get() = when (this) {
                // Maps each value to the JVM locale used for Locale.setDefault and configuration
                // updates.
                ENGLISH -> java.util.Locale.CANADA
                FRENCH -> java.util.Locale.CANADA_FRENCH
            }

        /**
         * @return an instance of `Language` for the current enum.
         */
        val obj: Language
            get() = Language(this)

        /**
         * Describes the language option.
         *
         * @param context the context of the app.
         * @return a language type description from a context resource.
         */
        fun describe(context: Context): String = when (this) {
            ENGLISH -> context.resources.getString(R.string.tv_language_english)
            FRENCH -> context.resources.getString(R.string.tv_language_french)
        }

        companion object {
            /**
             * Matching is exact and case-sensitive, so "en-CA" matches but "en-ca" or "en" do not;
             * first throws NoSuchElementException when nothing matches.
             */
            fun from(raw: String): Locale = values().first { it.raw == raw }
        }
    }

    val locale: Locale

    /**
     * Uses the device's locale.
     */
    constructor() {
        locale = DeviceUtils.deviceLocale()
    }

    constructor(locale: Locale) {
        this.locale = locale
    }

    constructor(raw: String) {
        // Throws for any raw code other than the two enum values.
        locale = Locale.from(raw)
    }

    override fun hashCode(): Int {
        // Uses the ordinal because equals compares only the locale, so equal instances always
        // share a hash.
        return locale.ordinal
    }

    override fun equals(other: Any?): Boolean {
        return other is Language && locale == other.locale
    }
}
