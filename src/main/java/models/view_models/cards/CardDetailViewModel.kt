/*
 * Builds, once at construction, the ordered rows of one card's detail screen and the title above
 * them. buildRows first adds rows chosen by the card's type. It then appends, each only when there
 * is something to show, a member-benefits section, a partner-cards section for one type, a
 * feedback row and a section of information links. Each row is a plain class in the sealed
 * CardDetailRow tree holding display values and lambdas. The lambdas capture the activity and open
 * screens through its navigationManager or startActivity when tapped. AllCardsViewModel supplies
 * the member's name, business and other stored cards.
 */
package models.view_models.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.zenmetix.contractorrewards.R

import constants.FeedbackUrls
import constants.UIFlags

import presentation.activities.BarcodeFullscreenActivity
import presentation.activities.main.MainActivity
import presentation.fragments.EmbeddedWebViewFragment
import presentation.fragments.RegionsModalChildFragment
import presentation.fragments.card.CardDetailFragment
import presentation.fragments.card.LinkExistingCardFragment

import utilities.extensions.capitalizeWords
import utilities.extensions.stripLeadingZeros

/**
 * The rows of one card's detail screen (CardDetailFragment, bound by CardDetailAdapter), built
 * once from the card and the member's stored cards.
 */
class CardDetailViewModel(private val card: CardViewModel, private val activity: MainActivity) {

    /**
     * Must stay declared above rows. Kotlin initializes properties in declaration order, and
     * buildRows reads allCards while rows is being initialized, so moving this below would leave
     * it null at that point.
     */
    private val allCards = AllCardsViewModel(activity)

    /**
     * Computed once, when the view model is created.
     */
    val title: String = CardTitleProvider(card, activity).invoke()

    /**
     * Built once. Later changes to the stored cards are not reflected until a new
     * CardDetailViewModel is made.
     */
    val rows: List<CardDetailRow> = buildRows()

    /**
     * Sealed, so a when over the row kinds can cover every kind without an else branch.
     */
    sealed class CardDetailRow {

        sealed class DigitalCardCarouselRow : CardDetailRow() {
            /**
             * One page per merged card of [cards]; [action] gives the tap on a page's barcode.
             */
            class LogoWithMemberCarouselInfo(
                val cards: CardsViewModel,
                val name: String,
                val business: String?,
                private val pageAction: (Int) -> (() -> Unit)?,
                val regionsHelpButtonAction: ((List<CardViewModel.Region>?) -> Unit)?
            ) : DigitalCardCarouselRow() {
                /**
                 * Returns null for a page with no tap action.
                 */
                fun action(position: Int): (() -> Unit)? = pageAction(position)
            }
        }

        sealed class DigitalCardRow : CardDetailRow() {
            class LogoWithMemberInfo(
                val backgroundColor: Int?,
                val backgroundDrawable: Drawable?,
                val logo: Drawable?,
                val name: String,
                val textColor: Int,
                val business: String?,
                val displayCode: String?,
                val logoTopMargin: Int?,
                val action: () -> Unit,
                val regions: List<CardViewModel.Region>?,
                val regionsHelpButtonAction: (List<CardViewModel.Region>) -> Unit,
                val barcode: Bitmap?
            ) : DigitalCardRow()

            /**
             * textLogo, the margins and descriptionWidth are nullable; descriptionRow passes null
             * for all of them.
             */
            class LogoWithDescription(
                val backgroundColor: Int?,
                val backgroundDrawable: Drawable?,
                val logo: Drawable?,
                val textLogo: Int?,
                val description: String?,
                val card: CardViewModel,
                val textColor: Int,
                val displayCode: String?,
                val logoTopMargin: Int?,
                val descriptionTopMargin: Int?,
                val descriptionWidth: Int?,
                val action: () -> Unit,
                val regions: List<CardViewModel.Region>?,
                val regionsHelpButtonAction: (List<CardViewModel.Region>) -> Unit,
                val barcode: Bitmap?
            ) : DigitalCardRow()
        }

        // The button title and action default to null, so a header built with only its text has no
        // button.
        class SectionHeader(
            val header: String,
            val actionButtonTitle: String? = null,
            val action: (() -> Unit)? = null
        ) : CardDetailRow()

        class MemberBenefitsRow(val description: String?, val bullets: String?) : CardDetailRow()

        // The action takes an Activity, which the binder must supply when the button is tapped.
        class TextViewWithButton(
            val buttonTitle: String,
            val texts: String,
            val buttonTopMargin: Int,
            val action: (Activity) -> Unit
        ) : CardDetailRow()

        class BarcodeNumberEditRow(val displayCode: String?, val action: () -> Unit) : CardDetailRow()

        class CardRow(
            val cardBackgroundColor: Int?,
            val cardTextColor: Int?,
            val logo: Drawable?,
            val businessName: String?,
            val title: String?,
            val description: String?,
            val action: () -> Unit
        ) : CardDetailRow()

        // url is non-null only for the website link; every link row opens through its action.
        class RegularViewRow(val title: String, val url: String?, val action: () -> Unit) : CardDetailRow()

        class AccountInfoRow(
            val logo: Drawable?,
            val backgroundColor: Int?,
            val textColor: Int?,
            val managerName: String,
            val businessName: String,
            val accountNumber: String
        ) : CardDetailRow()

        class ContactRow(val representative: String, val phone: String, val email: String) : CardDetailRow()

        class ProjectInformationRow(
            val accountName: String,
            val accountNameProperty: String,
            val projectNumber: String,
            val projectName: String,
            val buyerNumber: String,
            val buyerName: String
        ) : CardDetailRow()
    }

    // Rows
    //- - - - - - - -
    private fun buildRows(): List<CardDetailRow> {
        val rows = mutableListOf<CardDetailRow>()

        when (card.cardType) {
            // Both carousel types read the member's stored cards of the same type.
            // mergeCardsWithBarcodes runs on that object before it is handed to the row, so the
            // pages are the merged cards.
            CardViewModel.CardType.RONA, CardViewModel.CardType.RENODEPOT -> {
                val cards = allCards.getCards(card.cardType)
                cards.mergeCardsWithBarcodes(activity)
                // Page action: takes the merged card at that position, and returns a
                // barcode-opening lambda only when that card has a barcode, else null. For
                // example, a page whose merged card has no barcode gets no tap action. An empty
                // business becomes null, and null regions do nothing when help is tapped.
                rows += CardDetailRow.DigitalCardCarouselRow.LogoWithMemberCarouselInfo(
                    cards,
                    allCards.getUserName(),
                    allCards.getUserBusiness().takeIf { it.isNotEmpty() },
                    { position -> cards.getMergedCards()[position].takeIf { it.barcode(activity) != null }?.let { merged -> { showBarcode(merged) } } },
                    { regions -> regions?.let { showRegions(it) } })

                // Of the two carousel types, one gets the link-existing-card row and the other
                // gets the store-finder text and button.
                if (card.cardType == CardViewModel.CardType.RONA) {
                    rows += linkExistingCardRow()
                } else {
                    // The store action is a chain of three objects wrapped around the activity.
                    rows += CardDetailRow.TextViewWithButton(
                        activity.getString(R.string.card_detail_find_reno_depot_store),
                        activity.getString(R.string.card_detail_reno_depot_stores),
                        buttonTopMargin(),
                        DirectToRenoDepotAction(RenoDepotLocationRunner(ShowRenoDepotLocation(activity))))
                }
            }

            // The account can be null. The name and number then fall back to an empty string, and
            // the number is run through stripLeadingZeros before it is formatted into the string.
            CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> {
                val account = card.chargeBuyer?.getAccount()
                rows += CardDetailRow.AccountInfoRow(
                    card.logo(activity),
                    card.backgroundColor(activity),
                    card.descriptionColor(activity),
                    allCards.getUserName(),
                    account?.getName()?.capitalizeWords() ?: "",
                    activity.getString(R.string.card_detail_account_number, account?.getNumber()?.stripLeadingZeros() ?: ""))

                // With no account, an empty id is passed, so the charge cards are filtered against
                // that empty id.
                val chargeCards = allCards.getCards(CardViewModel.CardType.RONA_CHARGE_ACCOUNT)
                    .getChargeCards(account?.getId() ?: "", activity)
                rows += CardDetailRow.SectionHeader(activity.getString(R.string.card_detail_section_charge_cards))
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. A count of 1 picks the singular form and fills in 1.
                rows += CardDetailRow.CardRow(
                    card.backgroundColor(activity),
                    card.descriptionColor(activity),
                    card.logo(activity),
                    account?.getName()?.capitalizeWords(),
                    activity.getString(R.string.fragment_charge_cards_title),
                    activity.resources.getQuantityString(R.plurals.card_detail_charge_cards_count, chargeCards.size, chargeCards.size),
                    ChargeCardsAction(chargeCards, activity))

                rows += linkExistingCardRow()

                rows += CardDetailRow.SectionHeader(activity.getString(R.string.card_detail_section_contact))
                rows += CardDetailRow.ContactRow(
                    activity.getString(R.string.card_detail_contact_representative),
                    activity.getString(R.string.card_detail_contact_phone),
                    activity.getString(R.string.card_detail_contact_email))
            }

            // Every field goes through a null-safe chain, so a missing buyer, account or project
            // yields empty strings rather than an exception.
            CardViewModel.CardType.RONA_CHARGE_CARD -> {
                val buyer = card.chargeBuyer
                rows += memberInfoRow(buyer?.getName()?.capitalizeWords() ?: "",
                    buyer?.getAccount()?.getName()?.capitalizeWords())
                // The arguments follow the constructor's order: account name, account number,
                // project number, project name, buyer number, buyer name.
                rows += CardDetailRow.ProjectInformationRow(
                    buyer?.getAccount()?.getName()?.capitalizeWords() ?: "",
                    buyer?.getAccount()?.getNumber()?.stripLeadingZeros() ?: "",
                    buyer?.getProject()?.getNumber()?.stripLeadingZeros() ?: "",
                    buyer?.getProject()?.getName() ?: "",
                    buyer?.getNumber()?.stripLeadingZeros() ?: "",
                    buyer?.getName()?.capitalizeWords() ?: "")
            }

            // The description row always comes first. With no barcode number the user gets an add
            // button; otherwise the number is shown with an edit action.
            CardViewModel.CardType.AIR_MILES -> {
                rows += descriptionRow()
                val number = card.barcode(activity)
                if (number == null) {
                    rows += CardDetailRow.TextViewWithButton(
                        activity.getString(R.string.card_detail_air_miles_add),
                        activity.getString(R.string.card_detail_air_miles_add_description),
                        buttonTopMargin(),
                        AirMilesRowAction(activity, card))
                } else {
                    rows += CardDetailRow.BarcodeNumberEditRow(number, AirMilesActivityStarter(activity))
                }
            }

            // These types show only the description row in the type-specific part.
            CardViewModel.CardType.MAJOR_APPLIANCES, CardViewModel.CardType.PRO_PAINT_ADVANTAGE,
            CardViewModel.CardType.STEPHENSON -> rows += descriptionRow()

            // These types show the member's name and, if it is not empty, the business.
            CardViewModel.CardType.LOWES, CardViewModel.CardType.UNKNOWN ->
                rows += memberInfoRow(allCards.getUserName(), allCards.getUserBusiness().takeIf { it.isNotEmpty() })
        }

        // Member benefits
        card.memberBenefits(activity)?.let { benefits ->
            rows += CardDetailRow.SectionHeader(activity.getString(R.string.card_detail_section_member_benefits))
            // Added only when the benefits text is non-null. The bullets can still be null.
            rows += CardDetailRow.MemberBenefitsRow(benefits, card.memberBenefitsBullets(activity))
        }

        // Partner cards, offered with the Lowe's card
        if (card.cardType == CardViewModel.CardType.LOWES && UIFlags.getDisplayPartnerCards(activity)) {
            // The header is added only when partners exist. An empty list adds neither the header
            // nor any rows.
            val partners = allCards.getLowesPartnerCards()
            if (partners.isNotEmpty()) {
                rows += CardDetailRow.SectionHeader(activity.getString(R.string.card_detail_section_partner_cards))
            }
            // Each partner row opens a new detail screen for that partner. An empty title becomes
            // null.
            partners.forEach { partner ->
                rows += CardDetailRow.CardRow(
                    partner.backgroundColor(activity),
                    partner.descriptionColor(activity),
                    partner.logoCompact(activity) ?: partner.logo(activity),
                    null,
                    CardTitleProvider(partner, activity).invoke().takeIf { it.isNotEmpty() },
                    partner.shortDescription(activity),
                    { activity.navigationManager.present(CardDetailFragment.newInstance(partner)) })
            }
        }

        // Feedback
        feedbackAction()?.let { action ->
            rows += CardDetailRow.TextViewWithButton(
                activity.getString(R.string.card_detail_feedback_button),
                activity.getString(R.string.card_detail_feedback_description),
                buttonTopMargin(),
                action)
        }

        // Links
        val links = listOfNotNull(
            card.termsUrl?.let { Pair(R.string.card_detail_terms_and_conditions, it) },
            card.privacyUrl?.let { Pair(R.string.card_detail_privacy_policy, it) },
            card.websiteUrl?.let { Pair(R.string.card_detail_website, it) })
        // listOfNotNull keeps the order terms, privacy, website and drops any card without that
        // field. The section header appears only if at least one link remains.
        if (links.isNotEmpty()) {
            rows += CardDetailRow.SectionHeader(activity.getString(R.string.card_detail_section_information))
        }
        // The second value of each pair is a string resource id, resolved to the URL here.
        links.forEach { (titleId, urlId) ->
            val linkTitle = activity.getString(titleId)
            val url = activity.getString(urlId)
            // Only the website row carries its URL as data. All three open the same embedded web
            // view, titled with the link's label.
            rows += CardDetailRow.RegularViewRow(linkTitle,
                if (titleId == R.string.card_detail_website) url else null,
                { activity.navigationManager.present(EmbeddedWebViewFragment.newInstance(linkTitle, url)) })
        }

        // Returns a read-only copy, so the stored rows cannot be changed through the mutable
        // builder list.
        return rows.toList()
    }

    /**
     * The displayed code falls back to the barcode number. The logo falls back from the compact
     * logo to the full one. The top margin and regions are passed as null. The barcode bitmap is
     * sized from two dimension resources.
     */
    private fun memberInfoRow(name: String, business: String?) =
        CardDetailRow.DigitalCardRow.LogoWithMemberInfo(
            card.backgroundColor(activity),
            card.backgroundDrawable(activity),
            card.logoCompact(activity) ?: card.logo(activity),
            name,
            card.descriptionColor(activity),
            business,
            card.displayCode(activity) ?: card.barcode(activity),
            null,
            { showBarcode(card) },
            null,
            { regions -> showRegions(regions) },
            card.barcodeBitmap(activity, R.dimen.iv_barcode_width, R.dimen.iv_barcode_height))

    /**
     * Same fallbacks as memberInfoRow. Text logo, margins and width are null, and the card itself
     * is carried in the row.
     */
    private fun descriptionRow() =
        CardDetailRow.DigitalCardRow.LogoWithDescription(
            card.backgroundColor(activity),
            card.backgroundDrawable(activity),
            card.logoCompact(activity) ?: card.logo(activity),
            null,
            card.description(activity),
            card,
            card.descriptionColor(activity),
            card.displayCode(activity) ?: card.barcode(activity),
            null,
            null,
            null,
            { showBarcode(card) },
            null,
            { regions -> showRegions(regions) },
            card.barcodeBitmap(activity, R.dimen.iv_barcode_width, R.dimen.iv_barcode_height))

    /**
     * Opens the link screen for this card's own type.
     */
    private fun linkExistingCardRow() =
        CardDetailRow.RegularViewRow(activity.getString(R.string.fragment_link_existing_account_title), null,
            { activity.navigationManager.present(LinkExistingCardFragment.newInstance(card.cardType)) })

    /**
     * Only three card types have feedback, each mapped to its brand and action. Any other type
     * returns from inside the when. The action is returned only when the brand has a URL for the
     * current locale, so with no URL the feedback row is left out.
     */
    private fun feedbackAction(): ((Activity) -> Unit)? {
        val (brand, action) = when (card.cardType) {
            CardViewModel.CardType.LOWES -> Pair(FeedbackUrls.UrlBrand.LOWES, LowesFeedbackAction(activity))
            CardViewModel.CardType.RONA -> Pair(FeedbackUrls.UrlBrand.RONA, RonaFeedbackAction(activity))
            CardViewModel.CardType.RENODEPOT -> Pair(FeedbackUrls.UrlBrand.RENODEPOT, RenoDepotFeedbackAction(activity))
            else -> return null
        }
        return if (FeedbackUrls.getUrlWithCurrentLocale(brand) != null) action else null
    }

    /**
     * Converted to whole pixels from the dimension resource.
     */
    private fun buttonTopMargin() =
        activity.resources.getDimensionPixelSize(R.dimen.card_detail_button_top_margin)

    // Actions
    //- - - - - - - -
    private fun showBarcode(barcodeCard: CardViewModel) {
        // Opens a full-screen activity with the card passed in the intent under
        // BarcodeFullscreenActivity.CARD.
        val intent = Intent(activity, BarcodeFullscreenActivity::class.java)
        intent.putExtra(BarcodeFullscreenActivity.CARD, barcodeCard)
        activity.startActivity(intent)
    }

    /**
     * Shows the regions as a modal in the activity's full-screen modal container.
     */
    private fun showRegions(regions: List<CardViewModel.Region>) {
        activity.navigationManager.presentModal(
            RegionsModalChildFragment.newInstance(regions),
            R.id.fragmentModalsFullContainer)
    }
}
