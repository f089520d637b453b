/*
 * Builds the card model for the RONA charge card with the same logo, title, website, region and
 * colors as the charge account card, but with card type RONA_CHARGE_CARD and null in the terms and
 * privacy policy positions.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R
import models.realm.cards.ChargeBuyerRealmModel
import models.view_models.cards.CardViewModel

/**
 * Every other argument comes from the caller and is forwarded to CardViewModel in the same order
 * as for the charge account card.
 */
class RonaChargeCardViewModel(encodingType: BarcodeEncodingType,
                              barcode: String?,
                              displayCode: String?,
                              chargeBuyer: ChargeBuyerRealmModel?,
                              status: Status,
                              sortOrder: Int?,
                              isVisible: Boolean,
                              isNational: Boolean,
                              assignedAt: String = "") : CardViewModel(
        CardType.RONA_CHARGE_CARD,
        R.drawable.iv_rona_charge_account_logo,
        R.drawable.iv_rona_charge_account_logo,
        null,
        R.string.rona_charge_account_title,
        null,
        null,
        null,
        encodingType,
        barcode,
        displayCode,
        chargeBuyer,
        null,
        null,
        null,
        R.string.rona_card_website,
        Region.NONE,
        status,
        sortOrder,
        isVisible,
        isNational,
        assignedAt,
        false,
        R.color.color_white,
        R.color.member_card_rona_charge_account_background)
