/*
 * Builds the row list for a charge account detail screen: title and content pairs for account
 * number, account name and buyer count, then a projects title followed by one row per active
 * project. Each fetchNextPage call requests one page of up to PROJECT_PAGE_SIZE projects for
 * accountId through KCPGraphQLManager, continuing from the previous page's end cursor. The
 * response fills the account fields and appends to the project list, then rows is rebuilt and the
 * caller's completion gets an error message, or null on success. Rows exist right after
 * construction, holding empty text and a zero buyer count.
 */
package models.view_models.profile.charge

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetProjectsQuery
import com.zenmetix.contractorrewards.R
import com.zenmetix.type.Status
import graphQL.KCPGraphQLManager
import managers.localization.LocalizationManager
import presentation.activities.main.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import utilities.extensions.stripLeadingZeros

class ProfileChargeAccountDetailViewModel(val activity: MainActivity, val accountId: String) {

    sealed class AccountDetailRow {
        class TitleRow(val textId: Int, val appends: String? = null): AccountDetailRow()
        class ContentRow(val text: String): AccountDetailRow()
    }

    companion object {
        const val PROJECT_PAGE_SIZE = 20
    }

    private var accountNumber: String? = null
    private var accountName: String? = null
    private var numOfBuyers: Int? = null
    private var numOfProjects: Int? = null
    private var projects: ArrayList<String> = arrayListOf()
    private var pageInfo: GetProjectsQuery.PageInfo? = null

    var rows: ArrayList<AccountDetailRow> = arrayListOf()
        private set
    private var isFetching: AtomicBoolean = AtomicBoolean(false)

    /**
     * True until a page has arrived, so the first fetch always goes out; after that it follows the
     * server's hasNextPage flag.
     */
    val hasNext: Boolean
        get() = pageInfo?.hasNextPage() ?: true

    init {
        setup()
    }

    /**
     * Replaces rows with a new list built from the stored fields; projects accumulate across
     * pages, so every stored project is re-added on each rebuild.
     */
    private fun setup() {
        rows = arrayListOf(
            AccountDetailRow.TitleRow(R.string.tv_charge_account_detail_section_title_account_number),
            AccountDetailRow.ContentRow(if (accountNumber != null) accountNumber!! else ""),
            AccountDetailRow.TitleRow(R.string.tv_charge_account_detail_section_title_account_name),
            AccountDetailRow.ContentRow(if (accountName != null) accountName!! else ""),
            AccountDetailRow.TitleRow(R.string.tv_charge_account_detail_section_title_number_of_buyers),
            AccountDetailRow.ContentRow((numOfBuyers ?: 0).toString()),
            projectsTitleRow()
        )

        for (project in projects) {
            rows.add(AccountDetailRow.ContentRow(project))
        }
    }

    fun fetchNextPage(complete: ((String?) -> Unit)? = null) {
        // setup runs on failure too, so rows is rebuilt from unchanged data before the error
        // message reaches the caller.
        fetchFromServer { message ->
            setup()

            complete?.invoke(message)
        }
    }

    private fun projectsTitleRow(): AccountDetailRow {
        return if (numOfProjects != null) {
            // Example: 3 active and 2 inactive projects make appends " (5)".
            AccountDetailRow.TitleRow(R.string.tv_charge_account_detail_section_title_projects, " (" + numOfProjects.toString() + ")")
        } else {
            AccountDetailRow.TitleRow(R.string.tv_charge_account_detail_section_title_projects)
        }
    }

    private fun fetchFromServer(complete : ((String?) -> Unit)? = null) {
        // Returning here skips the completion entirely, so a caller gets no callback when paging
        // is done or a request is already in flight.
        if (!hasNext) return
        if (isFetching.get()) return

        isFetching.set(true)

        // pageInfo is null before the first response, so no cursor is passed on the first request.
        val query = GetProjectsQuery.builder().first(PROJECT_PAGE_SIZE).after(pageInfo?.endCursor()).accountId(accountId).build()
        KCPGraphQLManager.getInstance().sendRequest(null, LocalizationManager.current.locale.raw, query, null, object : ApolloCall.Callback<GetProjectsQuery.Data>() {
            override fun onFailure(e: ApolloException) {
                isFetching.set(false)

                complete?.invoke(e.toString())
            }

            override fun onResponse(response: Response<GetProjectsQuery.Data>) {
                // Cleared before the errors check so a later call can fetch again even after an
                // error response.
                isFetching.set(false)

                val errors = response.errors()
                if (errors.isNotEmpty()) {
                    complete?.invoke(errors.first().message() ?: "")

                    return
                }

                // Assigned even when the path yields null, which makes hasNext true again.
                this@ProfileChargeAccountDetailViewModel.pageInfo = response.data()?.node()?.asMmsChargeAccount()?.projects()?.pageInfo()

                response.data()?.node()?.asMmsChargeAccount()?.let { account ->
                    accountNumber = account.number()?.stripLeadingZeros()
                    accountName = account.name()
                    // Active and inactive counts are summed, a missing count counting as 0; 4
                    // active with null inactive gives 4.
                    numOfBuyers = (account.activeBuyerCount() ?: 0) + (account.inactiveBuyerCount() ?: 0)
                    numOfProjects = (account.activeProjectCount() ?: 0) + (account.inactiveProjectCount() ?: 0)
                }

                // Only active projects are listed
                val newData = response.data()?.node()?.asMmsChargeAccount()?.projects()
                newData?.edges()?.forEach {
                    it.node()?.let { project ->
                        if (project.status() == Status.ACTIVE) {
                            // Entry is the localized project label, then a space and the number
                            // passed through stripLeadingZeros if present, then a newline and the
                            // name if it is non-empty.
                            var newProjectEntry = (activity.getString(R.string.tv_charge_project) ?: "")
                            project.number()?.let {
                                newProjectEntry += " ${it.stripLeadingZeros()}"
                            }
                            project.name()?.let {
                                if (it.isNotEmpty()) {
                                    newProjectEntry += "\n${it}"
                                }
                            }
                            this@ProfileChargeAccountDetailViewModel.projects.add(newProjectEntry)
                        }
                    }
                }

                complete?.invoke(null)
            }
        })
    }

}
