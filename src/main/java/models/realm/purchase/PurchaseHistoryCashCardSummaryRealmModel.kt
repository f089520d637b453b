/*
 * Keeps one Realm row per cash card type, keyed by the type's ordinal, with business and customer
 * counts for sales and for purchases. Totals are computed on read and are not stored. The
 * companion reads all rows or one row as detached copies, and it can delete every row. It can also
 * upsert a row by passing the stored row, or a new one, to a callback inside a single transaction.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import models.view_models.cards.CardViewModel

/**
 * Sale and purchase summary of one card. The `id` below is the ordinal of the card's CardType.
 */
open class PurchaseHistoryCashCardSummaryRealmModel(cardType: CardViewModel.CardType = CardViewModel.CardType.LOWES) : RealmObject() {

    @PrimaryKey
    var id: Int = 0
        private set

    val cardType: CardViewModel.CardType
        get() = CardViewModel.CardType.values()[id]

    var businessSales: Int = 0

    var customerSales: Int = 0
    val totalSales: Int
        get() = businessSales + customerSales

    var businessPurchases: Int = 0

    var customerPurchases: Int = 0
    val totalPurchases: Int
        get() = businessPurchases + customerPurchases

    init {
        this.id = cardType.ordinal
    }

    companion object {

        fun fetchAllFromRealm(): List<PurchaseHistoryCashCardSummaryRealmModel> {
            Realm.getDefaultInstance().use { realm ->
                return realm.copyFromRealm(realm.where<PurchaseHistoryCashCardSummaryRealmModel>(PurchaseHistoryCashCardSummaryRealmModel::class.java)
                            .findAll())
            }
        }

        fun fetchItemFromRealm(cardType: CardViewModel.CardType): PurchaseHistoryCashCardSummaryRealmModel? {
            Realm.getDefaultInstance().use { realm ->
                return realm.where(PurchaseHistoryCashCardSummaryRealmModel::class.java)
                            .equalTo("id", cardType.ordinal)
                            .findFirst()?.let(realm::copyFromRealm)
            }
        }

        fun removeAllFromRealm() {
            Realm.getDefaultInstance().use { realm ->
                realm.beginTransaction()
                // All summary rows are deleted in one transaction, which leaves the table empty
                // until updateToRealm creates rows again.
                realm.where(PurchaseHistoryCashCardSummaryRealmModel::class.java)
                    .findAll()
                    .deleteAllFromRealm()
                realm.commitTransaction()
            }
        }

        fun updateToRealm(cardType: CardViewModel.CardType, update: (PurchaseHistoryCashCardSummaryRealmModel) -> Unit) {
            Realm.getDefaultInstance().use { realm ->
                val model = realm.where(PurchaseHistoryCashCardSummaryRealmModel::class.java)
                    .equalTo("id", cardType.ordinal)
                    .findFirst()
                // Both branches run inside this transaction. The existing row is edited in place,
                // and a new row is created with the card's ordinal as its key.
                realm.beginTransaction()
                if (model != null) {
                    update(model)
                }
                else {
                    val newModel = PurchaseHistoryCashCardSummaryRealmModel(cardType)
                    update(newModel)
                    realm.copyToRealmOrUpdate(newModel)
                }
                realm.commitTransaction()
            }
        }
    }
}
