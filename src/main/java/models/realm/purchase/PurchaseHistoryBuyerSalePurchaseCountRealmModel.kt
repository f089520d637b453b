/*
 * Keeps one row of sale and purchase counts per buyer and account-or-project pair in the default
 * Realm, under a string key built by getId. Reads return a detached copy that is still usable once
 * the Realm is closed, and writes go through a callback that edits the row in place when it
 * already exists. When it doesn't, the callback fills a new object, which is then stored. Each
 * method opens its own Realm, so callers hold no Realm state between calls.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Sale and purchase counts of a buyer for one account or project. The primary key joins the
 * buyer ID and the account or project ID with `+` for accounts and `-` for projects.
 */
open class PurchaseHistoryBuyerSalePurchaseCountRealmModel(buyerId: String = "",
                                                           accountOrProjectId: String = "",
                                                           isAccount: Boolean = true) : RealmObject() {

    @PrimaryKey
    var id: String = ""
        private set

    var sales: Int = 0
    var purchases: Int = 0

    init {
        // The constructor's default arguments give a placeholder key, so Realm can still create
        // the object with no arguments.
        this.id = Companion.getId(buyerId, accountOrProjectId, isAccount)
    }

    companion object {

        fun getId(buyerId: String, accountOrProjectId: String, isAccount: Boolean): String {
            val powerSign = if (isAccount) {
                '+'
            } else {
                '-'
            }
            // For example, buyer "b1" with project "p9" gives "b1-p9", and the same pair as an
            // account gives "b1+p9".
            return "$buyerId$powerSign$accountOrProjectId"
        }

        fun fetchItemFromRealm(buyerId: String,
                               accountOrProjectId: String,
                               isAccount: Boolean): PurchaseHistoryBuyerSalePurchaseCountRealmModel? {
            Realm.getDefaultInstance().use { realm ->
                val editId = Companion.getId(buyerId, accountOrProjectId, isAccount)
                // copyFromRealm detaches the result because use closes the Realm when this block
                // returns.
                return realm.where(PurchaseHistoryBuyerSalePurchaseCountRealmModel::class.java)
                            .equalTo("id", editId)
                            .findFirst()?.let(realm::copyFromRealm)
            }
        }

        fun updateToRealm(buyerId: String,
                          accountOrProjectId: String,
                          isAccount: Boolean,
                          update: (PurchaseHistoryBuyerSalePurchaseCountRealmModel) -> Unit) {
            Realm.getDefaultInstance().use { realm ->
                val id = Companion.getId(buyerId, accountOrProjectId, isAccount)
                val model = realm.where(PurchaseHistoryBuyerSalePurchaseCountRealmModel::class.java)
                              .equalTo("id", id)
                              .findFirst()
                // The transaction opens before update runs, since writing to a managed object is
                // only allowed inside one.
                realm.beginTransaction()
                if (model != null) {
                    update(model)
                }
                else {
                    val newModel = PurchaseHistoryBuyerSalePurchaseCountRealmModel(buyerId, accountOrProjectId, isAccount)
                    update(newModel)
                    // A new object is unmanaged until this copy, so the callback's edits to it are
                    // what get stored.
                    realm.copyToRealmOrUpdate(newModel)
                }
                realm.commitTransaction()
            }
        }
    }
}
