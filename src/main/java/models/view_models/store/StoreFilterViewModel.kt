/*
 * Backs a store-banner filter screen with a working copy of the shared place filter. Toggling an
 * option edits only tmpFilter and rebuilds the rows, while apply writes tmpFilter back into
 * PlaceManager.filter. Each rebuild produces one section header and one option per StoreType, then
 * asks the fragment listener to redraw.
 */
package models.view_models.store

import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import com.zenmetix.contractorrewards.R

import managers.place.PlaceFilter
import managers.place.PlaceManager

import presentation.interfaces.FragmentLoadingListener

class StoreFilterViewModel {

    /**
     * The map is copied into a new HashMap, so toggles stay out of PlaceManager.filter until
     * apply.
     */
    internal var tmpFilter: PlaceFilter = PlaceFilter().apply { reset(HashMap(PlaceManager.filter.filterMap)) }

    var fragmentListener : FragmentLoadingListener? = null

    /**
     * This is true when any map value is false; an empty map gives false, since all() over nothing
     * is true.
     */
    val isRefineEnabled: Boolean get() { return !tmpFilter.filterMap.values.all { it } }

    fun clearAll() {
        tmpFilter.reset()
        apply()
    }

    fun apply() {
        PlaceManager.filter.reset(tmpFilter.filterMap)
        reloadAll()
    }

    fun reloadAll() {
        this.rows = listOf(getHeaderRows(), getOptionRows())
                .flatten()

        this.fragmentListener?.reloadViewOnly()
    }

    private fun getHeaderRows(): List<Row> {
        return listOf(Row.SectionHeader(titleId = R.string.filter_section_title_banner))
    }

    private fun getOptionRows(): List<Row> {
        return PlaceListAdapterModel.StoreType.values().map {

            // Each option's toggle flips tmpFilter and rebuilds the rows without applying.
            Row.Option(titleId = when(it) {
                PlaceListAdapterModel.StoreType.LOWES -> R.string.lowes_card_title
                PlaceListAdapterModel.StoreType.RONA -> R.string.rona_card_title
                PlaceListAdapterModel.StoreType.RENODEPOT -> R.string.reno_depot_card_title
            }, isSelected = tmpFilter.isFilter(it), toggle = { tmpFilter.toggle(it); this.reloadAll() })
        }
    }

    var rows: List<Row> = listOf()
        private set

    enum class ViewType { SECTION_HEADER, OPTION }

    sealed class Row constructor(val viewType: ViewType)
    {
        class SectionHeader constructor(val titleId: Int?) : Row(ViewType.SECTION_HEADER)
        class Option constructor(val titleId: Int?, val isSelected: Boolean, val toggle : () -> Unit) : Row(ViewType.OPTION)
    }
}
