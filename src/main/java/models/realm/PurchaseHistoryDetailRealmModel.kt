package models.realm

import android.util.Log

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.util.Date

/**
 * Data representing a purchase order by a Customer
 */
open class PurchaseHistoryDetailRealmModel(
        @PrimaryKey
        private var mId: String = "",
        private var mFirstName: String = "",
        private var mLastName: String = "",
        private var mItems: RealmList<PurchaseItemRealmModel> = RealmList(),
        private var mSales: Int = 0,
        private var mStore: String = "",
        private var mIsDeactivated: Boolean = false,
        private var mDate: Date = Date()
) : RealmObject() {


    /**
     * Unique ID for this purchase
     * @return ID for Purchase
     */
    val id: String
        get() = mId
    /**
     * First name of buyer from this transaction
     * @return First name of Customer
     */
    val firstName: String
        get() = mFirstName
    /**
     * Last name of buyer from this transaction
     * @return Last name of Customer
     */
    val lastName: String
        get() = mLastName
    /**
     * Items in this Purchase
     * @return List item in an Purchase sorted by line number
     */
    val items: List<PurchaseItemRealmModel>
        get() = mItems.toList().sortedBy { it.lineNumber }

    /**
     * Sales value of this Purchase
     * @return Sales amount
     */
    val sales: Int
        get() = mSales
    /**
     * Name of the Retail Store where the purchase was done
     * @return Name of Store Location
     */
    val store: String
        get() = mStore
    /**
     * Date of Purchase sold
     * @return Date of Purchase or sold
     */
    val date: Date
        get() = mDate
    /**
     * Check if this customer is deactivated
     * @return true if customer is deactivated otherwise false
     */
    val isDeactivated: Boolean
        get() = mIsDeactivated

    companion object {

        /**
         * Queries use the stored field name, not the Kotlin property name, so this must change if
         * the field is renamed.
         */
        const val PRIMARY_KEY = "mId"
        const val TAG = "PurchaseDetailModel"


        /**
         * Fetch the purchase detail by ID in realm. Return empty purchase detail if item not found.
         *
         * @param id ID of the purchase detail to fetch
         * @return A [PurchaseHistoryDetailRealmModel] that has the ID as primary key
         */
        fun fetchByPrimaryKeyFromRealm(id: String): PurchaseHistoryDetailRealmModel {
            // The use block closes this Realm instance on every exit, including the return inside
            // it.
            Realm.getDefaultInstance().use { realm ->
                val query = realm.where(PurchaseHistoryDetailRealmModel::class.java)
                        .equalTo(PRIMARY_KEY, id).findFirst()
                if (query == null) {
                    // A missing record is only logged here; the caller still gets an object back.
                    Log.e(TAG, "Fetch purchase detail by primary key: " + id + ". However, item not found in realm. Did you download the item from network before fetch from Realm?")
                }
                // Callers never receive null. When no record matches, they get a new instance
                // built from the constructor defaults, with no items and a sales value of zero.
                return query?.let(realm::copyFromRealm) ?: PurchaseHistoryDetailRealmModel()
            }
        }
    }
}
