/*
 * Builds the rows of a purchase history summary screen from cash-card and charge-card summaries
 * read from Realm: a totals block first, then one row per card sorted by card type. `reloadAll`
 * refetches both lists, rebuilds `rows` and then asks the listener to redraw. Until it runs,
 * `rows` is empty, so callers must invoke it before reading rows. Tapping a card row presents
 * either a per-card-type screen or a charge-account screen through the activity's navigation
 * manager.
 */
package models.view_models.profile.purchase

import com.zenmetix.contractorrewards.R

import models.realm.purchase.PurchaseHistoryCashCardSummaryRealmModel
import models.realm.purchase.PurchaseHistoryChargeCardSummaryRealmModel
import models.view_models.cards.CardViewModel

import presentation.activities.main.MainActivity
import presentation.fragments.profile.purchase.PurchaseHistoryCardFragment
import presentation.fragments.profile.purchase.PurchaseHistoryChargeAccountSummaryFragment
import presentation.interfaces.FragmentLoadingListener

import utilities.extensions.currencyDisplay

class PurchaseHistorySummaryViewModel(val activity: MainActivity) {
    var listener: FragmentLoadingListener? = null

    private var cashCards = PurchaseHistoryCashCardSummaryRealmModel.fetchAllFromRealm()
    private var chargeCards = PurchaseHistoryChargeCardSummaryRealmModel.fetchAllFromRealm()

    /**
     * Only card rows count, because the title and summary rows are present after every build;
     * before the first build this returns true.
     */
    fun isEmpty() = rows.filter { it is Row.CardRow }.isEmpty()
    private fun totalSpending(): Int {
        // Sums are plain Int folds over both lists. For example, cash totals of 100 and 50 plus a
        // charge total of 30 give 180.
        val richSpents = cashCards.map { it.totalSales }.fold(0) { sum, richSpent -> sum + richSpent }
        val chargeSpents = chargeCards.map { it.sales }.fold(0) { sum, chargeSpent -> sum + chargeSpent }
        return richSpents + chargeSpents
    }
    private fun numOfPurchase(): Int {
        val cashNums = cashCards.map { it.totalPurchases }.fold(0) { sum, richNum -> sum + richNum }
        val chargetNums = chargeCards.map { it.purchases }.fold(0) { sum, chargeNum -> sum + chargeNum }
        return cashNums + chargetNums
    }

    fun reloadAll() {
        // Order matters: `buildRows` reads `cashCards` and `chargeCards`, so they must be
        // refetched first, and the listener is told only after `rows` has changed.
        reloadModelFromRealm()
        buildRows()
        listener?.reloadViewOnly()
    }

    private fun reloadModelFromRealm() {
        cashCards = PurchaseHistoryCashCardSummaryRealmModel.fetchAllFromRealm()
        chargeCards = PurchaseHistoryChargeCardSummaryRealmModel.fetchAllFromRealm()
    }

    //region View
    sealed class Row {
        class SummarySectionTitle(val title: String) : Row()
        class SummaryRow(val title: String, val subtitle: String) : Row()
        class CardSectionTitle(val title: String) : Row()
        class CardRow(val card: CardViewModel, val title: String, val subtitle: String, val cardNum: String? = null, val action: () -> Unit) : Row()
    }

    var rows: List<Row> = listOf()
        private set
    private fun buildRows() {
        // The header rows always come before the sorted card rows.
        rows = listOf(buildHeaders(), buildCardsWithOrders()).flatten()
    }

    private fun buildHeaders() = listOf(
            Row.SummarySectionTitle(activity.getString(R.string.purchase_summary_label)),
            Row.SummaryRow(activity.getString(R.string.purchase_summary_total_spending), totalSpending().currencyDisplay),
            Row.SummaryRow(activity.getString(R.string.purchase_summary_number_of_purchases), numOfPurchase().toString()),
            if (cashCards.size + chargeCards.size > 0) Row.CardSectionTitle(activity.getString(R.string.purchase_summary_card_label)) else null
    ).filterNotNull()

    private fun buildCardsWithOrders(): List<Row> {
        // Sort rank for card rows; every unlisted type shares rank 6. Because `sortedBy` is
        // stable, rows with equal rank keep cash-before-charge fetch order.
        val displayOrders: (CardViewModel.CardType) -> Int = { cardType: CardViewModel.CardType ->
            when (cardType) {
                CardViewModel.CardType.LOWES -> 1
                CardViewModel.CardType.RONA -> 2
                CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> 3
                CardViewModel.CardType.RONA_CHARGE_CARD -> 4
                CardViewModel.CardType.RENODEPOT -> 5
                else -> 6
            }
        }

        val cashCardRows = cashCards.map {
            val card = CardViewModel.buildEmptyCard(it.cardType)
            Row.CardRow(card, it.totalSales.currencyDisplay, activity.getString(R.string.purchase_history_purchasers_num_of_purchases, it.totalPurchases)) {
                cashCardClickAction(card.cardType)
            }
        }

        val chargeCardRows = chargeCards.map {
            // Every charge summary is drawn as a RONA_CHARGE_ACCOUNT card, so all charge rows get
            // rank 3, placing them after LOWES and RONA cash rows.
            val card = CardViewModel.buildEmptyCard(CardViewModel.CardType.RONA_CHARGE_ACCOUNT)
            // The account number is shown only when more than one charge summary exists: two
            // accounts each show their number, while a single account shows none.
            val isMultipleChargeCards = chargeCards.size > 1
            Row.CardRow(card, it.sales.currencyDisplay,
                    activity.getString(R.string.purchase_history_purchasers_num_of_purchases, it.purchases),
                    cardNum = if (isMultipleChargeCards) it.accountNumber else null) {
                // The tap passes the summary's `id`, not its `accountNumber`, to the
                // charge-account screen.
                chargeCardClickAction(it.id)
            }
        }

        return listOf(cashCardRows, chargeCardRows).flatten().sortedBy { displayOrders(it.card.cardType) }
    }
    //endregion
    //region Actions
    internal fun cashCardClickAction(cardType: CardViewModel.CardType) {
        activity.navigationManager.present(PurchaseHistoryCardFragment.newInstance(cardType))
    }

    internal fun chargeCardClickAction(chargeAccountId: String) {
        activity.navigationManager.present(PurchaseHistoryChargeAccountSummaryFragment.newInstance(chargeAccountId))
    }
    //endregion
}
