/*
 * Builds the card model for the RONA charge account by passing fixed arguments to CardViewModel:
 * card type RONA_CHARGE_ACCOUNT, one logo drawable for both image arguments, the title, terms,
 * privacy policy and website strings, Region.NONE, white and a dedicated background color.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R
import models.realm.cards.ChargeBuyerRealmModel
import models.view_models.cards.CardViewModel

/**
 * Barcode data, charge buyer, status, sort order and the two visibility flags come from the caller
 * and are forwarded unchanged, and assignedAt may be omitted.
 */
class RonaChargeAccountViewModel(encodingType: BarcodeEncodingType,
                                 barcode: String?,
                                 displayCode: String?,
                                 chargeBuyer: ChargeBuyerRealmModel?,
                                 status: Status,
                                 sortOrder: Int?,
                                 isVisible: Boolean,
                                 isNational: Boolean,
                                 assignedAt: String = "") : CardViewModel(
        CardType.RONA_CHARGE_ACCOUNT,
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
        R.string.rona_card_terms_and_conditions,
        R.string.rona_card_privacy_policy,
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
