/*
 * Holds per-brand, per-language feedback survey URLs read from a key-value map, plus a 30-day
 * cool-down whose start time is kept in shared preferences. getUrlWithCurrentLocale returns null
 * until parseJson has filled the fields. setCoolDown starts the cool-down, and isCoolDown checks
 * it by reading the stored timestamp through getCoolDown.
 */
package constants

import android.annotation.SuppressLint
import android.content.Context
import managers.localization.Language
import managers.localization.LocalizationManager
import java.util.Date

object FeedbackUrls {
    const val SHARED_PREF_KEY = "FEEDBACK_SURVEY_PREF"
    const val COOL_DOWN_DATE_KEY = "COOL_DOWN_DATE_KEY"

    var LOWES_EN: String? = null
        private set
    var LOWES_FR: String? = null
        private set
    var RONA_EN: String? = null
        private set
    var RONA_FR: String? = null
        private set
    var RENO_DEPOT_EN: String? = null
        private set
    var RENO_DEPOT_FR: String? = null
        private set

    /**
     * Kept as Long because 2,592,000,000 ms is larger than the Int maximum of 2,147,483,647.
     */
    const val COOL_DOWN_INTEVAL = 30L * 24 * 60 * 60 * 1000 // 30 days

    fun isLoaded(): Boolean {
        // Only the first English URL is checked, so a map without that one key reports not loaded
        // even if the other five parsed.
        return LOWES_EN != null
    }

    fun parseJson(map: Map<String, Any?>) {
        // as? turns a missing key or a non-String value into null, and every call overwrites all
        // six fields.
        LOWES_EN = map["survey_lowes_en"] as? String
        LOWES_FR = map["survey_lowes_fr"] as? String
        RONA_EN = map["survey_rona_en"] as? String
        RONA_FR = map["survey_rona_fr"] as? String
        RENO_DEPOT_EN = map["survey_renodepot_en"] as? String
        RENO_DEPOT_FR = map["survey_renodepot_fr"] as? String
    }

    enum class UrlBrand {
        LOWES,
        RONA,
        RENODEPOT
    }

    fun getUrlWithCurrentLocale(brand: UrlBrand): String? {
        // The when is an expression with no else branch, so these two locales cover every Locale
        // value; null comes only from a URL that was never loaded.
        return when (LocalizationManager.current.locale) {
            Language.Locale.ENGLISH -> {
                when (brand) {
                    UrlBrand.LOWES -> LOWES_EN
                    UrlBrand.RONA -> RONA_EN
                    UrlBrand.RENODEPOT -> RENO_DEPOT_EN
                }
            }
            Language.Locale.FRENCH -> {
                when (brand) {
                    UrlBrand.LOWES -> LOWES_FR
                    UrlBrand.RONA -> RONA_FR
                    UrlBrand.RENODEPOT -> RENO_DEPOT_FR
                }
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    fun setCoolDown(context: Context) {
        val pref = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // commit writes synchronously, so the timestamp is on disk before this returns; the lint
        // suppression above covers this call.
        pref.edit().putLong(COOL_DOWN_DATE_KEY, Date().time).commit()
    }

    fun getCoolDown(context: Context): Long {
        val pref = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE)
        // Returns 0 when nothing was stored, which makes isCoolDown false.
        return pref.getLong(COOL_DOWN_DATE_KEY, 0L)
    }

    fun isCoolDown(context: Context): Boolean {
        // Example: a cool-down set 10 days ago gives 864,000,000 ms, which is within the interval,
        // so the result is true. With no stored value the difference is the whole current epoch
        // time, so the result is false.
        return Date().time - getCoolDown(context) <= COOL_DOWN_INTEVAL
    }
}
