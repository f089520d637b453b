/*
 * Holds one card's display data as optional Android resource IDs plus raw barcode strings, and
 * resolves them against a Context only when a view asks for them. Most text and drawable accessors
 * return null when their ID is absent instead of touching resources. The barcode bitmap is drawn
 * from barcodeRaw through BarcodeGenerator, with the ZXing format picked by encodingType, and
 * subclasses can override the open barcode, display-code and encoding methods. The companion maps
 * each CardType to a blank card of the matching subclass.
 */
package models.view_models.cards

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.dalnorio.utilities.BarcodeGenerator

import java.io.Serializable

import models.realm.cards.ChargeBuyerRealmModel
import models.view_models.cards.hardcoded.AirmilesCardViewModel
import models.view_models.cards.hardcoded.LowesCardViewModel
import models.view_models.cards.hardcoded.MajorAppliancesCardViewModel
import models.view_models.cards.hardcoded.ProPaintCardViewModel
import models.view_models.cards.hardcoded.RenoDepotViewModel
import models.view_models.cards.hardcoded.RonaCardViewModel
import models.view_models.cards.hardcoded.RonaChargeAccountViewModel
import models.view_models.cards.hardcoded.RonaChargeCardViewModel
import models.view_models.cards.hardcoded.StephensonCardViewModel

import utilities.LogUtils
import utilities.extensions.TAG

/**
 * Instances are Java-serializable, but chargeBuyer is marked transient, so it comes back null
 * after deserialization and must be set again by whoever restores the card.
 */
open class CardViewModel(
    val cardType: CardType,
    private val logoId: Int? = null, // logo to be displayed in the full card
    private val logoCompactId: Int? = null,// logo of the company to be displayed in the vertical or compact view
    private val shortDescriptionId: Int? = null, // short description of the card
    private val titleId: Int = 0, // name of the company to be displayed in the full card
    private val descriptionId: Int? = null, // description that goes under the logo in the full card
    private val memberBenefitsId: Int? = null, // Displayed on the card as just a text blurb
    private val memberBenefitsBulletsIds: List<Int>? = null, // Displayed as a bulleted list on the card (card description)
    protected var encodingType: BarcodeEncodingType = BarcodeEncodingType.UNKNOWN, // The encoding of the barcode
    private var barcodeRaw: String? = null,
    private var displayCodeRaw: String? = null,
    @Transient var chargeBuyer: ChargeBuyerRealmModel? = null,
    val termsUrl: Int? = null, // The terms associated with using the card
    val privacyUrl: Int? = null, // The privacy policy associated with using the card
    val privacyAndTermsOfUse: Int? = null,
    val websiteUrl: Int? = null,
    val region: Region? = null, // Region where the card is valid
    val status: Status = Status.INACTIVE, // The status of this card (ie, active or inactive)
    val sortOrder: Int? = null,
    val isVisible: Boolean = false,
    val isNational: Boolean = false,
    val assignedAt: String = "",
    val isPartner: Boolean = false,
    private val descriptionColorId: Int = 0,
    private val backgroundResId: Int = 0): Serializable {


    fun description(context: Context): String? {
        return descriptionId?.let { context.getString(it) }
    }

    fun logo(context: Context): Drawable? {
        return logoId?.let { ContextCompat.getDrawable(context, it) }
    }

    fun logoCompact(context: Context): Drawable? {
        return logoCompactId?.let { ContextCompat.getDrawable(context, it) }
    }

    // Unlike the other text accessors this has no null path, so titleId must name a real string
    // resource before it is called.
    fun title(context: Context): String =
        context.getString(titleId)

    fun shortDescription(context: Context): String? {
        return shortDescriptionId?.let { context.getString(it) }
    }

    fun memberBenefits(context: Context): String? {
        return memberBenefitsId?.let { context.getString(it) }
    }

    // A null ID list gives null, an empty list gives an empty string, and two IDs resolving to A
    // and B give "\t\t•\t\t\tA\n\t\t•\t\t\tB".
    fun memberBenefitsBullets(context: Context): String? {
        // Returns multiple bullets separated by \n
        val bulletHeader = "\t\t\u2022\t\t\t"

        return memberBenefitsBulletsIds
            ?.mapNotNull { id -> id?.let { bulletHeader + context.getString(it) } }
            ?.joinToString("\n")
    }

    open fun barcodeBitmap(context: Context, widthId: Int, heightId: Int): Bitmap? {
        // Dimensions are read before barcodeRaw is checked, so widthId and heightId must be valid
        // even for a card with no barcode; toInt truncates, so 120.7px becomes 120.
        val width = context.resources.getDimension(widthId).toInt()
        val height = context.resources.getDimension(heightId).toInt()

        // Returns null both when there is no raw barcode and when the encoding is UNKNOWN; only
        // CODE_128 and CODE_39 produce a bitmap.
        return barcodeRaw?.let { barcode ->
            when (encodingType) {
                CardViewModel.BarcodeEncodingType.CODE_128 -> BarcodeGenerator.getBitmap(barcode, BarcodeFormat.CODE_128, width, height)
                CardViewModel.BarcodeEncodingType.CODE_39 -> BarcodeGenerator.getBitmap(barcode, BarcodeFormat.CODE_39, width, height)
                CardViewModel.BarcodeEncodingType.UNKNOWN -> null
            }
        }
    }

    // Open so subclasses can report an encoding other than the stored field.
    open fun encodingType(context: Context) = encodingType

    open fun barcode(context: Context): String? {
        return barcodeRaw
    }

    open fun displayCode(context: Context): String? {
        return displayCodeRaw
    }

    fun descriptionColor(context: Context) =
        ContextCompat.getColor(context, descriptionColorId)

    fun backgroundColor(context: Context): Int? {
        val typedValue = TypedValue()
        // Passing true resolves references, so a color that aliases another color ends as its
        // literal value rather than a reference.
        context.resources.getValue(
            backgroundResId,
            typedValue,
            true
        )

        // Only literal color values (the ARGB/RGB forms) fall in this range; a drawable resolves
        // to a file-path string, so it yields null here and is handled by backgroundDrawable
        // instead.
        return if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            ContextCompat.getColor(context, backgroundResId)
        } else {
            null
        }
    }

    fun backgroundDrawable(context: Context): Drawable? {
        // getResourceTypeName gives the type part of the resource name, so a color resource
        // returns null here and is read through backgroundColor; callers can try both to find
        // which background applies.
        return if (context.resources.getResourceTypeName(backgroundResId) == "drawable") {
            ContextCompat.getDrawable(context, backgroundResId)
        } else {
            null
        }
    }

    // barcodeBitmap maps these to ZXing formats; UNKNOWN never yields a bitmap.
    enum class BarcodeEncodingType {
        UNKNOWN, CODE_128, CODE_39
    }

    enum class Status {
        ACTIVE, INACTIVE
    }

    enum class Region {
        EAST, WEST, QUEBEC, NONE
    }

    // buildEmptyCard switches on this enum as an expression, so every new value needs a branch
    // there before the code compiles.
    enum class CardType {
        UNKNOWN, LOWES, RONA, RENODEPOT, RONA_CHARGE_ACCOUNT,
        RONA_CHARGE_CARD, AIR_MILES, MAJOR_APPLIANCES, PRO_PAINT_ADVANTAGE, STEPHENSON
    }

    companion object {
        /**
         * Always returns a non-null card, even for UNKNOWN, so callers need no null check.
         */
        fun buildEmptyCard(cardType: CardType): CardViewModel {
            return when (cardType) {
                CardType.UNKNOWN -> {
                    // An UNKNOWN request is logged at WTF level, then a bare base-class card is
                    // returned instead of throwing.
                    LogUtils.p(
                        LogUtils.Level.WTF,
                        TAG,
                        "Cannot build empty card with card type $cardType."
                    )
                    CardViewModel(CardType.UNKNOWN)
                }

                // This branch starts with Status.INACTIVE, while the RONA, RENODEPOT and charge
                // branches start with Status.ACTIVE.
                CardType.LOWES -> LowesCardViewModel(BarcodeEncodingType.CODE_128, null, null, Status.INACTIVE, null, false)
                CardType.RONA -> RonaCardViewModel(BarcodeEncodingType.CODE_39, null, null, Region.NONE, Status.ACTIVE, null, true, false)
                CardType.RENODEPOT -> RenoDepotViewModel(BarcodeEncodingType.CODE_39, null, null, Region.NONE, Status.ACTIVE, null, true, false)
                CardType.RONA_CHARGE_ACCOUNT -> RonaChargeAccountViewModel(BarcodeEncodingType.CODE_39, null, null, null, Status.ACTIVE, null, true, false)
                CardType.RONA_CHARGE_CARD -> RonaChargeCardViewModel(BarcodeEncodingType.CODE_39, null, null, null, Status.ACTIVE, null, true, false)
                CardType.AIR_MILES -> AirmilesCardViewModel()
                CardType.MAJOR_APPLIANCES -> MajorAppliancesCardViewModel()
                CardType.PRO_PAINT_ADVANTAGE -> ProPaintCardViewModel()
                CardType.STEPHENSON -> StephensonCardViewModel()
            }
        }

    }
}
