/*
 * Holds references to the views of a store detail info row: name, address, postal code, two phone
 * numbers, distance, a directions button, and a text with its container. It only looks the views
 * up once at construction. Filling text and wiring the button are left to whoever holds the public
 * fields.
 */
package presentation.views.view_holders;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

public class StoreDetailInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView mStoreNameTV, mStoreAddressTV, tvPostal, mGeneralNumberTV, mCommericalNumberTV, mDistanceTV, tvStephensons;
    public Button mGetDirectionBT;
    public LinearLayout llStephensons;
    public StoreDetailInfoViewHolder(View view){
        super(view);
        mStoreNameTV = (TextView)view.findViewById(R.id.list_item_store_detail_store_name_tv);
        mStoreAddressTV = (TextView)view.findViewById(R.id.list_item_store_detail_store_address_tv);
        tvPostal = (TextView)view.findViewById(R.id.tv_store_detail_postal);
        mGeneralNumberTV = (TextView)view.findViewById(R.id.list_item_store_detail_store_detail_general_number);
        mCommericalNumberTV = (TextView)view.findViewById(R.id.list_item_store_detail_commercial_number_tv);
        mDistanceTV = (TextView)view.findViewById(R.id.list_item_store_detail_distance_tv);
        mGetDirectionBT = (Button)view.findViewById(R.id.list_item_store_detail_direction_button);
        // These two views use the generic findViewById and so need no cast.
        llStephensons=view.findViewById(R.id.store_details_stephensons_layout);
        tvStephensons=view.findViewById(R.id.store_details_stephensons_tv);
    }

}
