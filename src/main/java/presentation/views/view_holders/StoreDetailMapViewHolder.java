/*
 * Holds the map view of a store detail map row, found once at construction. Setting up the map is
 * left to the code that holds it.
 */
package presentation.views.view_holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.maps.KCPMapView;
import com.zenmetix.contractorrewards.R;

public class StoreDetailMapViewHolder extends RecyclerView.ViewHolder {

    public KCPMapView mMapView;

    public StoreDetailMapViewHolder(View view){
        super(view);
        mMapView = (KCPMapView)view.findViewById(R.id.list_item_store_detail_map_view);
    }
}
