/*
 * Stores an invoice as a Realm object keyed by id, holding only the ids of its purchaser and
 * charge buyer. The purchaser and chargeBuyer properties resolve those ids through the other
 * models' fetch methods, so each read runs a fresh query.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where

open class PurchaseHistoryInvoiceRealmModel : RealmObject {

    @PrimaryKey
    var id: String = ""
    var date : String? = null
    var sales : Int = 0
    var store : String? = null
    var purchaserId: String? = null
    var chargeBuyerId : String? = null

    val purchaser: PurchaseHistoryPurchaserRealmModel?
        get() {
            return this.purchaserId?.let {
                // A null purchaserId yields null with no query; a set id with no stored purchaser
                // makes that fetch's not-null assertion throw.
                return PurchaseHistoryPurchaserRealmModel.fetchItemFromRealm(it)
            }
        }

    val chargeBuyer: PurchaseHistoryChargeBuyerRealmModel?
        get() {
            return this.chargeBuyerId?.let {
                // A null chargeBuyerId yields null without calling the lookup.
                return PurchaseHistoryChargeBuyerRealmModel.fetchItemFromRealm(it)
            }
        }

    constructor(id: String = "") {
        this.id = id
    }

    companion object {
        fun fetchItemFromRealm(invoiceId: String): PurchaseHistoryInvoiceRealmModel? {
            Realm.getDefaultInstance().use {
                return it.where<PurchaseHistoryInvoiceRealmModel>().equalTo("id", invoiceId).findFirst()?.let(it::copyFromRealm)
            }
        }

        // Applies the update to the stored model, creating and storing a new one if none exists.
        fun updateToRealm(id: String, update: (PurchaseHistoryInvoiceRealmModel)->Unit) {
            Realm.getDefaultInstance().use {
                // A found object is edited in place inside the transaction; otherwise a new one
                // with this id is updated and then copied in, so the record exists after commit
                // either way.
                val result = it.where<PurchaseHistoryInvoiceRealmModel>().equalTo("id", id).findFirst()
                it.beginTransaction()
                result?.let {
                    update(it)
                } ?: it.copyToRealmOrUpdate(PurchaseHistoryInvoiceRealmModel(id).also { update(it) })
                it.commitTransaction()
            }
        }
    }
}
