/*
 * Exposes the device model, API level, locale and an identifier kept for each install. setup must
 * run before id is read, otherwise id returns the empty string.
 */
package utilities

import android.content.Context
import android.os.Build
import managers.localization.Language
import java.util.UUID

class DeviceUtils {
    companion object {
        private var mId: String = ""
        private const val SHARED_PREF_NAME = "DEVICE_UTILS"
        private const val KEY_DEVICE_ID = "DEVICE_ID"

        val model: String = Build.MODEL
        val apiLevel: Int = Build.VERSION.SDK_INT
        val id: String
            get() = mId

        fun setup(context: Context) {
            val sp = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val mayId = sp.getString(KEY_DEVICE_ID, null)

            // When no id is stored, a random UUID is generated and saved in private shared
            // preferences, so the same value comes back on later launches until app data is
            // cleared.
            if (mayId == null) {
                mId = UUID.randomUUID().toString()
                sp.edit().putString(KEY_DEVICE_ID, mId).apply()
            } else {
                mId = mayId
            }
        }

        fun deviceLocale(): Language.Locale {
            val locale = java.util.Locale.getDefault()
            // isO3Language returns a three-letter code such as "eng" or "fra", and the prefix
            // checks match on its first two letters; any other language falls back to English.
            val iso3 = locale.isO3Language

            return when {
                iso3.startsWith("en", true) -> Language.Locale.ENGLISH
                iso3.startsWith("fr", true) -> Language.Locale.FRENCH
                else -> Language.Locale.ENGLISH
            }
        }
    }
}
