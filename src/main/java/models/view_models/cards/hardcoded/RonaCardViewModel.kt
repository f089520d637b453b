package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * Region and visibility are given by the caller, so a hidden card is skipped when merging and its
 * region is what getRegions reports. Both logos use the compact drawable, and it reuses the Lowe's
 * benefits text.
 */
class RonaCardViewModel(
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
        type = CardType.RONA,
        logoId = R.drawable.iv_rona_card_logo_compact,
        logoTinyId = R.drawable.iv_rona_card_logo_compact,
        cardInfoId = null,
        descriptionId = null,
        titleId = R.string.rona_card_title,
        benefitsId = R.string.lowes_card_member_benefits,
        barcodeRaw = barcodeRaw,
        encodingType = encodingType,
        displayCode = displayCode,
        chargeBuyer = null,
        termsAndConditionsId = R.string.rona_card_terms_and_conditions,
        privacyPolicyId = R.string.rona_card_privacy_policy,
        member = null,
        websiteId = R.string.rona_card_website,
        region = region,
        status = status,
        sortOrder = sortOrder,
        isVisible = isVisible,
        isNational = isNational,
        assignedAt = assignedAt,
        isLocal = false,
        textColorId = R.color.color_white,
        backgroundColorId = R.color.rona_card_background
)
