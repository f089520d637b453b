/*
 * Defines a card whose CardViewModel arguments are all fixed, so it takes no constructor
 * parameters: card type STEPHENSON, full and compact logos, descriptions and member benefits text.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R
import models.view_models.cards.CardViewModel

/**
 * One literal serves as both barcode and display code, encoded as CODE_128, with status ACTIVE and
 * sort order 0.
 */
class StephensonCardViewModel : CardViewModel(
        CardType.STEPHENSON,
        R.drawable.iv_stephenson_logo,
        R.drawable.iv_stephenson_logo_compact,
        R.string.stephenson_card_short_description,
        R.string.stephenson_card_title,
        R.string.stephenson_card_description,
        R.string.stephenson_card_member_benefits,
        null,
        BarcodeEncodingType.CODE_128,
        "470012288575328",
        "470012288575328",
        null,
        null,
        null,
        null,
        null,
        Region.NONE,
        Status.ACTIVE,
        0,
        true,
        true,
        "",
        true,
        R.color.color_white,
        R.color.member_card_stepheson_background)
