/*
 * Stores the purchasers of each cash card type as one Realm row that holds a list of purchaser
 * objects, with the type's ordinal as its key. The companion reads a detached copy of a card's
 * row. It can also open a transaction and pass the stored row, or a new one, to a callback. That
 * callback usually calls removeAllPurchasers or updateOrInsertPurchaser.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import models.view_models.cards.CardViewModel

/**
 * Purchasers of one card. The `id` below is the ordinal of the card's CardType.
 */
open class PurchaseHistoryCashCardPurchasersRealmModel(cardType: CardViewModel.CardType = CardViewModel.CardType.LOWES): RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var purchasers = RealmList<PurchaseHistoryPurchaserRealmModel>()
        private set

    init {
        // Because the key is the enum ordinal, reordering CardType entries would point each stored
        // row at a different card.
        this.id = cardType.ordinal
        this.purchasers = RealmList()
    }

    fun removeAllPurchasers() {
        // On a managed list, clear removes only the links and leaves the purchaser objects stored
        // in Realm.
        purchasers.clear()
    }

    /**
     * Matches on purchaser id and overwrites all four fields, so passing null for a name or email
     * clears it.
     */
    fun updateOrInsertPurchaser(id: String,
                                email: String?,
                                firstName: String?,
                                lastName: String?,
                                isActive: Boolean) {
        // This is a linear scan that stops at the first match, so a later entry with the same id
        // is never updated.
        val item = purchasers.firstOrNull {
            it.id == id
        }
        if (item != null) {
            item.email = email
            item.firstName = firstName
            item.lastName = lastName
            item.isActive = isActive
        }
        else {
            val newItem = PurchaseHistoryPurchaserRealmModel(id).apply {
                this.email = email
                this.firstName = firstName
                this.lastName = lastName
                this.isActive = isActive
            }
            // When this runs on a managed list inside updateToRealm's transaction, adding the
            // unmanaged item copies it into Realm.
            purchasers.add(newItem)
        }
    }

    companion object {

        fun fetchCardFromRealm(cardType: CardViewModel.CardType): PurchaseHistoryCashCardPurchasersRealmModel? {
            Realm.getDefaultInstance().use { realm ->
                return realm.where(PurchaseHistoryCashCardPurchasersRealmModel::class.java)
                            .equalTo("id", cardType.ordinal)
                            .findFirst()?.let(realm::copyFromRealm)
            }
        }

        fun updateToRealm(cardType: CardViewModel.CardType,
                          update: (PurchaseHistoryCashCardPurchasersRealmModel) -> Unit) {
            Realm.getDefaultInstance().use { realm ->
                val model = realm.where(PurchaseHistoryCashCardPurchasersRealmModel::class.java)
                    .equalTo("id", cardType.ordinal)
                    .findFirst()
                realm.beginTransaction()
                if (model != null) {
                    update(model)
                }
                else {
                    // A missing row is created here, so the callback always gets an object to
                    // edit.
                    val newModel = PurchaseHistoryCashCardPurchasersRealmModel(cardType)
                    update(newModel)
                    realm.copyToRealmOrUpdate(newModel)
                }
                realm.commitTransaction()
            }
        }
    }
}
