/*
 * Builds a clickable list of the user's favourite stores. reload reads them from
 * PlaceManager.favorite and wraps each in a Row whose callback opens StoreDetailActivity for that
 * store, and rows stays empty until reload runs.
 */
package models.view_models.profile.stores

import android.content.Context
import android.content.Intent

import managers.place.PlaceManager

import models.realm.StoreRealmModel

import presentation.activities.StoreDetailActivity

class FavoriteStoresViewModel constructor(val context: Context) {

    class Row(
            val store: StoreRealmModel,
            val storeClicked: () -> Unit)

    private fun getFavStores(): List<StoreRealmModel> {
        return PlaceManager.favorite.getAll()
    }

    fun reload() {
        val favStores = getFavStores()
        this.rows = favStores.map { store -> Row(store) { storeClicked(context, store) }}
    }

    private fun storeClicked(context: Context, store: StoreRealmModel) {
        val intent = Intent(context, StoreDetailActivity::class.java)
        // The store id is passed under the key "id".
        intent.putExtra("id", store.id)
        context.startActivity(intent)

    }

    var rows: List<Row> = listOf()
        private set
}
