/*
 * Shows one store, read from Realm by the "id" argument, in a RecyclerView through
 * StoreDetailsAdapter, together with the preformatted distance string. The id is also recorded in
 * the recent places kept by PlaceManager. The fragment opens its own Realm in onCreateView and
 * closes it in onDestroyView, so mStore can only be used while the view exists. The first menu
 * item toggles the favourite state of the store, changes its heart icon, logs analytics and sends
 * a local broadcast. Scroll flings are logged as analytics events.
 */
package presentation.fragments.stores;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmetix.contractorrewards.R;

import io.realm.Realm;

import java.util.HashMap;

import managers.place.PlaceManager;

import models.realm.StoreRealmModel;

import org.jetbrains.annotations.NotNull;

import presentation.adapters.StoreDetailsAdapter;

public class StoreDetailFragment extends Fragment {

    private StoreRealmModel mStore;
    private StoreDetailsAdapter mAdapter;
    /**
     * Opened in onCreateView and closed and nulled in onDestroyView. mStore is a managed object of
     * this Realm and cannot be read after the Realm is closed.
     */
    private Realm mRealm;

    /**
     * The args should carry "id" and may carry "FORMATTED_DISTANCE_KEY"; onCreateView reads both.
     */
    public static StoreDetailFragment newInstance(Bundle args){
        StoreDetailFragment storeDetailFragment = new StoreDetailFragment();
        storeDetailFragment.setArguments(args);
        return storeDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_detail, container, false);
        // The arguments are assumed to be present; newInstance is the path that sets them.
        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        String distance = bundle.getString("FORMATTED_DISTANCE_KEY");

        // The id is only added to recent places when it and a context both exist.
        if(getContext() != null && id != null){
            PlaceManager.INSTANCE.getRecent().add(getContext(), id);
        }

        // A new instance is opened only when none is open, so calling this again does not leave an
        // extra Realm open.
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getDefaultInstance();
        }
        mStore = mRealm.where(StoreRealmModel.class).equalTo("id", id).findFirst();

        // no store found
        if(mStore == null){
            // Returning here skips the adapter and setHasOptionsMenu, so mAdapter stays null and
            // no menu is created.
            return v;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.commitTransaction();
        if(!realm.isClosed()){
            realm.close();
        }


        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.fragment_store_detail_recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setEnabled(false);
        // Assumes the fragment is attached, since getActivity is used without a check.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        if(mStore != null) {
            mAdapter = new StoreDetailsAdapter(this, mStore, distance, getContext());
            recyclerView.setAdapter(mAdapter);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Logs once each time a fling starts settling; a plain drag does not reach
                // SETTLING on its own.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    HashMap<String, String> values = new HashMap<>();
                    values.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
                    values.put("store_name", mStore.getName());

                    Analytics.getInstance(getContext()).logEvent("MapStoreDetails", "store_details_scrolling", "Scroll", "Anywhere on Map Store Details", "Store Information", "Scroll Store Info", values);
                }
            }
        });

        // This is reached only after a store was found, so mAdapter is set before any options menu
        // callback runs.
        setHasOptionsMenu(true);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the Realm makes mStore unusable, which is why this happens together with the
        // view teardown.
        if (mRealm != null && !mRealm.isClosed()) {
            mRealm.close();
        }
        mRealm = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no context the drawables and analytics cannot be reached, so the item falls through
        // to the default handling.
        if (getContext() == null) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.list_item_store_detail_favourite_image_button) {
            HashMap<String, String> values = new HashMap<>();
            values.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
            values.put("store_name", mAdapter.getmStore().getName());
            Analytics.getInstance(getContext()).logEvent("MapStoreDetails", "store_details_store_saved", "Tap" , "Star icon touched", "Store Information", "My saved Locations", values);

            // The state is toggled first and read back afterwards, so the icon and the broadcast
            // both show the new value.
            PlaceManager.INSTANCE.getFavorite().toggle(getContext(), mAdapter.getmStore().getId());
            if (PlaceManager.INSTANCE.getFavorite().isFavorite(mAdapter.getmStore().getId())) {
                item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.btn_fav_heart_nav_bar_filled));
            } else {
                item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.btn_fav_heart_nav_bar));
            }

            // Local receivers get the store id and its new favourite state as a boolean.
            Intent intent = new Intent("LOCATION_FAVORITE_CHANGED_BROADCAST");
            intent.putExtra("LOCATION_ID_KEY", mAdapter.getmStore().getId());
            intent.putExtra("LOCATION_FAVORITE_CHANGED_VALUE", PlaceManager.INSTANCE.getFavorite().isFavorite(mAdapter.getmStore().getId()));

            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_store_details, menu);
        // Assumes the favourite item is the first entry in menu_store_details.
        MenuItem item = menu.getItem(0);
        // Relies on mAdapter being set, which holds because setHasOptionsMenu is only reached once
        // a store was found.
        if (PlaceManager.INSTANCE.getFavorite().isFavorite(mAdapter.getmStore().getId())) {
            item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.btn_fav_heart_nav_bar_filled));
        } else {
            item.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.btn_fav_heart_nav_bar));
        }

        super.onCreateOptionsMenu(menu, inflater);
    }
}
