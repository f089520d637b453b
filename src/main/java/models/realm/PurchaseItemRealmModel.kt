/*
 * Holds one purchase line as a Realm object keyed by id, with private backing fields exposed only
 * through read-only getters.
 */
package models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Defaults on every parameter give Realm the no-argument constructor it needs.
 */
open class PurchaseItemRealmModel(
        @PrimaryKey private var mId: String = "",
        private var mDescription: String = "",
        private var mLineNumber: Int = 0,
        private var mQuantity: Int = 0,
        private var mSales: Int = 0
) : RealmObject() {

    val id: String
        get() = mId

    val description: String
        get() = mDescription

    val lineNumber: Int
        get() = mLineNumber

    val quantity: Int
        get() = mQuantity

    val sales: Int
        get() = mSales
}
