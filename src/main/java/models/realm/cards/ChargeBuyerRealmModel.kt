/*
 * Stores a charge buyer as a Realm object keyed by id. It links one charge account and one charge
 * project, and every value is readable only through getter methods.
 */
package models.realm.cards

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ChargeBuyerRealmModel(
        buyerId: String = "",
        buyerName: String = "",
        buyerNumber: String = "",
        chargeAccount: ChargeAccountRealmModel = ChargeAccountRealmModel(),
        chargeProject: ChargeProjectRealmModel = ChargeProjectRealmModel()
) : RealmObject() {

    @PrimaryKey
    private var id: String = buyerId
    private var buyerName: String = buyerName
    private var buyerNumber: String = buyerNumber

    /**
     * Realm stores these as links to the account and project objects rather than as copies of
     * their fields.
     */
    private var chargeAccount: ChargeAccountRealmModel = chargeAccount
    private var chargeProject: ChargeProjectRealmModel = chargeProject

    fun getId(): String {
        return id
    }

    fun getName(): String {
        return buyerName
    }

    fun getNumber(): String {
        return buyerNumber
    }

    fun getAccount(): ChargeAccountRealmModel {
        return chargeAccount
    }

    fun getProject(): ChargeProjectRealmModel {
        return chargeProject
    }
}
