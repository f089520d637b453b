/*
 * Holds a charge card account summary in the default Realm. Reading sales or purchases gives
 * stored totals for owned accounts; for unowned accounts it sums the embedded project list, which
 * is filled through updateOrInsertUnownedProject. Companion helpers fetch detached copies, clear
 * this table together with the project table, or apply a change inside a write transaction.
 */
package models.realm.purchase

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.where
import utilities.LogUtils
import utilities.extensions.TAG
import utilities.extensions.stripLeadingZeros

/**
 * Two categories of account: Owned account and Unowned accounts.
 *
 * Owned accounts:
 * - Totals must be stored.
 *
 * Unowned accounts:
 * - Totals will be sum of project summaries.
 */
open class PurchaseHistoryChargeCardSummaryRealmModel(

    @PrimaryKey
    val id: String = ""

): RealmObject() {

    /**
     * Chooses where sales and purchases are read from and written to. It defaults to true, so a
     * new object uses stored totals until this is set to false.
     */
    var isOwner: Boolean = true

    var accountName: String = ""

    var accountNumber: String = ""
        set(value) {
            // Every assigned value passes through stripLeadingZeros before it is stored, so the
            // stored number may differ from the caller's input.
            field = value.stripLeadingZeros()
        }

    var activeBuyerCount: Int = 0

    var inactiveBuyerCount: Int = 0

    /**
     * Has no backing field and is recomputed on each read; for example, 3 active and 2 inactive
     * give 5.
     */
    val buyerCount: Int
        get() = activeBuyerCount + inactiveBuyerCount

    /**
     * The private setter keeps outside code from replacing the list, so entries change only
     * through updateOrInsertUnownedProject.
     */
    var projectsForUnowned: RealmList<PurchaseHistoryChargeProjectRealmModel> = RealmList()
        private set

    /**
     * Projects are matched by id. An existing project has its name and number overwritten, while
     * sales and purchases are added to its current values. A new project starts with the values
     * given. A null argument counts as an empty string or zero.
     */
    fun updateOrInsertUnownedProject(
        id: String,
        projectName: String?,
        projectNumber: String?,
        sales: Int?,
        purchases: Int?
    ) {

        // Update or insert project from data on parameters.
        this.projectsForUnowned.firstOrNull {
            it.id == id
        }?.apply {
            chargeAccountId = id
            this.projectName = projectName ?: ""
            this.projectNumber = projectNumber ?: ""
            // Totals accumulate: if the existing sales are 10, passing 5 gives 15 and passing null
            // leaves 10. Repeating a call with the same data therefore counts it twice.
            this.sales += (sales ?: 0)
            this.purchases += (purchases ?: 0)
        } ?: projectsForUnowned.add(PurchaseHistoryChargeProjectRealmModel(id).apply {
            chargeAccountId = id
            this.projectName = projectName ?: ""
            this.projectNumber = projectNumber ?: ""
            this.sales = sales ?: 0
            this.purchases = purchases ?: 0
        })

    }

    /**
     * For unowned accounts the getter sums project sales; projects with 10 and 15 give 25. In that
     * case the setter logs at WTF level and drops the value, so isOwner must be set before sales
     * is assigned.
     */
    var sales: Int
        get() {
            return if (isOwner) {
                salesForOwned
            } else {
                projectsForUnowned.sumOf { project ->
                    project.sales
                }
            }
        }
        set(value) {
            if (isOwner) {
                salesForOwned = value
            } else {
                LogUtils.p(
                    LogUtils.Level.WTF,
                    TAG,
                    "Cannot set value directly for unowned account."
                )
            }
        }

    /**
     * Used only while isOwner is true.
     */
    private var salesForOwned: Int = 0

    /**
     * Follows the same rule as sales: stored for owned accounts, summed from projects otherwise,
     * with writes to unowned accounts logged and discarded.
     */
    var purchases: Int
        get() {
            return if (isOwner) {
                purchasesForOwned
            } else {
                projectsForUnowned.sumOf { project ->
                    project.purchases
                }
            }
        }
        set(value) {
            if (isOwner) {
                purchasesForOwned = value
            } else {
                LogUtils.p(
                    LogUtils.Level.WTF,
                    TAG,
                    "Cannot set value directly for unowned account."
                )
            }
        }

    private var purchasesForOwned: Int = 0

    // Companion object for requesting items from database.

    companion object {

        /**
         * Every row is copied out of Realm before the instance closes; an empty table gives an
         * empty list.
         */
        fun fetchAllFromRealm(): MutableList<PurchaseHistoryChargeCardSummaryRealmModel> {

            var items: MutableList<PurchaseHistoryChargeCardSummaryRealmModel>
            Realm.getDefaultInstance().use { realm ->
                items = realm.copyFromRealm(realm.where<PurchaseHistoryChargeCardSummaryRealmModel>().findAll())
            }

            return items

        }

        fun fetchItemFromRealm(id: String): PurchaseHistoryChargeCardSummaryRealmModel? {
            var item: PurchaseHistoryChargeCardSummaryRealmModel? = null
            Realm.getDefaultInstance().use { realm ->
                item = realm.where<PurchaseHistoryChargeCardSummaryRealmModel>()
                    .equalTo("id", id)
                    .findFirst()?.let(realm::copyFromRealm)
            }
            return item
        }

        /**
         * Both deletes run in one transaction. The project table is cleared in full, whether or
         * not a summary links to a given project.
         */
        fun removeAllFromRealm() {
            Realm.getDefaultInstance().use { realm ->
                realm.beginTransaction()

                // Clear items from parent table
                realm.where<PurchaseHistoryChargeCardSummaryRealmModel>().findAll().apply {
                    deleteAllFromRealm()
                }

                // Clear items from related child tables
                realm.where<PurchaseHistoryChargeProjectRealmModel>().findAll().apply {
                    deleteAllFromRealm()
                }

                realm.commitTransaction()
            }
        }

        /**
         * The lookup happens before beginTransaction. The update lambda then runs either on the
         * managed row or on a new object, which copyToRealmOrUpdate stores under this id.
         */
        fun updateToRealm(id: String, update: (PurchaseHistoryChargeCardSummaryRealmModel) -> Unit) {
            Realm.getDefaultInstance().use { realm ->
                val item: PurchaseHistoryChargeCardSummaryRealmModel? =
                    realm.where<PurchaseHistoryChargeCardSummaryRealmModel>().equalTo("id", id).findFirst()

                realm.beginTransaction()
                if (item != null) {
                    update(item)
                } else {
                    realm.copyToRealmOrUpdate(PurchaseHistoryChargeCardSummaryRealmModel(id).also(update))
                }

                // Flush changes to database.
                realm.commitTransaction()
            }
        }

    }

}
