/*
 * Drives a store search screen. reloadModelAndViewFor starts an asynchronous search and, in its
 * callback, rebuilds rows and asks the fragment listener to redraw. A non-null tmpSearchResult
 * yields store rows or a single no-result row. A null one yields up to three favourites and then
 * the recent stores, each group under its own header.
 */
package models.view_models.store

import android.content.Context

import com.zenmetix.contractorrewards.R

import managers.place.PlaceManager

import models.realm.StoreRealmModel

import presentation.interfaces.FragmentLoadingListener

class StoreSearchViewModel {

    companion object {
        /**
         * This caps the favourites shown for an empty keyword; for example, five favourites give
         * only the first three.
         */
        const val FAV_MAX_COUNT = 3
    }

    var fragmentListener : FragmentLoadingListener? = null

    var rows: List<Row> = listOf()
        private set

    fun reloadModelAndViewFor(context: Context, keyword: String) {
        PlaceManager.search.searchAsync(context, keyword) {
            // No search result means the keyword was empty: show favourites and recent stores instead
            val tmpSearchResult = PlaceManager.search.tmpSearchResult
            if (tmpSearchResult != null) {
                buildRowsFor(tmpSearchResult)
            } else {
                buildRowsForEmptyKeyword()
            }
            this.fragmentListener?.reloadViewOnly()
        }
    }

    private fun buildRowsForEmptyKeyword() {
        this.rows = listOf(getFavoritesRows(), getRecentRows())
                .flatten()
    }

    private fun buildRowsFor(stores: List<StoreRealmModel>) {
        this.rows = if (stores.isEmpty()) listOf(Row.NoResultRow()) else getRowsFor(stores)
    }

    private fun getFavoritesRows(): List<Row> {
        return getRowsFor(PlaceManager.favorite.getAll().take(FAV_MAX_COUNT), R.string.label_favourites)
    }

    private fun getRecentRows(): List<Row> {
        return getRowsFor(PlaceManager.recent.getAll(), R.string.store_search_recently_viewed)
    }

    private fun getRowsFor(stores: List<StoreRealmModel>, titleResId: Int? = null): List<Row> {
        // An empty group also gets no header, so with no favourites and no recent stores the
        // screen has zero rows.
        return if (stores.isEmpty()) {
            emptyList()
        } else {
            // Without titleResId the header is null and listOfNotNull drops it, leaving only store
            // rows, as happens for search results.
            val header = titleResId?.let { listOf(Row.SectionHeaderRow(it)) }
            listOfNotNull(header, stores.map { Row.Store(it) }).flatten()
        }
    }

    enum class ViewType { SECTION_HEADER, STORE, NO_RESULT }

    sealed class Row constructor(val viewType: ViewType)
    {
        class SectionHeaderRow constructor(val titleResId: Int) : Row(ViewType.SECTION_HEADER)
        class Store constructor(val store: StoreRealmModel) : Row(ViewType.STORE)
        class NoResultRow : Row(ViewType.NO_RESULT)
    }
}
