/*
 * Stores one charge project's sales, purchase and buyer counts as a Realm object keyed by id.
 * Callers change it through updateToRealm, which edits inside a transaction, and read it through
 * fetchItemFromRealm, which returns a detached copy.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where

open class PurchaseHistoryChargeProjectRealmModel : RealmObject {

    @PrimaryKey
    var id : String = ""
        private set
    var chargeAccountId : String = ""
    var projectName : String = ""
    var projectNumber : String = ""
    var sales : Int = 0
    var purchases : Int = 0
    var activeBuyerCount: Int = 0
    var inactiveBuyerCount: Int = 0

    /**
     * Computed on each read and not stored, since it has no backing field; for example, 3 active
     * and 2 inactive buyers give 5.
     */
    val buyerCount: Int
        get() = this.activeBuyerCount + this.inactiveBuyerCount

    constructor(id: String = "") {
        this.id = id
        this.chargeAccountId = ""
        this.projectName = ""
        this.projectNumber = ""
    }

    companion object {
        // Applies the update to the stored model, creating and storing a new one if none exists.
        fun updateToRealm(id: String, update: (PurchaseHistoryChargeProjectRealmModel)->Unit) {
            Realm.getDefaultInstance().use {
                // The query runs before the transaction opens. A found object is managed, so the
                // update's edits are written on commit; a missing one is built unmanaged, updated,
                // then copied in.
                val result = it.where<PurchaseHistoryChargeProjectRealmModel>().equalTo("id", id).findFirst()
                it.beginTransaction()
                result?.let {
                    update(it)
                } ?: it.copyToRealmOrUpdate(PurchaseHistoryChargeProjectRealmModel(id).also { update(it) })
                it.commitTransaction()
            }
        }

        fun fetchItemFromRealm(id: String): PurchaseHistoryChargeProjectRealmModel? {
            Realm.getDefaultInstance().use {
                // copyFromRealm detaches the result so it stays readable after use closes the
                // Realm; null when no id matches.
                return it.where<PurchaseHistoryChargeProjectRealmModel>().equalTo("id", id).findFirst()?.let(it::copyFromRealm)
            }
        }
    }
}
