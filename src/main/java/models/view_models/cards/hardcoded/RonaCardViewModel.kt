/*
 * Builds a store card whose logo, title, terms, privacy and website strings and background colour
 * are fixed, while its barcode data, region, status, sort order, visibility and national flag come
 * from the caller.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import models.view_models.cards.CardViewModel

/**
 * The full and compact logos are the same drawable, so both layouts show one image; isNational and
 * assignedAt feed isInPendingActivation, where a national card under a day old marks the
 * collection as pending.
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
        cardType = CardType.RONA,
        logoId = R.drawable.iv_rona_card_logo_compact,
        logoCompactId = R.drawable.iv_rona_card_logo_compact,
        shortDescriptionId = null,
        descriptionId = null,
        titleId = R.string.rona_card_title,
        memberBenefitsId = R.string.lowes_card_member_benefits,
        barcodeRaw = barcodeRaw,
        encodingType = encodingType,
        displayCodeRaw = displayCode,
        chargeBuyer = null,
        termsUrl = R.string.rona_card_terms_and_conditions,
        privacyUrl = R.string.rona_card_privacy_policy,
        memberBenefitsBulletsIds = null,
        websiteUrl = R.string.rona_card_website,
        region = region,
        status = status,
        sortOrder = sortOrder,
        isVisible = isVisible,
        isNational = isNational,
        assignedAt = assignedAt,
        isPartner = false,
        descriptionColorId = R.color.color_white,
        backgroundResId = R.color.rona_card_background
)
