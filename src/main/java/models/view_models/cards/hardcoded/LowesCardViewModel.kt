/*
 * Builds a store card whose logos, text, links and colours are fixed, while its barcode, display
 * code, encoding, status, sort order and national flag come from the caller.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * Region is NONE, so getRegions filters it out, and isVisible is true, so mergeCardsWithBarcodes
 * skips this card only when it has no barcode.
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
    cardType = CardType.LOWES,
    logoId = R.drawable.iv_lowes_card_logo,
    logoCompactId = R.drawable.iv_lowes_card_logo,
    shortDescriptionId = null,
    descriptionId = null,
    titleId = R.string.lowes_card_title,
    memberBenefitsId = R.string.lowes_card_member_benefits,
    barcodeRaw = barcodeRaw,
    encodingType = encodingType,
    displayCodeRaw = displayCode,
    chargeBuyer = null,
    termsUrl = R.string.lowes_card_terms_and_conditions,
    privacyUrl = R.string.lowes_card_privacy_policy,
    memberBenefitsBulletsIds = null,
    websiteUrl = R.string.lowes_card_website,
    region = Region.NONE,
    status = status,
    sortOrder = sortOrder,
    isVisible = true,
    isNational = isNational,
    assignedAt = assignedAt,
    isPartner = false,
    descriptionColorId = R.color.color_white,
    backgroundResId = R.color.lowes_theme_color
)
