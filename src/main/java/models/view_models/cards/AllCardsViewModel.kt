/*
 * Builds the cards screen data as groups of card view models keyed by card type, plus the
 * signed-in user's name and company. Construction seeds seven types with an empty placeholder
 * card, then merges in the cards stored in Realm. After that it copies the user record out of
 * Realm. getCards flattens the groups into a fixed display order, and getLowesPartnerCards gathers
 * partner cards from every group.
 */
package models.view_models.cards

import android.content.Context

import constants.UIFlags

import io.realm.Realm

import managers.UserProfile

import models.realm.CardRealmModel
import models.realm.UserRealmModel
import models.view_models.cards.hardcoded.LowesCardViewModel
import models.view_models.cards.hardcoded.RenoDepotViewModel
import models.view_models.cards.hardcoded.RonaCardViewModel
import models.view_models.cards.hardcoded.RonaChargeAccountViewModel

import utilities.LogUtils

class AllCardsViewModel(val context: Context) {

    companion object {
        const val TAG = "AllCardsViewModel"
    }

// region Data Management

    private var mCardsModel = hashMapOf<CardViewModel.CardType, CardsViewModel>()
    /**
     * Assigned once in init, after the cards are generated.
     */
    private lateinit var mUser: UserRealmModel

    init {

        generateCards()

        Realm.getDefaultInstance().use {

            // copyFromRealm detaches the user so its fields stay readable after the instance is
            // closed.
            mUser = it.copyFromRealm(UserProfile.fetchUser(it))
        }
    }

// endregion

// region External Methods

    fun getCards(): List<CardViewModel> {

        // The order is LOWES, RONA, the merged charge account cards, RENODEPOT, then AIR_MILES;
        // listOfNotNull skips any group that is absent.
        val result = mutableListOf<CardViewModel>()

        result.addAll(listOfNotNull(
                mCardsModel[CardViewModel.CardType.LOWES]?.first,
                mCardsModel[CardViewModel.CardType.RONA]?.first
        ))

        // RONA_CHARGE_ACCOUNT is not seeded, so it contributes only when at least one stored card
        // has that type.
        mCardsModel[CardViewModel.CardType.RONA_CHARGE_ACCOUNT]?.getMergedChargeCards()?.let { result.addAll(it) }

        // When the partner cards flag is off, takeIf yields null and listOfNotNull drops
        // AIR_MILES.
        result.addAll(listOfNotNull(
                mCardsModel[CardViewModel.CardType.RENODEPOT]?.first,
                mCardsModel[CardViewModel.CardType.AIR_MILES]?.first.takeIf { UIFlags.getDisplayPartnerCards(context) }
        ))

        return result.toList()
    }

    fun getLowesPartnerCards(): List<CardViewModel> {
        // Flattens every group, keeps only partner cards and orders them by ascending sortOrder.
        return mCardsModel.values.flatMap { it.cards }.filter { it.isPartner }.sortedBy { it.sortOrder }
    }

    fun getUserName(): String {

        // First and last names are joined with one space.
        return "${mUser.firstName} ${mUser.lastName}"
    }

    fun getUserBusiness(): String {

        return mUser.company
    }

// endregion

// region Internal Methods

    private fun generateCards() {

        // Seeds a group for the type whose first card is the placeholder from buildEmptyCard.
        fun add(type: CardViewModel.CardType) {

            mCardsModel[type] = CardsViewModel(type).add(CardViewModel.buildEmptyCard(type))
        }
        // Clearing first means the groups are rebuilt from scratch.
        mCardsModel.clear()

        add(CardViewModel.CardType.LOWES)
        add(CardViewModel.CardType.RONA)
        add(CardViewModel.CardType.RENODEPOT)
        add(CardViewModel.CardType.AIR_MILES)
        add(CardViewModel.CardType.MAJOR_APPLIANCES)
        add(CardViewModel.CardType.PRO_PAINT_ADVANTAGE)
        add(CardViewModel.CardType.STEPHENSON)

        refreshCards()
    }

    private fun refreshCards() {

        // Only LOWES, RONA, RONA_CHARGE_ACCOUNT and RENODEPOT are merged; other stored types fall
        // into else, so AIR_MILES, MAJOR_APPLIANCES, PRO_PAINT_ADVANTAGE and STEPHENSON keep only
        // their placeholder.
        for (card in CardRealmModel.getAllCards()) {

            when (card.cardType) {

                CardViewModel.CardType.LOWES -> {

                    // Lowes replaces its cards with a one-item list, while the other types call add.
                    mCardsModel[CardViewModel.CardType.LOWES]?.cards = (listOf(LowesCardViewModel(
                            card.encoding,
                            card.barcode,
                            card.displayCode,
                            card.status,
                            card.sortOrder,
                            card.isNational,
                            card.assignedAt)))
                }

                CardViewModel.CardType.RONA -> {

                    // RONA is always seeded before this loop runs, so the safe call finds the
                    // group.
                    mCardsModel[CardViewModel.CardType.RONA]?.add(RonaCardViewModel(
                            card.encoding,
                            card.barcode,
                            card.displayCode,
                            card.region,
                            card.status,
                            card.sortOrder,
                            card.isVisible,
                            card.isNational,
                            card.assignedAt))
                }

                CardViewModel.CardType.RONA_CHARGE_ACCOUNT -> {

                    val card = RonaChargeAccountViewModel(
                            card.encoding,
                            card.barcode,
                            card.displayCode,
                            card.chargeBuyer,
                            card.status,
                            card.sortOrder,
                            card.isVisible,
                            card.isNational,
                            card.assignedAt)

                    // The first charge account card creates the group, and later cards add to the
                    // group stored in the map.
                    val rona = mCardsModel[CardViewModel.CardType.RONA_CHARGE_ACCOUNT] ?: CardsViewModel(CardViewModel.CardType.RONA_CHARGE_ACCOUNT)

                    mCardsModel[CardViewModel.CardType.RONA_CHARGE_ACCOUNT] = rona.add(card)
                }

                CardViewModel.CardType.RENODEPOT -> {

                    mCardsModel[CardViewModel.CardType.RENODEPOT]?.add(RenoDepotViewModel(
                            card.encoding,
                            card.barcode,
                            card.displayCode,
                            card.region,
                            card.status,
                            card.sortOrder,
                            card.isVisible,
                            card.isNational,
                            card.assignedAt))
                }

                CardViewModel.CardType.UNKNOWN -> {

                    // A card with type UNKNOWN is only logged and is never shown.
                    LogUtils.p(LogUtils.Level.WTF, TAG, "Cards stored in realm database has type UNKNOWN for card id: ${card.id}")
                }

                else -> {}
            }
        }
    }

    fun getCards(type: CardViewModel.CardType): CardsViewModel {

        // A type that has no group gets a fresh empty group, which is not stored in the map.
        return mCardsModel[type] ?: CardsViewModel(type)
    }

// endregion
}
