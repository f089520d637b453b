/*
 * Builds a store card whose logos, title, links and colours are fixed, while the barcode data,
 * region, status, sort order, visibility and national flag come from the caller.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * Here region and isVisible are passed in, so a card can be skipped by mergeCardsWithBarcodes or
 * can add its own region to a shared barcode; the member-benefits text is the
 * R.string.lowes_card_member_benefits resource.
 */
class RenoDepotViewModel(
        encodingType: BarcodeEncodingType,
        barcodeRaw: String?,
        displayCode: String?,
        region: Region,
        status: Status,
        sortOrder: Int?,
        isVisible: Boolean,
        isNational: Boolean,
        assignedAt: String = ""
) : CardViewModel(
        cardType = CardType.RENODEPOT,
        logoId = R.drawable.iv_renodepot_card_logo,
        logoCompactId = R.drawable.iv_renodepot_card_logo_compact,
        shortDescriptionId = null,
        descriptionId = null,
        titleId = R.string.reno_depot_card_title,
        memberBenefitsId = R.string.lowes_card_member_benefits,
        barcodeRaw = barcodeRaw,
        encodingType = encodingType,
        displayCodeRaw = displayCode,
        chargeBuyer = null,
        termsUrl = R.string.reno_depot_terms_and_conditions,
        privacyUrl = R.string.reno_depot_privacy_policy,
        memberBenefitsBulletsIds = null,
        websiteUrl = R.string.reno_depot_website,
        region = region,
        status = status,
        sortOrder = sortOrder,
        isVisible = isVisible,
        isNational = isNational,
        assignedAt = assignedAt,
        isPartner = false,
        descriptionColorId = R.color.color_white,
        backgroundResId = R.color.member_card_reno_depot_background
)
