/*
 * Supplies a card whose barcode is not set at construction but is stored per user on the device.
 * The companion reads and writes the value in a private SharedPreferences file, keyed by the id of
 * the user that UserProfile.fetchUser returns from Realm, so each signed-in user sees their own
 * number. barcode returns the stored text as is, while barcodeBitmap appends a computed check
 * digit before drawing, so the drawn code is one digit longer than the text.
 */
package models.view_models.cards.hardcoded

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.dalnorio.utilities.BarcodeGenerator
import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.UserProfile

import models.view_models.cards.CardViewModel

import utilities.FormatUtils
import utilities.LogUtils

class AirmilesCardViewModel : CardViewModel(
    cardType = CardType.AIR_MILES,
    logoId = R.drawable.iv_airmiles_card_logo,
    logoCompactId = R.drawable.iv_airmiles_card_logo,
    shortDescriptionId = null,
    titleId = R.string.airmiles_card_title,
    descriptionId = R.string.airmiles_card_description,
    memberBenefitsId = R.string.airmiles_card_description,
    barcodeRaw = null,
    encodingType = BarcodeEncodingType.CODE_128,
    displayCodeRaw = null,
    chargeBuyer = null,
    termsUrl = R.string.airmiles_card_terms_and_conditions,
    privacyUrl = R.string.airmiles_card_privacy_policy,
    memberBenefitsBulletsIds = null,
    websiteUrl = null,
    region = Region.NONE,
    status = Status.ACTIVE,
    sortOrder = null,
    isVisible = true,
    isNational = true,
    assignedAt = "",
    isPartner = false,
    descriptionColorId = R.color.color_white
    ,backgroundResId = R.color.airmiles_theme_color
) {
    companion object {
        const val TAG = "AirmilesCardViewModel"

        private const val AIR_MILES_SHARED_PREFERENCE_KEY = "lowes_shared_preference_air_miles_key"

        /**
         * Returns null for a null context, or when nothing is stored under the current user's id.
         */
        fun getAirMilesBarcode(context: Context?): String? {
            if (context == null) {
                LogUtils.p(LogUtils.Level.WTF, TAG, "Want to get the airmiles barcode, however, the context is empty.")
                return null
            }
            val sharedPreferences = context.getSharedPreferences(
                AIR_MILES_SHARED_PREFERENCE_KEY,
                MODE_PRIVATE
            )

            // use closes the Realm instance when the block ends, including on the return from
            // inside it.
            Realm.getDefaultInstance().use { realm ->
                val user = UserProfile.fetchUser(realm)
                return sharedPreferences.getString(user.id, null)
            }
        }

        fun setAirMilesBarcode(context: Context, barcodeRaw: String?) {
            val sharedPreferences = context.getSharedPreferences(
                AIR_MILES_SHARED_PREFERENCE_KEY,
                MODE_PRIVATE
            )

            Realm.getDefaultInstance().use { realm ->
                val user = UserProfile.fetchUser(realm)
                // The value passes through FormatUtils.Text.removeSpace before storing; apply
                // writes to disk asynchronously, but later reads through SharedPreferences see the
                // new value at once.
                sharedPreferences.edit().putString(user.id, FormatUtils.Text.removeSpace(barcodeRaw)).apply()
            }
        }
    }

    override fun barcode(context: Context): String? {
        return getAirMilesBarcode(context)?.let { barcodeRaw ->
            barcodeRaw
        }
    }

    override fun barcodeBitmap(context: Context, widthId: Int, heightId: Int): Bitmap? {
        // getDimension gives pixels as a Float, and toInt drops the fraction.
        val width = context.resources.getDimension(widthId).toInt()
        val height = context.resources.getDimension(heightId).toInt()

        return getAirMilesBarcode(context)?.let { barcodeRaw ->
            val checkedBarcodeRaw = appendCheckDigit(barcodeRaw)
            // UNKNOWN yields a null format, which is passed on to BarcodeGenerator unchanged.
            val format: BarcodeFormat? = when (encodingType){
                BarcodeEncodingType.CODE_128 -> BarcodeFormat.CODE_128
                BarcodeEncodingType.CODE_39 -> BarcodeFormat.CODE_39
                BarcodeEncodingType.UNKNOWN -> null
            }

            BarcodeGenerator.getBitmap(checkedBarcodeRaw, format, width, height)
        }
    }

    /**
     * Computes a mod-10 check digit: counting digits from the right, odd positions are weighted 3
     * and even positions 1, and non-digit characters are skipped in the count but kept in the
     * output.
     */
    private fun appendCheckDigit(barcodeRaw: String): String {
        var evenSum = 0
        var oddSum = 0
        val str = StringBuilder(barcodeRaw.reversed())

        var i = 1
        // Position among digits only, counted from the right
        var digitIndex = 0

        while (i <= str.length) {
            val chr = str[i - 1]

            if (Character.isDigit(chr)) {
                val number = Integer.parseInt(chr.toString())
                digitIndex++

                if (digitIndex % 2 == 0)
                    evenSum += number
                else
                    oddSum += number
            }

            i++
        }

        // Example: "1234" read from the right gives odd positions 4 and 2 (sum 6) and even
        // positions 3 and 1 (sum 4); (4 + 6 * 3) % 10 = 2, so the digit is 8 and the result is
        // "12348".
        val reminder = (evenSum + oddSum * 3) % 10
        // A remainder of 0 keeps 0 instead of becoming 10, so the check digit is always a single
        // digit.
        val checkDigit: Int = if (reminder == 0) reminder else 10 - reminder
        return barcodeRaw.plus(checkDigit)
    }
}
