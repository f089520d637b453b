/*
 * Defines a partner card whose values are all fixed, including the barcode and display code, so
 * its instances differ only in the logo picked from the current locale.
 */
package models.view_models.cards.hardcoded

import com.zenmetix.contractorrewards.R

import managers.localization.Language
import managers.localization.LocalizationManager

import models.view_models.cards.CardViewModel

/**
 * The logo is chosen once, when the object is built, so a locale change shows only in a new
 * instance; sortOrder 1 puts this card ahead of a sortOrder 2 card in getMergedCards.
 */
class MajorAppliancesCardViewModel : CardViewModel(
    cardType = CardType.MAJOR_APPLIANCES,
    logoId = if(LocalizationManager.current.locale == Language.Locale.FRENCH)
        R.drawable.iv_major_appliance_logo_fr else R.drawable.iv_major_appliance_logo,
    logoCompactId = null,
    shortDescriptionId = R.string.major_appliance_card_short_description,
    descriptionId = R.string.major_appliance_card_description,
    titleId = R.string.major_appliance_card_title,
    memberBenefitsId = null,
    barcodeRaw = "470000000006465",
    encodingType = BarcodeEncodingType.CODE_128,
    displayCodeRaw = "470000000006465",
    chargeBuyer = null,
    termsUrl = null,
    privacyUrl = null,
    memberBenefitsBulletsIds = null,
    websiteUrl = null,
    region = Region.NONE,
    status = Status.ACTIVE,
    sortOrder = 1,
    isVisible = true,
    isNational = true,
    assignedAt = "",
    isPartner = true,
    descriptionColorId = R.color.color_black,
    backgroundResId = R.drawable.major_appliances_gradient_background
)
