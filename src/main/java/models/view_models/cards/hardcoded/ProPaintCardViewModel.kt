/*
 * Defines a partner card with a fixed barcode, display code, encoding and text, whose full logo
 * depends on whether the current locale is French while its compact logo does not.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import managers.localization.Language
import managers.localization.LocalizationManager

import models.view_models.cards.CardViewModel

/**
 * sortOrder 2 places it after a sortOrder 1 card once getMergedCards sorts, and its fixed barcode
 * means any other visible card with the same barcode merges into whichever of them comes first.
 */
class ProPaintCardViewModel : CardViewModel(
        cardType = CardType.PRO_PAINT_ADVANTAGE,
        logoId = if(LocalizationManager.current.locale == Language.Locale.FRENCH)
            R.drawable.iv_pro_paint_logo_fr else R.drawable.iv_pro_paint_logo,
        logoCompactId = R.drawable.iv_pro_paint_logo_compact,
        shortDescriptionId = R.string.pro_paint_card_short_description,
        descriptionId = R.string.pro_paint_card_description,
        titleId =  R.string.pro_paint_card_title,
        memberBenefitsId =  null,
        barcodeRaw = "470000000096404",
        encodingType = BarcodeEncodingType.CODE_128,
        displayCodeRaw = "470000000096404",
        chargeBuyer = null,
        termsUrl = null,
        privacyUrl = null,
        memberBenefitsBulletsIds = null,
        websiteUrl = null,
        region = Region.NONE,
        status = Status.ACTIVE,
        sortOrder = 2,
        isVisible = true,
        isNational = true,
        assignedAt = "",
        isPartner = true,
        descriptionColorId = R.color.color_black,
        backgroundResId = R.color.member_card_para_background
)
