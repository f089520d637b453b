/*
 * Caches the customer card regions from one GraphQL query and turns a card's regions into display
 * data. fetchRegions stores the list and indexes each region by its lowercased code.
 * getMappedRegions and getRegionText read only that index, so before a successful fetch they find
 * nothing. The index is never cleared, so entries from earlier fetches stay alongside new ones.
 */
package managers

import android.content.Context
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.zenmetix.GetCustomerCardRegionsQuery
import com.zenmetix.contractorrewards.R
import graphQL.KCPGraphQLManager
import managers.localization.LocalizationManager
import models.view_models.cards.CardViewModel
import java.util.concurrent.atomic.AtomicBoolean

object CustomerCardRegionManager {
    private var regions: List<GetCustomerCardRegionsQuery.UiCustomerCardRegion>? = null
    /**
     * Keys are the lowercased string form of each region's code, matched against the lowercased
     * names of CardViewModel.Region values.
     */
    private var regionCodeRegionHashMap: HashMap<String, GetCustomerCardRegionsQuery.UiCustomerCardRegion> = HashMap()
    private var isFetching = AtomicBoolean(false)

    fun fetchRegions(complete: ((String?) -> Unit)? = null) {
        val query = GetCustomerCardRegionsQuery.builder().build()
        // While a fetch is in flight, a further call returns without invoking its callback.
        if (isFetching.get()) return
        isFetching.set(true)

        KCPGraphQLManager.getInstance().sendRequest(null,
                LocalizationManager.current.locale.raw,
                query,
                null,
                object : ApolloCall.Callback<GetCustomerCardRegionsQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        isFetching.set(false)
                        complete?.invoke(e.toString())
                    }

                    override fun onResponse(response: Response<GetCustomerCardRegionsQuery.Data>) {
                        val responseErrors = response.errors()
                        if (responseErrors.isNotEmpty()) {
                            isFetching.set(false)
                            // The first error's message is passed as it is, so the callback may
                            // get null even though the request failed.
                            complete?.invoke(responseErrors.first().message())
                            return
                        }

                        regions = response.data()?.ui()?.dropdown()?.uiCustomerCardRegions()
                        // A later region with the same lowercased code overwrites an earlier one
                        // in the index.
                        regions?.forEach { region ->
                            regionCodeRegionHashMap[region.code().toString().toLowerCase()] = region
                        }
                        complete?.invoke(null)
                        isFetching.set(false)
                    }
                })
    }

    /**
     * Regions with no fetched match are dropped silently. The result is ordered by sortOrder
     * ascending, not by the input order.
     */
    fun getMappedRegions(regions: List<CardViewModel.Region>): List<GetCustomerCardRegionsQuery.UiCustomerCardRegion> {
        val customerCardRegions = mutableListOf<GetCustomerCardRegionsQuery.UiCustomerCardRegion>()
        regions.forEach { region ->
            val mappedRegion = regionCodeRegionHashMap[region.name.toLowerCase()]
            mappedRegion?.let {
                customerCardRegions.add(mappedRegion)
            }
        }
        return customerCardRegions.sortedBy { it.sortOrder() }
    }

    fun getRegionText(context: Context?, regions: List<CardViewModel.Region>): String? {
        var regionsText = ""
        // When EAST, WEST and QUEBEC are all present, the single "all" string is used instead of a
        // list. With a null context this gives an empty string.
        if (regions.containsAll(listOf(CardViewModel.Region.EAST, CardViewModel.Region.WEST, CardViewModel.Region.QUEBEC))) {
            regionsText += context?.getString(R.string.tv_region_all) ?: ""
        } else {
            getMappedRegions(regions).forEach {
                regionsText += if (regionsText.isEmpty())
                    // For example, a name "QUEBEC (QC)" splits at "(" into "QUEBEC ", trims to
                    // "QUEBEC", lowercases to "quebec" and capitalizes to "Quebec". Later names
                    // are added after ", ".
                    it.name()?.split("(")?.first()?.trim()?.toLowerCase()?.capitalize()
                else {
                    ", " + it.name()?.split("(")?.first()?.trim()?.toLowerCase()?.capitalize()
                }
            }
        }

        // If no region maps, this returns an empty string rather than null.
        return regionsText
    }
}
