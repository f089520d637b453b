/*
 * Stores a purchaser's name, email and active flag as a Realm object keyed by id, with initials
 * and display name derived on each read.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where

open class PurchaseHistoryPurchaserRealmModel : RealmObject {

    @PrimaryKey
    var id : String = ""
    var firstName : String? = null
    var lastName : String? = null
    var email: String? = null
    var isActive : Boolean = false

    val initial: String?
        get() = "${ this.firstName?.firstOrNull() ?: ""}${this.lastName?.firstOrNull() ?: ""}"

    val name: String?
        get() = "${this.firstName} ${this.lastName}"

    constructor(id: String = "") {
        this.id = id
        this.firstName = ""
        this.lastName = ""
        this.email = ""
        this.isActive = true
    }

    companion object {
        fun fetchItemFromRealm(id: String): PurchaseHistoryPurchaserRealmModel {
            Realm.getDefaultInstance().use {
                // The not-null assertion throws when no purchaser has this id; otherwise a
                // detached copy is returned.
                return it.copyFromRealm(it.where<PurchaseHistoryPurchaserRealmModel>().equalTo("id", id).findFirst()!!)
            }
        }
    }
}
