/*
 * Stores a charge account as a Realm object keyed by id, with name and number readable only
 * through getter methods.
 */
package models.realm.cards

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Default arguments give Realm its required no-argument constructor.
 */
open class ChargeAccountRealmModel(
        accountId: String = "",
        accountName: String = "",
        accountNumber: String = ""
) : RealmObject() {

    @PrimaryKey
    private var id: String = accountId
    private var accountName: String = accountName
    private var accountNumber: String = accountNumber

    fun getId(): String {
        return id
    }

    fun getName(): String {
        return accountName
    }

    fun getNumber(): String {
        return accountNumber
    }
}
