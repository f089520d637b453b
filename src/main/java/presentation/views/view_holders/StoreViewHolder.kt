/*
 * Binds one favourite-store row: newInstance inflates the row layout, construction looks up its
 * child views and fixes a minimum height, and config fills them from a StoreRealmModel. config
 * chooses a logo from the store type, reads today's entry of the store's business hours to build
 * the status text, and sets the name, distance, background and click callback; each call replaces
 * whatever an earlier call set.
 */
package presentation.views.view_holders

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dalnorio.kcpui.maps.KCPMapView
import com.dalnorio.kcpui.maps.PlaceListAdapterModel
import com.zenmetix.contractorrewards.R

import java.util.Calendar

import models.realm.StoreRealmModel

import utilities.LogUtils
import utilities.StoreHoursUtil
import utilities.extensions.TAG

/**
 * View holder to present a user's favourite stores in a recycler list. Presents the store's
 * logo (image), name, opening hours and distance from current location on screen.
 */
class StoreViewHolder(val v: View) : RecyclerView.ViewHolder(v) {

    private val logo =
        v.findViewById<ImageButton>(R.id.store_list_item_favourite_image_button)
    private val storeName =
        v.findViewById<TextView>(R.id.store_list_item_store_name_text_view)
    private val storeOpenStatus =
        v.findViewById<TextView>(R.id.store_list_item_open_time_text_view)
    private val storeDistance =
        v.findViewById<TextView>(R.id.store_list_item_distance_text_view)

    /**
     * getDimension returns pixels as a Float and toInt truncates it, so 72.6 becomes a 72 pixel
     * minimum height.
     */
    init {
        val holderContext = v.context
        v.minimumHeight = holderContext.resources.getDimension(R.dimen.stores_list_item_height)
            .toInt()
    }

    fun config(store: StoreRealmModel, clicked: (() -> Unit)?) {
        val holderContext = v.context
        val storeLogo = when (store.storeType) {
            PlaceListAdapterModel.StoreType.LOWES -> R.drawable.lowes_stores
            PlaceListAdapterModel.StoreType.RONA -> R.drawable.rona_stores
            PlaceListAdapterModel.StoreType.RENODEPOT -> R.drawable.reno_depot_stores
            // A missing store type is logged at WTF level instead of throwing, and the row falls
            // back to the lowes_stores drawable.
            null -> {
                LogUtils.p(
                    LogUtils.Level.WTF, TAG, "The store type is null for store ${store.name}",
                )
                R.drawable.lowes_stores
            }
        }

        // Index of today in the store's business hours list
        val todayIndex =
            StoreHoursUtil.indexForDayOfWeekMondayFriday(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
        // businessHoursList must hold an entry at todayIndex; a shorter list throws
        // IndexOutOfBoundsException here, before any view on the row has been updated.
        val currentHoursOpenTime = store.businessHoursList[todayIndex].openingHours
        val currentHoursClosingTime = store.businessHoursList[todayIndex].closingHours
        val businessHours = StoreHoursUtil.getOpeningClosingStatus(
            currentHoursOpenTime,
            currentHoursClosingTime,
            holderContext.resources
        )
        logo.setImageBitmap(BitmapFactory.decodeResource(holderContext.resources, storeLogo))
        storeName.text = store.name
        storeOpenStatus.text = businessHours
        v.setBackgroundColor(
            ContextCompat.getColor(
                holderContext,
                R.color.color_white
            )
        )
        // A listener is installed even when clicked is null, so the row stays clickable but a tap
        // then does nothing.
        v.setOnClickListener { clicked?.invoke() }
        storeDistance.text =
            KCPMapView.getFormattedDistance(
                store.location,
                null,
                v.context,
                false
            )
    }

    companion object {
        /**
         * Creates a new instance of a store view holder
         */
        fun newInstance(parent: ViewGroup): StoreViewHolder {
            // attachToRoot is false because RecyclerView attaches holder views itself; parent is
            // still passed so the row's layout parameters are resolved against it.
            val inflater = LayoutInflater.from(parent.context)
            return StoreViewHolder(inflater.inflate(R.layout.list_item_store, parent, false))
        }
    }
}
