/*
 * Holds the open-status text and a nested list of opening hours for a store detail row. Filling
 * both is left to the code that holds the fields.
 */
package presentation.views.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

public class StoreDetailTimesViewHolder extends RecyclerView.ViewHolder {

    public TextView mStoreStatusTV;
    public RecyclerView recyclerView;



    public StoreDetailTimesViewHolder(View view){
        super(view);
        recyclerView = (RecyclerView)view.findViewById(R.id.list_item_store_detail_open_hours_list_view);
        mStoreStatusTV = (TextView)view.findViewById(R.id.list_item_store_detail_open_status_tv);
        // The nested hours list is disabled at construction, so every row starts with it disabled.
        recyclerView.setEnabled(false);
    }
}
