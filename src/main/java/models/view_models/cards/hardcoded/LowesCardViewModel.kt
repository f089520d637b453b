package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * Barcode, display code and status come from the caller. The card is always visible, and
 * Region.NONE means it adds no region when merged. assignedAt defaults to empty.
 */
class LowesCardViewModel(
    encodingType: BarcodeEncodingType,
    barcodeRaw: String?,
    displayCode: String?,
    status: Status,
    sortOrder: Int?,
    isNational: Boolean,
    assignedAt: String = ""
) : CardViewModel(
    type = CardType.LOWES,
    logoId = R.drawable.iv_lowes_card_logo,
    logoTinyId = R.drawable.iv_lowes_card_logo,
    cardInfoId = null,
    descriptionId = null,
    titleId = R.string.lowes_card_title,
    benefitsId = R.string.lowes_card_member_benefits,
    barcodeRaw = barcodeRaw,
    encodingType = encodingType,
    displayCode = displayCode,
    chargeBuyer = null,
    termsAndConditionsId = R.string.lowes_card_terms_and_conditions,
    privacyPolicyId = R.string.lowes_card_privacy_policy,
    member = null,
    websiteId = R.string.lowes_card_website,
    region = Region.NONE,
    status = status,
    sortOrder = sortOrder,
    isVisible = true,
    isNational = isNational,
    assignedAt = assignedAt,
    isLocal = false,
    textColorId = R.color.color_white,
    backgroundColorId = R.color.lowes_theme_color
)
