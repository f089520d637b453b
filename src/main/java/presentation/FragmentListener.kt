/*
 * Declares the callback a host implements to switch fragments, passing a screen id (MAIN_DEALS or
 * ALL_DEALS), an optional deal id, item type and deals type.
 */
package presentation

import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel

import models.view_models.DealsListViewModel

interface FragmentListener {

    companion object ID{
        const val MAIN_DEALS = 1
        const val ALL_DEALS = 2

    }

    fun onFragmentSelected(fragmentId: Int, dealId:String?, itemType: DealsGridAdapterModel.ItemType, dealsType: DealsListViewModel.DealsType)
}
