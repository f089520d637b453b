/*
 * Holds the cards of one CardType and builds grouped views of them for display. Callers append
 * with add, then call mergeCardsWithBarcodes before getMergedCards and getRegions, because those
 * two read the list and map that the merge fills, and they keep stale data until it runs again.
 * Cards that share a barcode collapse to the first one, and the regions of all of them are
 * gathered under that barcode. Charge cards are instead grouped or filtered by charge account id.
 */
package models.view_models.cards

import android.content.Context

import java.util.Date
import java.util.HashMap

import models.view_models.cards.hardcoded.RonaChargeCardViewModel

import utilities.DateUtils
import utilities.FormatUtils
import utilities.LogUtils
import utilities.extensions.TAG

class CardsViewModel(val type: CardViewModel.CardType) {
    var cards: List<CardViewModel> = listOf()
    /**
     * Filled only by mergeCardsWithBarcodes: the first visible card seen for each barcode, in list
     * order.
     */
    private val mergedCardsList: MutableList<CardViewModel> = mutableListOf()
    /**
     * Maps a barcode string to the regions of the visible cards that carry it, including
     * Region.NONE, which getRegions filters out.
     */
    private val barcodeRegionsHashMap: HashMap<String, MutableList<CardViewModel.Region>> = hashMapOf()

    val size: Int
        get() = cards.size

    val first: CardViewModel?
        get() = if (cards.isEmpty()) null else cards.first()

    fun add(card: CardViewModel): CardsViewModel {
        // On a read-only List this builds a new list and reassigns it, so a list a caller got from
        // cards earlier does not change; returning this lets adds be chained.
        cards += card
        return this
    }

    operator fun get(index: Int) = cards[index]

    fun mergeCardsWithBarcodes(context: Context)
    {
        // Both are cleared so that a repeat call rebuilds from the current cards instead of adding
        // to the last result.
        mergedCardsList.clear()
        barcodeRegionsHashMap.clear()

        for (card in cards)
        {
            if (!card.isVisible)
                continue

            val barcode = card.barcode(context) ?: continue

            // Example: visible cards A (barcode X, region R1), B (X, R2) and C (Y, R1) give merged
            // [A, C] and X mapped to [R1, R2].
            if (barcodeRegionsHashMap[barcode] == null)
            {
                card.region?.let { barcodeRegionsHashMap[barcode] = mutableListOf(it) }
                mergedCardsList += card
                continue
            }

            barcodeRegionsHashMap[barcode]?.let {
                card.region?.let { region -> it.add(region) }
                barcodeRegionsHashMap[barcode] = it
            }
        }
    }

    fun getMergedCards(): List<CardViewModel>
    {
        // Null sort orders come first under sortedBy; when no merge has produced a card, the raw
        // cards come back in insertion order, unsorted.
        return if (mergedCardsList.firstOrNull() != null) mergedCardsList.toList().sortedBy { cvm -> cvm.sortOrder }
        else cards
    }

    fun getRegions(context: Context, mergedCard: CardViewModel): List<CardViewModel.Region> {
        // Regions are found through the card's barcode, so a card that has no barcode, or that no
        // merge has recorded, gets an empty list.
        val barcode = mergedCard.barcode(context) ?: return listOf()

        return barcodeRegionsHashMap[barcode]?.let {
            it.filter { region -> region != CardViewModel.Region.NONE }
        }?.toList() ?: listOf()
    }

    fun isInPendingActivation(): Boolean {
        for (cardViewModel: CardViewModel in this.cards) {
            if (cardViewModel.isNational) {
                val assignedDate = FormatUtils.ServerDateFormat.parseExpireAt(cardViewModel.assignedAt)
                val diff = DateUtils.daysInBetween(assignedDate, Date())
                // True as soon as any national card is under one day old by
                // DateUtils.daysInBetween; an empty list, or one with no national card, gives
                // false.
                if (diff < 1)
                    return true
            }
        }

        return false
    }

    fun getMergedChargeCards(): List<CardViewModel>? {
        if (this.type != CardViewModel.CardType.RONA_CHARGE_ACCOUNT)
            // Null, rather than an empty list, tells the caller that the collection is not of the
            // charge-account type.
            return null

        val chargeCardsMergedHashMap = HashMap<String, CardViewModel>()
        for (cardViewModel in cards) {
            val chargeBuyer = cardViewModel.chargeBuyer
            // Only one card is kept per charge account
            if (chargeBuyer != null)
                // A later card for the same account id replaces the earlier one, and the result
                // follows HashMap order, not list order.
                chargeCardsMergedHashMap[chargeBuyer.getAccount().getId()] = cardViewModel
            else
                LogUtils.p(LogUtils.Level.WTF, cardViewModel.TAG, "RONA_CHARGE cardType must have charge buyer record, however, it is empty.")
        }

        return chargeCardsMergedHashMap.values.toList()
    }

    fun getChargeCards(accountId: String, context: Context): List<CardViewModel> {
        val chargeCards: MutableList<CardViewModel> = mutableListOf()
        for (cardViewModel in cards) {
            val chargeBuyer = cardViewModel.chargeBuyer
            if (chargeBuyer != null) {
                if (chargeBuyer.getAccount().getId() == accountId) {
                    // Each match is rebuilt as a RonaChargeCardViewModel from the values this card
                    // resolves with the given context; cards without a charge buyer are logged and
                    // left out.
                    chargeCards.add(
                        RonaChargeCardViewModel(
                            cardViewModel.encodingType(context),
                            cardViewModel.barcode(context),
                            cardViewModel.displayCode(context),
                            cardViewModel.chargeBuyer,
                            cardViewModel.status,
                            cardViewModel.sortOrder,
                            cardViewModel.isVisible,
                            cardViewModel.isNational,
                            cardViewModel.assignedAt
                        )
                    )
                }
            }
            else
                LogUtils.p(LogUtils.Level.WTF, cardViewModel.TAG, "RONA_CHARGE cardType must have charge buyer record, however, it is empty.")
        }
        return chargeCards.toList()
    }
}
