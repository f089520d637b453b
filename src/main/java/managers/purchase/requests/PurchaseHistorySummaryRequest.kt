package managers.purchase.requests

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetPurchaseSummaryQuery
import graphQL.KCPGraphQLManager
import io.realm.Realm
import managers.UserProfile
import managers.localization.LocalizationManager
import models.realm.UserRealmModel
import models.realm.purchase.PurchaseHistoryCashCardSummaryRealmModel
import models.realm.purchase.PurchaseHistoryChargeCardSummaryRealmModel
import utilities.extensions.cardType
import utilities.extensions.isChargeAccount

/**
 * Network request to get purchase and sales summaries for a user.
 */
class PurchaseHistorySummaryRequest {

    /**
     * @return The realm user object for the current user
     */
    private val user: UserRealmModel?
        get() = Realm.getDefaultInstance().use { UserProfile.fetchUser(it)?.let(it::copyFromRealm) }


    /**
     * Main request for getting all purchases.
     */
    fun getPurchaseSummary(complete: ((String?) -> Unit)? = null) {
        // With no stored user, nothing is sent and complete is never called.
        val user = user?: return

        // Create request
        val query = GetPurchaseSummaryQuery
                .builder()
                .id(user.id)
                .build()

        KCPGraphQLManager.getInstance().sendRequest(null,
                LocalizationManager.current.locale.raw,
                query,
                null,
                object : ApolloCall.Callback<GetPurchaseSummaryQuery.Data>() {

                    override fun onFailure(e: ApolloException) {
                        complete?.invoke(e.toString())
                    }

                    override fun onResponse(response: Response<GetPurchaseSummaryQuery.Data>) {
                        // If we have an error, return up the chain
                        if (response.errors().isNotEmpty()) {
                            // Any GraphQL error stops here, before either table is cleared, so
                            // earlier summaries stay stored. Only the first error's message is
                            // passed on, or an empty string if it has none.
                            complete?.invoke(response.errors().first().message() ?: "")
                            return
                        }

                        // Each filter clears its own table before writing. A response without data
                        // therefore leaves both tables empty and still reports success.
                        filterResponseForCashCards(response)
                        filterResponseForChargeAccounts(response)
                        // A null message means success; every failure path passes a non-null
                        // string.
                        complete?.invoke(null)
                    }
                })
    }


    //
    // Helper Methods
    //

    /**
     * Filter the whole request for cash cards
     */
    private fun filterResponseForCashCards(response: Response<GetPurchaseSummaryQuery.Data>) {
        // Remove all cards at this time
        PurchaseHistoryCashCardSummaryRealmModel.removeAllFromRealm()

        // Get lists
        val customerList = response.data()?.purchaseSummary()?.customer() ?: emptyList()
        val businessList = response.data()?.purchaseSummary()?.business() ?: emptyList()

        // Update for customer and business cards
        updateForCustomer(customerList)
        // Customer entries are applied before business entries, and both write into the
        // per-card-type records cleared above.
        updateForBusiness(businessList)
    }


    /**
     * Filter the response for customer, non-charge cards.
     */
    private fun updateForCustomer(customerList: List<GetPurchaseSummaryQuery.Customer>) {
        // Add to realm
        for (customer in customerList) {

            // Get card type, if possible
            val cardType = customer.fragments().purchaseSummaryFields().cardType()?.cardType
                    ?: continue
            // Charge-account card types are kept out of cash totals; charge data is built
            // separately from the same customer list.
            if (cardType.isChargeAccount) {
                continue
            }

            // Sales and purchases
            val sales = customer.fragments().purchaseSummaryFields().sales() ?: 0
            val purchases = customer.fragments().purchaseSummaryFields().purchases() ?: 0

            // Update for card
            PurchaseHistoryCashCardSummaryRealmModel.updateToRealm(cardType) {
                // Customer entries with the same card type add up. For example, entries of 100 and
                // 50 purchases leave 150 on that card. This depends on the table having been
                // cleared first.
                it.customerPurchases += purchases
                it.customerSales += sales
            }
        }
    }


    /**
     * Filter the response for business, non-charge cards.
     */
    private fun updateForBusiness(businessList: List<GetPurchaseSummaryQuery.Business>) {
        // Add to Realm
        for (business in businessList) {
            // Get card type
            val cardType = business.fragments().purchaseSummaryFields().cardType()?.cardType
                    ?: continue
            if (cardType.isChargeAccount) {
                continue
            }

            // Get sales
            val sales = business.fragments().purchaseSummaryFields().sales() ?: 0
            val purchases = business.fragments().purchaseSummaryFields().purchases() ?: 0

            // Update for card
            PurchaseHistoryCashCardSummaryRealmModel.updateToRealm(cardType) {
                // Business values replace what is stored, so with several business entries of one
                // card type only the last entry's numbers remain. Customer totals on that record
                // are untouched.
                it.businessPurchases = purchases
                it.businessSales = sales
            }
        }
    }


    /**
     * Filter the whole request for charge cards
     */
    private fun filterResponseForChargeAccounts(response: Response<GetPurchaseSummaryQuery.Data>) {
        // Remove all cards at this time
        PurchaseHistoryChargeCardSummaryRealmModel.removeAllFromRealm()

        // Get lists
        val chargeAccounts = response.data()?.purchaseSummary()?.chargeAccount() ?: emptyList()
        val customerList = response.data()?.purchaseSummary()?.customer() ?: emptyList()

        // Update for Accounts and Customers
        updateChargeFromCustomers(customerList)
        // Customer projects are written first with owner false. Charge accounts then set owner
        // true, so an account found in both lists ends up owned.
        updateChargeFromChargeAccounts(chargeAccounts)
    }


    private fun updateChargeFromCustomers(customerList: List<GetPurchaseSummaryQuery.Customer>) {
        // Add to Realm
        for (customer in customerList) {
            val fields = customer.fragments().purchaseSummaryFields()

            // Ensure we have account and projects
            val account = fields.chargeAccount() ?: continue
            // Entries lacking either an account or a project are skipped here, though they may
            // still count toward cash cards.
            val project = fields.chargeProject() ?: continue

            // Update for account
            PurchaseHistoryChargeCardSummaryRealmModel.updateToRealm(account.id()) {
                // Set values
                it.isOwner = false
                it.accountName = account.name() ?: ""
                it.accountNumber = account.number()

                // Update project
                it.updateOrInsertUnownedProject(project.id(),
                        project.name(),
                        project.number(),
                        fields.sales(),
                        fields.purchases())
            }
        }
    }


    private fun updateChargeFromChargeAccounts(chargeAccounts: List<GetPurchaseSummaryQuery.ChargeAccount>) {
        // Insert Account information for charge accounts
        for (customer in chargeAccounts) {
            val fields = customer.fragments().purchaseSummaryFields()

            // Ensure we have an account
            val chargeAccount = fields.chargeAccount() ?: continue

            // Insert to Realm
            PurchaseHistoryChargeCardSummaryRealmModel.updateToRealm(chargeAccount.id()) {
                // Set values
                it.isOwner = true
                it.accountName = chargeAccount.name() ?: ""
                it.accountNumber = chargeAccount.number()
                // Missing totals are stored as 0. Project totals are passed on without this
                // default.
                it.purchases = fields.purchases() ?: 0
                it.sales = fields.sales() ?: 0
            }
        }
    }
}
