/*
 * Stores buyer records in the default Realm, keyed by id. Static helpers either read a detached
 * copy or apply a caller's change inside a write transaction. When the id has no row yet, the
 * update helper inserts a new one.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where

open class PurchaseHistoryChargeBuyerRealmModel(

    @PrimaryKey
    val id: String = ""

): RealmObject() {

    var name: String = ""

    var number: String = ""

    var isActive: Boolean = false

    // Companion object for requesting items from database.

    companion object {

        /**
         * The result is an unmanaged copy, so the caller can still read it after use closes the
         * Realm instance; it is null when no row has this id.
         */
        fun fetchItemFromRealm(id: String): PurchaseHistoryChargeBuyerRealmModel? {
            var item: PurchaseHistoryChargeBuyerRealmModel? = null
            Realm.getDefaultInstance().use { realm ->
                item = realm.where<PurchaseHistoryChargeBuyerRealmModel>()
                    .equalTo("id", id)
                    .findFirst()?.let(realm::copyFromRealm)
            }
            return item
        }

        fun updateToRealm(id: String, update: (PurchaseHistoryChargeBuyerRealmModel) -> Unit) {
            Realm.getDefaultInstance().use { realm ->
                val item: PurchaseHistoryChargeBuyerRealmModel? =
                    realm.where<PurchaseHistoryChargeBuyerRealmModel>().equalTo("id", id).findFirst()

                // The lookup runs before the transaction starts, but update runs inside it. This
                // lets the lambda change the managed object and have those changes written at
                // commit.
                realm.beginTransaction()
                if (item != null) {
                    update(item)
                } else {
                    // For a missing id, the lambda fills a fresh unmanaged object first, and
                    // copyToRealmOrUpdate then stores it under that id.
                    realm.copyToRealmOrUpdate(PurchaseHistoryChargeBuyerRealmModel(id).also(update))
                }

                // Flush changes to database.
                realm.commitTransaction()
            }
        }

    }

}
