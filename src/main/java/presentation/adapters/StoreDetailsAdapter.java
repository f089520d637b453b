/*
 * Lays out one store's detail screen as a RecyclerView with up to four fixed rows, one per
 * VIEW_TYPE constant: a map with the store marker, address and phone info, today's status with the
 * weekly hours, and holiday hours. getItemViewType returns the position itself, so the enum order
 * is the row order, and both onCreateViewHolder and onBindViewHolder index VIEW_TYPE.values()
 * directly. Taps on the info row's views come back to onClick, which logs analytics and routes by
 * the view's BUTTON_TAGS tag to callNumber or getDirection. The one live MapView is tracked in
 * mMapViewHolder so it can be paused and destroyed when its holder changes or the fragment's view
 * is destroyed.
 */
package presentation.adapters;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenmetix.contractorrewards.R;
import com.zenmetix.type.ScheduleStatus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import managers.place.PlaceManager;

import models.realm.StoreRealmModel;

import presentation.activities.StoreDetailActivity;
import presentation.fragments.stores.StoreDetailFragment;
import presentation.views.view_holders.StoreDetailInfoViewHolder;
import presentation.views.view_holders.StoreDetailMapViewHolder;
import presentation.views.view_holders.StoreDetailTimesViewHolder;

import utilities.StoreHoursUtil;

/**
 * Acts as the click listener for every view it binds; the tag set on each view at bind time, not
 * the listener, decides which action runs.
 */
public class StoreDetailsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Store whose data fills every row and is read again on each bind and each click.
     */
    private StoreRealmModel mStore;
    private Button mGetDirectionButton;
    /**
     * Set in onAttachedToRecyclerView and handed to the MapView on bind; null until the adapter is
     * attached.
     */
    private RecyclerView mRecyclerView;
    private StoreDetailFragment mStoreDetailFragment;
    private Context mContext;
    /**
     * Distance text shown as given in the info row; null hides the distance view instead of
     * showing an empty label.
     */
    private String formattedDistance;
    /**
     * Holder whose MapView is currently alive, or null once released; only one is kept, so binding
     * the map to a different holder releases the old one first.
     */
    private StoreDetailMapViewHolder mMapViewHolder;

    /**
     * The fragment must already have a view here, because its view lifecycle owner is read to
     * register the release observer.
     */
    public StoreDetailsAdapter(final StoreDetailFragment storeDetailFragment, final StoreRealmModel store, String formattedDistance, Context context) {
        mStoreDetailFragment = storeDetailFragment;
        mContext = context;
        mStore = store;
        this.formattedDistance = formattedDistance;
        // The map row's MapView is destroyed together with the fragment's view.
        storeDetailFragment.getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Other lifecycle events are ignored here; the MapView is paused only as part of
                // the release.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    releaseMapView();
                }
            }
        });
    }

    public StoreRealmModel getmStore() {
        return mStore;
    }

    /**
     * Replaces the model without notifying the RecyclerView, so rows show the new store only after
     * they are bound again.
     */
    public void setmStore(StoreRealmModel mStore) {
        this.mStore = mStore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // viewType equals the row position (see getItemViewType), so it maps straight to a
        // VIEW_TYPE ordinal; for example viewType 2 inflates the opening-hours layout.
        switch (VIEW_TYPE.values()[viewType]) {
            case MAP:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_store_detail_map, parent, false);
                return new StoreDetailMapViewHolder(itemView);
            case INFO:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_store_detail_info, parent, false);
                return new StoreDetailInfoViewHolder(itemView);
            case STORE_HOURS:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_store_detail_opening_hours, parent, false);
                return new StoreDetailTimesViewHolder(itemView);
            case HOLIDAY_HOURS:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_store_detail_holiday_container, parent, false);
                return new StoreDetailHolidayViewHolder(itemView);

        }
        // Not reached for the four enum values; a viewType outside them already fails in
        // values()[viewType].
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switching on the position works because each position has its own view type equal to it;
        // position 0 is the map row.
        switch (VIEW_TYPE.values()[position]) {
            case MAP:
                final StoreDetailMapViewHolder storeDetailMapViewHolder = (StoreDetailMapViewHolder) holder;
                // A new or recycled holder replaces the tracked one: the old MapView is paused and
                // destroyed before the new holder is remembered, so only one map stays alive.
                if (mMapViewHolder != storeDetailMapViewHolder) {
                    releaseMapView();
                    mMapViewHolder = storeDetailMapViewHolder;
                }
                // The MapView hosted in a row gets no lifecycle calls from the fragment other than
                // the release when its view is destroyed, so it is created here with an empty
                // Bundle and resumed once the map is ready.
                storeDetailMapViewHolder.mMapView.onCreate(new Bundle());
                storeDetailMapViewHolder.mMapView.setViewParent(mRecyclerView);
                storeDetailMapViewHolder.mMapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        //ensure we have been returned a valid map object
                        if (googleMap == null) {
                            return;
                        }
                        MapsInitializer.initialize(mContext);
                        // The camera first jumps to the store at zoom 10 and then animates in to
                        // zoom 15, giving a short zoom-in onto the marker.
                        LatLng storeLocation = new LatLng(mStore.getLatitude(), mStore.getLongitude());
                        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(storeLocation, 10);
                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15f);

                        googleMap.moveCamera(center);
                        googleMap.animateCamera(zoom);

                        BitmapDescriptor bitmapDescriptor;

                        // The marker icon follows the store's type; any type not listed falls back
                        // to the same icon as the first case.
                        switch (mStore.getStoreType()) {
                            case LOWES:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.lowes_stores);
                                break;
                            case RONA:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.rona_stores);
                                break;
                            case RENODEPOT:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.reno_depot_stores);
                                break;
                            default:
                                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.lowes_stores);
                                break;
                        }
                        googleMap.addMarker(new MarkerOptions()
                                .position(storeLocation)
                                .icon(bitmapDescriptor));
                        // Resumed only after the marker is placed, pairing with the onCreate done
                        // at bind time; a null map returns earlier and leaves the MapView
                        // unresumed.
                        storeDetailMapViewHolder.mMapView.onResume();

                    }
                });
                break;

            case INFO:
                final StoreDetailInfoViewHolder storeDetailInfoViewHolder = (StoreDetailInfoViewHolder) holder;
                // getSecondary must be non-null, since isEmpty is called on it; when it is empty
                // the whole secondary-number layout is hidden even though its text and tag are
                // set.
                storeDetailInfoViewHolder.tvStephensons.setText(mStore.getPhoneNumbers().getSecondary());
                storeDetailInfoViewHolder.tvStephensons.setOnClickListener(this);
                storeDetailInfoViewHolder.tvStephensons.setTag(BUTTON_TAGS.CALL_NUMBER);

                if(mStore.getPhoneNumbers().getSecondary().isEmpty()) {
                    storeDetailInfoViewHolder.llStephensons.setVisibility(View.GONE);
                } else {
                    storeDetailInfoViewHolder.llStephensons.setVisibility(View.VISIBLE);
                }
                storeDetailInfoViewHolder.mStoreNameTV.setText(mStore.getName());
                storeDetailInfoViewHolder.mStoreAddressTV.setText(
                        mContext.getString(R.string.store_details_address_city_format, mStore.getAddress()));
                storeDetailInfoViewHolder.tvPostal.setText(
                        mContext.getString(R.string.store_details_postal_format,
                                mStore.getMunicipality(), mStore.getRegion(), mStore.getPostalCode()));
                // The primary number is always shown after its label, while the commercial number
                // is hidden when it is null or empty.
                storeDetailInfoViewHolder.mGeneralNumberTV.setText(
                        mContext.getString(R.string.store_details_number_general) + " "
                                + mStore.getPhoneNumbers().getPrimaryNumber());

                if(mStore.getPhoneNumbers().getCommercialNumber() == null || mStore.getPhoneNumbers().getCommercialNumber().isEmpty()) {
                    storeDetailInfoViewHolder.mCommericalNumberTV.setVisibility(View.GONE);
                } else {
                    storeDetailInfoViewHolder.mCommericalNumberTV.setText(
                            mContext.getString(R.string.store_details_number_commercial) + " "
                                    + mStore.getPhoneNumbers().getCommercialNumber());
                }

                // All three number views share the CALL_NUMBER tag; onClick later tells them apart
                // by view id to choose which number to dial.
                storeDetailInfoViewHolder.mGeneralNumberTV.setOnClickListener(this);
                storeDetailInfoViewHolder.mGeneralNumberTV.setTag(BUTTON_TAGS.CALL_NUMBER);
                storeDetailInfoViewHolder.mCommericalNumberTV.setOnClickListener(this);
                storeDetailInfoViewHolder.mCommericalNumberTV.setTag(BUTTON_TAGS.CALL_NUMBER);
                storeDetailInfoViewHolder.mGetDirectionBT.setOnClickListener(this);
                storeDetailInfoViewHolder.mGetDirectionBT.setTag(BUTTON_TAGS.GET_DIRECTION);
                mGetDirectionButton = storeDetailInfoViewHolder.mGetDirectionBT;

                Location storeLocation = new Location("Store Location");
                storeLocation.setLatitude(mStore.getLatitude());
                storeLocation.setLongitude(mStore.getLongitude());
                // The distance comes ready-formatted from the caller; only its presence decides
                // whether the view is shown.
                if(formattedDistance != null){
                    storeDetailInfoViewHolder.mDistanceTV.setVisibility(View.VISIBLE);
                    storeDetailInfoViewHolder.mDistanceTV.setText(formattedDistance);
                } else {
                    storeDetailInfoViewHolder.mDistanceTV.setVisibility(View.GONE);
                }

                break;

            case STORE_HOURS:
                final StoreDetailTimesViewHolder storeDetailTimesViewHolder = (StoreDetailTimesViewHolder) holder;
                // Today's entry is found from the device calendar: Calendar.DAY_OF_WEEK (1 =
                // Sunday through 7 = Saturday) is turned into a list index by StoreHoursUtil, so
                // the business hours list must hold an entry at that index.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                int index = StoreHoursUtil.indexForDayOfWeekMondayFriday(day);
                String closingHours = mStore.getBusinessHoursList().get(index).getClosingHours();
                String open_close_status = StoreHoursUtil.getOpeningClosingStatus(
                        mStore.getBusinessHoursList().get(index).getOpeningHours(),
                        closingHours,
                        mContext.getResources());

                // The red bold closed label is used when the computed status text is empty or the
                // day is marked CLOSED; otherwise the status text itself is shown.
                if (open_close_status.isEmpty() ||mStore.getBusinessHoursList().get(index).getStatus() == ScheduleStatus.CLOSED)
                {
                    storeDetailTimesViewHolder.mStoreStatusTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_text_store_closed));
                    storeDetailTimesViewHolder.mStoreStatusTV.setText(mContext.getString(R.string.store_details_store_close));
                    storeDetailTimesViewHolder.mStoreStatusTV.setTypeface(null, Typeface.BOLD);
                } else {
                    storeDetailTimesViewHolder.mStoreStatusTV.setText(open_close_status);
                }

                // A fresh nested adapter and layout manager are created on every bind of this row,
                // both reading the same store model.
                StoreOpenHoursAdapter openingAdapter = new StoreOpenHoursAdapter(mContext, mStore);
                RecyclerView.LayoutManager lManager = new LinearLayoutManager(mContext);

                storeDetailTimesViewHolder.recyclerView.setLayoutManager(lManager);
                storeDetailTimesViewHolder.recyclerView.setAdapter(openingAdapter);

                break;
            case HOLIDAY_HOURS:

                final StoreDetailHolidayViewHolder holidayViewHolder = (StoreDetailHolidayViewHolder) holder;
                // This row is only counted when the store has holidays (see getItemCount), so the
                // nested adapter gets a non-empty list from here.
                StoreHolidayHoursAdapter holidayAdapter = new StoreHolidayHoursAdapter(mContext, mStore);
                LinearLayoutManager llManager = new LinearLayoutManager(mContext);

                holidayViewHolder.recycleViewHolidays.setLayoutManager(llManager);
                holidayViewHolder.recycleViewHolidays.setAdapter(holidayAdapter);

                break;
        }
    }


   @Override
    public int getItemCount() {
       // HOLIDAY_HOURS is the last enum constant, so counting one row fewer drops exactly the
       // holiday row: 3 rows without holidays, 4 with them; reordering VIEW_TYPE would drop a
       // different row.
       if(mStore.getHolidaysList() == null || mStore.getHolidaysList().size() == 0)
           return VIEW_TYPE.values().length -1;
       else
           return VIEW_TYPE.values().length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the map row, which passes it to its MapView on each bind.
        mRecyclerView = recyclerView;
    }

    /**
     * Pause comes before destroy to keep the MapView lifecycle order; clearing the field makes a
     * second call do nothing, so both the bind path and the lifecycle observer can call it.
     */
    private void releaseMapView() {
        if (mMapViewHolder != null) {
            mMapViewHolder.mMapView.onPause();
            mMapViewHolder.mMapView.onDestroy();
            mMapViewHolder = null;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the three phone-number views match an id below; any other tap leaves analyticEvent
        // empty and skips this event.
        String analyticEvent = "";
        String analyticLabel = "";
        String analyticAction = "";

        int id = v.getId();
        if (id == R.id.list_item_store_detail_store_detail_general_number) {
            analyticAction = "General phone number link";
            analyticLabel = "General phone number Store ID";
            analyticEvent = "general_phone_number";
        } else if (id == R.id.list_item_store_detail_commercial_number_tv) {
            analyticAction = "Commercial desk phone number link";
            analyticLabel = "Commercial desk phone number Store ID";
            analyticEvent = "commercial_phone_number";
        } else if (id == R.id.store_details_stephensons_tv) {
            analyticAction = "Stephenson's phone number link";
            analyticLabel = "Stephensons phone number Store ID";
            analyticEvent = "stephensons_phone_number";
        }
        if (!analyticEvent.isEmpty()) {
            Analytics.getInstance(mContext).logEvent(analyticEvent, "Map", "Store Detail", analyticAction, "Click"
                    , analyticLabel);
        }

        // Every clickable view bound by this adapter must carry a BUTTON_TAGS tag for this switch
        // to pick an action.
        BUTTON_TAGS tag = (BUTTON_TAGS) v.getTag();
        switch (tag) {

            case GET_DIRECTION:

                getDirection();
                break;

            case CALL_NUMBER:
                // The view id picks the number: the general-number view dials the primary number,
                // the secondary-number view dials getSecondary, and any other CALL_NUMBER view,
                // here the commercial one, dials the commercial number.
                callNumber(id == R.id.list_item_store_detail_store_detail_general_number
                        ? mStore.getPhoneNumbers().getPrimaryNumber() : id == R.id.store_details_stephensons_tv
                        ? mStore.getPhoneNumbers().getSecondary() : mStore.getPhoneNumbers().getCommercialNumber());
                break;

            case FAVOURITE:

                HashMap<String, String> params = new HashMap<>();
                params.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
                params.put("store_name", mStore.getName());

                Analytics.getInstance(mContext).logEvent("MapStoreDetails",
                        "store_details_store_saved",
                        "Tap",
                        "Star icon touched",
                        "Store Information",
                        "My saved Locations",
                        params
                );

                // The favourite is toggled first so that the new icon and the broadcast both read
                // the updated state; listeners receive the store id and its current favourite flag
                // through a local broadcast.
                PlaceManager.INSTANCE.getFavorite().toggle(v.getContext(), mStore.getId());
                ((ImageButton) v).setImageBitmap(favoritedIcon());
                Intent favoriteStatusChanged = new Intent("LOCATION_FAVORITE_CHANGED_BROADCAST");
                favoriteStatusChanged.putExtra("LOCATION_ID_KEY", mStore.getId());
                favoriteStatusChanged.putExtra("LOCATION_FAVORITE_CHANGED_VALUE", PlaceManager.INSTANCE.getFavorite().isFavorite(mStore.getId()));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(favoriteStatusChanged);
                break;
        }
    }

    /**
     * Action tags stored on clickable views at bind time and read back in onClick.
     */
    private enum BUTTON_TAGS {
        FAVOURITE,
        GET_DIRECTION,
        CALL_NUMBER,
    }

    /**
     * Constant order is the row order and the view type value; HOLIDAY_HOURS has to stay last for
     * getItemCount to drop it.
     */
    private enum VIEW_TYPE {
        MAP,
        INFO,
        STORE_HOURS,
        HOLIDAY_HOURS,
    }

    /**
     * Each row gets its own view type equal to its position, so a holder is only reused for the
     * same row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Decodes the filled or the outline heart bitmap on each call, depending on the store's
     * current favourite state.
     */
    private Bitmap favoritedIcon() {
        if (PlaceManager.INSTANCE.getFavorite().isFavorite(mStore.getId())) {
            return BitmapFactory.decodeResource(mContext.getResources(), com.dalnorio.kcpui.R.drawable.heart_active);
        } else {
            return BitmapFactory.decodeResource(mContext.getResources(), com.dalnorio.kcpui.R.drawable.heart);
        }
    }

    private void callNumber(String number) {
        // Without the call permission it is asked for (the reply comes to StoreDetailActivity) and
        // the number is called on the next tap.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mStoreDetailFragment.requireActivity(), new String[]{Manifest.permission.CALL_PHONE}, StoreDetailActivity.PHONE_PERMISSION_REQUEST_CODE);
            return;
        }

        // ACTION_CALL dials straight away rather than opening the dialer, which is why the
        // CALL_PHONE check above is needed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        try {
            mContext.startActivity(intent);
        } catch (SecurityException e) {
            Log.e("StoreDetailsAdapter", "Should never reach this stage because of preceding " +
                    "check: " + e.getLocalizedMessage());
        }
    }

    private void getDirection() {
        // Locale.ENGLISH keeps a dot as the decimal separator, so a latitude of 45.5 becomes
        // "45.500000" rather than "45,500000" under a French default locale; the store name in
        // parentheses labels the destination.
        String currentAddress = String.format(Locale.ENGLISH,"http://maps.google.com/maps?daddr=%f,%f (%s)",
                mStore.getLatitude(),mStore.getLongitude(), mStore.getName());
        Intent Iintent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(currentAddress));
        // The intent targets only the Google Maps app package, so no other app is offered to
        // handle it.
        Iintent.setPackage("com.google.android.apps.maps");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        params.put("latitude", String.valueOf(mStore.getLatitude()));
        params.put("longitude", String.valueOf(mStore.getLongitude()));
        params.put("location", mStore.getName());

        // The analytics event is logged before the map app is launched, so it is recorded even if
        // the launch fails.
        Analytics.getInstance(mContext).logEvent(
                "MapStoreDetails",
                "store_details_get_direction_btn",
                "Tap",
                "Get direction",
                "Offers - Landing",
                "Get direction was touched",
                params
        );


        try {
            mContext.startActivity(Iintent);
        } catch (SecurityException e) {
            Log.e("StoreDetailsAdapter", "Should never reach this stage because of preceding " +
                    "check: " + e.getLocalizedMessage());
        }
    }

    /**
     * Holder for the holiday row; its nested RecyclerView gets a new adapter on each bind.
     */
    private class StoreDetailHolidayViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recycleViewHolidays;

        public StoreDetailHolidayViewHolder(final View itemView) {
            super(itemView);
            this.recycleViewHolidays = (RecyclerView)itemView.findViewById(R.id.list_item_store_detail_holidays_list_view);

        }
    }
}
