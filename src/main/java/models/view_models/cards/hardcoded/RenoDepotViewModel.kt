package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * Region and visibility are given by the caller, so a hidden card is skipped when merging and its
 * region is what getRegions reports. It reuses the Lowe's benefits text.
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
        type = CardType.RENODEPOT,
        logoId = R.drawable.iv_renodepot_card_logo,
        logoTinyId = R.drawable.iv_renodepot_card_logo_compact,
        cardInfoId = null,
        descriptionId = null,
        titleId = R.string.reno_depot_card_title,
        benefitsId = R.string.lowes_card_member_benefits,
        barcodeRaw = barcodeRaw,
        encodingType = encodingType,
        displayCode = displayCode,
        chargeBuyer = null,
        termsAndConditionsId = R.string.reno_depot_terms_and_conditions,
        privacyPolicyId = R.string.reno_depot_privacy_policy,
        member = null,
        websiteId = R.string.reno_depot_website,
        region = region,
        status = status,
        sortOrder = sortOrder,
        isVisible = isVisible,
        isNational = isNational,
        assignedAt = assignedAt,
        isLocal = false,
        textColorId = R.color.color_white,
        backgroundColorId = R.color.member_card_reno_depot_background
)
