/*
 * Stores sales and purchase counters for each pairing of customer and card type as a Realm record,
 * keyed by a composite string id. Each companion function opens the default Realm instance and
 * closes it through use. Reads return detached copies. Updates either change the stored record in
 * place or build a new record and persist it, inside one write transaction.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import models.view_models.cards.CardViewModel

open class PurchaserSalePurchaseCountRealmModel(customerId: String = "", cardType: CardViewModel.CardType? = null) : RealmObject() {

    companion object {

        /**
         * The id joins the customer id and the card type's ordinal with "+"; for example, customer
         * "42" with ordinal 3 gives "42+3", and a null card type gives "42+".
         */
        fun getId(customerId: String, cardType: CardViewModel.CardType?) =
        "$customerId+${cardType?.ordinal ?: ""}"

        /**
         * Deletes every counter record in a single transaction.
         */
        fun removeAllFromRealm() {
            Realm.getDefaultInstance().use {
                it.beginTransaction()
                it.where(PurchaserSalePurchaseCountRealmModel::class.java).findAll().deleteAllFromRealm()
                it.commitTransaction()
            }
        }

        fun fetchItemFromRealm(customerId: String, cardType: CardViewModel.CardType?): PurchaserSalePurchaseCountRealmModel? {

            return Realm.getDefaultInstance().use {

                val id = getId(customerId, cardType)

                // copyFromRealm detaches the match so it can still be read after use closes the
                // instance; with no match the result is null.
                it.where(PurchaserSalePurchaseCountRealmModel::class.java)
                        .equalTo("id", id)
                        .findFirst()?.let(it::copyFromRealm)
            }
        }

        fun updateToRealm(customerId: String, cardType: CardViewModel.CardType?, update: (PurchaserSalePurchaseCountRealmModel) -> Unit) {

            Realm.getDefaultInstance().use {

                val id = getId(customerId, cardType)

                val model = it.where(PurchaserSalePurchaseCountRealmModel::class.java)
                        .equalTo("id", id)
                        .findFirst()

                // The transaction starts before update runs because a managed object may only be
                // changed inside a write transaction.
                it.beginTransaction()

                if (model != null) {
                    update(model)
                } else {
                    // Not stored yet: build a new record and persist it
                    val newModel = PurchaserSalePurchaseCountRealmModel(customerId, cardType)

                    update(newModel)

                    // copyToRealmOrUpdate writes the new record, or overwrites any record that
                    // already has the same primary key.
                    it.copyToRealmOrUpdate(newModel)
                }

                it.commitTransaction()
            }
        }
    }

    @PrimaryKey
    var id: String = ""
        private set

    var sales: Int = 0
    var purchases: Int = 0

    init {
        id = getId(customerId, cardType)
    }
}
