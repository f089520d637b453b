/*
 * Shows stores as a list beneath a resizable map. Store data is fetched through a retry manager
 * and converted by populateStores into adapter models. These models sit in an activity-scoped view
 * model, and the adapter's active list decides which of the prebuilt, hidden map markers are
 * shown. Map taps, marker taps, camera moves, the banner and the location button switch between
 * MapState values through toggleMapState, which animates the map container's height and then
 * refreshes the list. Local broadcasts and in-app observer events for search and filter trigger
 * favourite updates and data reloads. The map view is handed the fragment's create, resume, pause,
 * destroy and low-memory calls.
 */
package presentation.fragments.stores;

import analytics.Analytics;
import analytics.AnalyticsTags;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnorio.kcpui.maps.KCPMapView;
import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import com.dalnorio.kcpui.maps.PlaceListAdaptor;
import com.dalnorio.kcpui.maps.PlaceListFonts;
import com.dalnorio.kcpui.maps.PlaceListListener;
import com.zenmetix.contractorrewards.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import managers.InAppObserver;
import managers.InAppObserverManager;
import managers.InAppObserverManager.Type;
import managers.NetworkRetryManager;
import managers.localization.Language;
import managers.localization.LocalizationManager;
import managers.place.PlaceManager;

import models.realm.StoreRealmModel;
import models.view_models.LocationsViewModel;

import networking.RealmModelResponseListener;

import org.jetbrains.annotations.NotNull;

import presentation.activities.BaseActivity;
import presentation.activities.StoreDetailActivity;
import presentation.activities.StoreFilterActivity;
import presentation.activities.main.PermissionManager;
import presentation.views.ExpandMapBannerView;

import utilities.LogUtils;
import utilities.StoreHoursUtil;

import static managers.InAppObserverManager.Type.PLACE_FILTERED;
import static managers.InAppObserverManager.Type.PLACE_SEARCHED;

public class StoreListWithMapFragment extends Fragment implements
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback,
        AdapterView.OnItemClickListener,
        PlaceListListener,
        GoogleMap.OnMapClickListener,
        View.OnClickListener,
        GoogleMap.OnMarkerClickListener,
        SearchView.OnQueryTextListener,
        RealmModelResponseListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        InAppObserver {

    /**
     * Layout modes of the map and list pair. In toggleMapState each mode sets a target map height:
     * a short map above the list, a map filling all but one store row, a map filling the whole
     * view, or a map collapsed to zero for search.
     */
    public enum MapState
    {
        LIST_SHOWING,
        SINGLE_STORE_VIEW,
        MAP_FULLY_EXPANDED,
        SEARCH_MODE
    }

    final static public String TAG = "StoreListWithMapFragment";

    /**
     * Extra key under which onItemClick passes the already formatted distance to the store detail
     * screen.
     */
    static final String FORMATTED_DISTANCE_KEY = "FORMATTED_DISTANCE_KEY";
    /**
     * Broadcast action and extras read by locationFavoriteChangedReceiver, which takes a store ID
     * and its new favourite flag.
     */
    public static final String LOCATION_FAVORITE_CHANGED_BROADCAST = "LOCATION_FAVORITE_CHANGED_BROADCAST";
    public static final String LOCATION_FAVORITE_CHANGED_VALUE = "LOCATION_FAVORITE_CHANGED_VALUE";
    public static final String LOCATION_ID_KEY = "LOCATION_ID_KEY";
    /**
     * Shared by the map height animation and the banner fade, so both finish together.
     */
    private static final long MAP_CHANGE_ANIMATION_DURATION = 250L;
    /**
     * Zoom used when centring on the user, on a location fix or on a search result.
     */
    private static final int MAP_ZOOM = 10;
    private static final int PERMISSION_REQUEST_LOCATION_CODE = 1001;
    /**
     * Camera target, at zoom 3, for the first map set-up when location permission is missing.
     */
    private static final LatLng defaultLatLang = new LatLng(43.711793, -95.104392);

    private Button btnAllStores;
    private Button btnFavouriteStores;
    private FloatingActionButton btnZoomToLocation;
    private LinearLayout buttonSelectorGroup;
    private TextView filterIndicator;
    private Geocoder geoCoder;
    private GoogleMap googleMap;
    private ListView listView;
    private ExpandMapBannerView mapBannerView;
    private KCPMapView mapView;
    /**
     * Captured in onPause and restored in onMapReady once the map has been set up before; the
     * location button rewrites its target to the user's position.
     */
    @Nullable
    private CameraPosition pausedCameraPosition;
    private PlaceListAdaptor placeListAdaptor;
    private ProgressBar progressBar;
    private TextView tvNoResults;
    private LocationsViewModel viewModel;
    @Nullable
    private LocationListener networkLocationListener;

    /**
     * Set by populateStores so the next updateStoreSortOrder sorts by distance even when the
     * location is unchanged; cleared once that sort runs.
     */
    private boolean isNewDataAvailable = false;
    /**
     * Remembers the selected tab so onResume, onMapReady and a successful fetch can apply it
     * again.
     */
    private boolean isAllStores = true;
    /**
     * False until the first onMapReady finishes. After that, onCreateView skips the maps
     * initializer and the spinner, and onMapReady restores the paused camera instead of reading
     * the device location.
     */
    private boolean isMapInited = false;
    /**
     * Armed one second after entering single-store view, so camera motion caused by the marker tap
     * itself does not collapse that view at once; onCameraMove and onPause consume it.
     */
    private AtomicBoolean isEnablePanToDeselect = new AtomicBoolean(false);
    @Nullable
    private Language cachedLanguage = null;

    /**
     * Both tab buttons share this listener, and toggleStoreButton tells them apart by view ID.
     */
    private View.OnClickListener storeButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleStoreButton(view);
        }
    };

    /**
     * mRetryRunnable is registered with this manager only when the view model holds no stores;
     * failures go back through retry and successes through succeed.
     */
    private NetworkRetryManager mRetryManager = NetworkRetryManager.Companion.getMain();

    // Updates the favourite flag of a store changed elsewhere in the app
    private BroadcastReceiver locationFavoriteChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and missing or empty IDs are ignored. The view model and adapter used
            // below are set in onCreateView before this receiver is registered.
            if (intent == null) {
                return;
            }
            String locationId = intent.getStringExtra(LOCATION_ID_KEY);
            if (locationId != null && !locationId.isEmpty()) {
                boolean isFavorite = intent.getBooleanExtra(LOCATION_FAVORITE_CHANGED_VALUE, false);
                viewModel.updateFavoriteValue(locationId, isFavorite);
                placeListAdaptor.notifyDataSetChanged();
            }
        }
    };

    /**
     * Permission granted elsewhere: asking for the map again makes onMapReady run, and it now sees
     * the permission.
     */
    private BroadcastReceiver mapPermissionGrantedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mapView.getMapAsync(StoreListWithMapFragment.this);
        }
    };

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_location, container, false);

        // Scoped to the activity, so store lists, markers, fonts and map state outlive this
        // fragment's view.
        viewModel = ViewModelProviders.of(getActivity()).get(LocationsViewModel.class);
        geoCoder = new Geocoder(getContext(), Locale.getDefault());
        tvNoResults = view.findViewById(R.id.fragment_location_no_results_tv);
        // Only needed before the first onMapReady, which initialises maps itself.
        if(!isMapInited) {
            MapsInitializer.initialize(getContext());
        }

        progressBar = view.findViewById(R.id.fragment_location_list_loader);
        btnZoomToLocation = view.findViewById(R.id.fragment_location_action_button_location);

        FloatingActionButton btnFilter = view.findViewById(R.id.btn_filter);
        filterIndicator = view.findViewById(R.id.tv_filter);

        btnAllStores = view.findViewById(R.id.btnAllStores);
        btnFavouriteStores = view.findViewById(R.id.btnFavouriteStores);

        btnAllStores.setOnClickListener(storeButtonClickListener);
        btnFavouriteStores.setOnClickListener(storeButtonClickListener);
        btnZoomToLocation.setOnClickListener(this);
        btnFilter.setOnClickListener(this);

        mapView = view.findViewById(R.id.fragment_location_store_map);
        // The map view must get onCreate with the saved state before getMapAsync; its later
        // lifecycle calls are forwarded in onResume, onPause, onDestroyView and onLowMemory.
        mapView.onCreate(savedInstanceState);

        mapView.setViewParent(container);
        mapView.getMapAsync(this);

        listView = view.findViewById(R.id.fragment_location_store_list_view);

        if (!isMapInited) {
            progressBar.setVisibility(View.VISIBLE);
        }

        tvNoResults.setVisibility(View.GONE);

        // Fetches only when nothing is cached; otherwise the stored lists are reused. The result
        // comes back through objectFetchSuccess or objectFetchFailed via mRetryRunnable.
        if (viewModel.getFullStoreModelList().size() == 0) {

            isNewDataAvailable = false;
            viewModel.getFilteredModelList().clear();
            viewModel.getFullStoreModelList().clear();

            this.mRetryManager.register(this.mRetryRunnable, (BaseActivity) this.getActivity());
            this.mRetryManager.run();
        }

        // Fonts are built once and kept in the view model, so later views reuse them.
        if (viewModel.getPlaceListFonts() == null) {
            // Place table cell custom fonts
            PlaceListFonts fonts = new PlaceListFonts();
            fonts.setPlaceDistance(ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
            fonts.setPlaceName(ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
            fonts.setPlaceStatus(ResourcesCompat.getFont(getContext(), R.font.dinn_regular));

            viewModel.setPlaceListFonts(fonts);
        }

        // The adapter is given the view model's filtered and full lists, the current location and
        // this fragment as its listener for favourite taps and list updates.
        placeListAdaptor = new PlaceListAdaptor(
                getContext(),
                R.layout.list_item_store,
                viewModel.getFilteredModelList(),
                viewModel.getFullStoreModelList(),
                viewModel.getCurrentLocation(),
                this,
                viewModel.getPlaceListFonts()
        );

        placeListAdaptor.mOpenStatusFontColourID = ContextCompat.getColor(getContext(), R.color.store_list_open_status_font_color);
        placeListAdaptor.mTitleFontColourID = ContextCompat.getColor(getContext(), R.color.information_header_text);
        placeListAdaptor.mDistanceFontColourID = ContextCompat.getColor(getContext(), R.color.font_text_ternary);
        placeListAdaptor.mListItemBackgroundColorID = ContextCompat.getColor(getContext(), R.color.background_white);
        placeListAdaptor.mListItemRippleDrawableID = R.drawable.selectable_item_background;
        placeListAdaptor.mNextArrowDrawableId = R.drawable.iv_cell_next_arrow;

        // Row taps open the store detail screen through onItemClick.
        listView.setAdapter(placeListAdaptor);
        listView.setOnItemClickListener(this);

        mapBannerView = view.findViewById(R.id.fragment_location_store_banner);
        mapBannerView.setOnClickListener(this);
        buttonSelectorGroup = view.findViewById(R.id.btn_selector);
        // If permissions have not been granted, and permissions have not been denied previously, request for permission
        if (getContext() != null &&
                !KCPMapView.locationPermissionsGranted(getContext()) &&
                !PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("location_permission_denied", false))
        {
            this.requestLocationPermission();
        }

        // Register broadcast receiver for updating favourites
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationFavoriteChangedReceiver, new IntentFilter(LOCATION_FAVORITE_CHANGED_BROADCAST));
        // Both receivers are unregistered in onDestroy, not when the view goes.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mapPermissionGrantedReceiver, new IntentFilter(PermissionManager.MAP_PERMISSION_GRANTED_BROADCAST));
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Forwarded so the map view resumes its rendering along with the fragment.
        mapView.onResume();

        // reload store data if the language is changed
        if (this.cachedLanguage != null && !LocalizationManager.INSTANCE.getCurrent().equals(this.cachedLanguage)) {
            this.populateStores();
        }

        // Subscribes to search and filter events; invoke sends each one to reloadDataIfNeeded.
        InAppObserverManager.INSTANCE.registerAndInvoke(this);
        this.cachedLanguage = LocalizationManager.INSTANCE.getCurrent();
        // Applying the tab again re-sorts and refreshes the list and the no-results label with
        // whatever changed while paused.
        this.toggleStoreButton(isAllStores? btnAllStores : btnFavouriteStores);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
        InAppObserverManager.INSTANCE.deregister(this);

        // Saves the camera so onMapReady can restore it when the map is set up again.
        if (googleMap != null)
        {
            pausedCameraPosition = googleMap.getCameraPosition();
        }

        // Leaving while a single store is shown and pan-deselect is armed returns the map to fully
        // expanded, with the flag cleared first.
        if (viewModel.getMapState() == MapState.SINGLE_STORE_VIEW)
        {
            if (isEnablePanToDeselect.get())
            {
                isEnablePanToDeselect.set(false);
                viewModel.setMarkerClick(false);
                toggleMapState(MapState.MAP_FULLY_EXPANDED);
            }
        }
    }

    /**
     * The filter indicator is refreshed every time; stores and markers are rebuilt only when
     * PlaceManager reports a reload is needed. Then the camera centres on the user through the
     * location button path (only with permission), or else fits all stores.
     */
    private void reloadDataIfNeeded() {
        redrawFilterIndicator();

        if (PlaceManager.INSTANCE.isReloadNeeded()) {
            populateStores();
            updateMapMarkers();

            if (PlaceManager.INSTANCE.isFocusToLocationNeeded() && KCPMapView.locationPermissionsGranted(getContext())) {
                onClick(btnZoomToLocation);
            } else {
                mapZoomOutToFitAllMarkers();
            }
        }
    }

    private void redrawFilterIndicator() {
        // Shown only while a filter is active, with the filter's own indicator text.
        filterIndicator.setVisibility(PlaceManager.INSTANCE.getFilter().isFiltering() ? View.VISIBLE : View.GONE);
        filterIndicator.setText(PlaceManager.INSTANCE.getFilter().getFilterIndicator());
    }

    /**
     * The tapped button is selected and gets the medium font; the other is deselected and gets the
     * regular font. Any view other than the favourites button counts as All, and the list follows
     * through toggleStoreList.
     */
    private void toggleStoreButton(View view)
    {
        if (view.getId() == R.id.btnFavouriteStores)
        {
            btnAllStores.setSelected(false);
            btnAllStores.setTypeface(ResourcesCompat.getFont(getContext(), R.font.dinn_regular));
            btnFavouriteStores.setTypeface(ResourcesCompat.getFont(getContext(), R.font.dinn_medium));

            isAllStores = false;
        }
        else
        {
            btnFavouriteStores.setSelected(false);
            btnAllStores.setTypeface(ResourcesCompat.getFont(getContext(), R.font.dinn_medium));
            btnFavouriteStores.setTypeface(ResourcesCompat.getFont(getContext(), R.font.dinn_regular));

            isAllStores = true;
        }

        view.setSelected(true);
        toggleStoreList(isAllStores);
    }

    private void toggleStoreList(boolean showAll)
    {
        // All: re-sort by distance, show the full list, and show the no-results label only when
        // the active list is empty. Favourites: hide the label with INVISIBLE, so it keeps its
        // space.
        placeListAdaptor.setIsFavBtnSelected(!showAll);
        if (showAll) {
            updateStoreSortOrder();
            placeListAdaptor.showFullList();
            tvNoResults.setVisibility(placeListAdaptor.getActiveViewModels().isEmpty() ? View.VISIBLE : View.INVISIBLE);
        } else {
            // Favourites changed while this fragment was away reached no receiver: re-read them.
            for (PlaceListAdapterModel model : viewModel.getFullStoreModelList())
                model.setFavourited(PlaceManager.INSTANCE.getFavorite().isFavorite(model.getPlaceID()));
            placeListAdaptor.showFavouriteLocations();
            tvNoResults.setVisibility(View.INVISIBLE);
        }
    }

    private void dismissKeyboard()
    {
        // Without an activity there is no input manager or window to work with.
        if (getActivity() == null)
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null)
        {
            // The keyboard is hidden only when it is accepting text and some view has focus, since
            // the window token comes from that focused view.
            if (inputMethodManager.isAcceptingText() && getActivity() != null && getActivity().getCurrentFocus() != null)
            {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
        // Focus is moved to the list view after the keyboard is dismissed.
        listView.requestFocus();
    }

   /**
    * Does nothing until onMapReady has set googleMap (it builds them then). It rebuilds one hidden
    * marker per store from getAllStores, and updateMapMarkers later decides which are visible.
    */
   private void createMapMarkers(){
        // Clearing the map removes every old marker; each new one is stored under its store ID, so
        // a rebuild overwrites the previous entry for that store.
        if (googleMap == null) return;
        googleMap.clear();

        // Uses getAllStores rather than getStores, so a marker exists for every store and the
        // filter only changes visibility.
        final List<StoreRealmModel> storeRealmModels = PlaceManager.INSTANCE.getAllStores();
        for (int i = 0; i < storeRealmModels.size(); i++) {
            StoreRealmModel storeRealmModel = storeRealmModels.get(i);
            Location loc = storeRealmModel.getLocation();
            addMapMarker(
                    googleMap,
                    new LatLng(loc.getLatitude(), loc.getLongitude()),
                    storeRealmModel.getId(),
                    storeRealmModel.getId(),
                    resolveStoreIcon(storeRealmModel.getStoreType())
            );
        }
    }

    private void updateMapMarkers()
    {
        // Hides every marker except those with an open info window, then shows the marker of each
        // model in the adapter's active list. For example, with ten markers and three active
        // models, three markers end up visible, plus any whose info window is open.
        ArrayList<PlaceListAdapterModel> placeList = placeListAdaptor.getActiveViewModels();

        // Make markers not in the new list invisible
        for (Marker marker : viewModel.getMapMarkers().values())
        {
            if (!marker.isInfoWindowShown())
            {
                marker.setVisible(false);
            }
        }

        // Make markers in the active list visible
        for (PlaceListAdapterModel model : placeList)
        {
            Marker marker = viewModel.getMapMarkers().get(model.getPlaceID());
            if (marker != null)
            {
                marker.setVisible(true);
            } else {
                // A model whose ID has no marker is only logged and skipped.
                LogUtils.Companion.p(
                    LogUtils.Level.D,
                    getClass().getSimpleName(),
                    new StringBuilder("Cannot find the marker with placeId: ")
                            .append(model.getPlaceID()).toString()
                );
            }
        }
    }

    private void populateStores()
    {
        // Rebuilds the full and favourites lists from scratch, so removed stores disappear and
        // none are duplicated.
        List<StoreRealmModel> models = PlaceManager.INSTANCE.getStores();

        viewModel.getFullStoreModelList().clear();
        viewModel.getFavouriteStoresList().clear();

        for (StoreRealmModel model : models) {

            PlaceListAdapterModel formattedModel = new PlaceListAdapterModel();

            formattedModel.setAccessoryImageID(R.drawable.menu_cell_arrow);
            formattedModel.setFavouriteButtonImageID(R.drawable.star);
            formattedModel.setFavouriteButtonSelectedImageID(com.dalnorio.kcpui.R.drawable.heart_active);

            // The favourite flag is read from PlaceManager's stored favourites, not from the
            // previous models.
            formattedModel.setFavourited(PlaceManager.INSTANCE.getFavorite().isFavorite(model.getId()));

            formattedModel.setPlaceID(model.getId());
            formattedModel.setStoreName(model.getName());
            formattedModel.setStoreAddress(model.getAddress());
            formattedModel.setStoreType(model.getStoreType());
            formattedModel.setStoreIcon(resolveStoreIcon(model.getStoreType()));

            // The day index comes from the Calendar DAY_OF_WEEK value via StoreHoursUtil; each
            // store's business hours list must have an entry at that index, or get throws.
            int curDayIndex = StoreHoursUtil.indexForDayOfWeekMondayFriday(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            String hoursStatus = StoreHoursUtil.getOpeningClosingStatus(
                    model.getBusinessHoursList().get(curDayIndex).getOpeningHours(),
                    model.getBusinessHoursList().get(curDayIndex).getClosingHours(),
                    getResources()
            );

            formattedModel.setStoreOpenStatus(hoursStatus);

            // The provider string only labels the Location; latitude and longitude come from the
            // store.
            Location location = new Location("Store Location");
            location.setLatitude(model.getLatitude());
            location.setLongitude(model.getLongitude());
            formattedModel.setStoreLocation(location);

            viewModel.getFullStoreModelList().add(formattedModel);

            if (formattedModel.isFavourited())
            {
                viewModel.addStoreToFavouritesList(formattedModel);
            }
        }

        // The adapter gets the freshly built favourites list used by the Favourites tab.
        placeListAdaptor.setFavouritesList(viewModel.getFavouriteStoresList());

        // Forces the sort below to run with the current location even when it has not moved.
        isNewDataAvailable = true;
        updateStoreSortOrder();
        placeListAdaptor.showFullList();
        progressBar.setVisibility(View.GONE);

        if (viewModel.getFullStoreModelList().size() == 0) {
            tvNoResults.setVisibility(View.VISIBLE);
        } else {
            tvNoResults.setVisibility(View.GONE);
        }
    }

    private void toggleMapState(final MapState newState)
    {
        // Requests are dropped while an animation runs or the fragment is detached, so a rapid
        // second tap during the 250 ms is ignored.
        if (viewModel.getAnimating())
        {
            return;
        }

        if (!this.isAdded()) {
            return;
        }

        // animate the map size - different for the different states
        final RelativeLayout mapContainer = (RelativeLayout) mapView.getParent();

        // Each handled case replaces this empty animator with one running from the container's
        // measured height to the state's target height.
        ValueAnimator anim = new ValueAnimator();

        // Scroll bar and fading edge are switched back on for every state; only single-store view
        // turns them off.
        listView.setVerticalScrollBarEnabled(true);
        listView.setVerticalFadingEdgeEnabled(true);

        switch (newState) {
            case MAP_FULLY_EXPANDED:
                HashMap<String, String> analytics = new HashMap<>();

                analytics.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());

                Analytics.getInstance(getContext()).logEvent("Map", "map_expansion", "Tap", "Expand map row", "Map landing", "Expand Map", analytics);
                // Grows the map to the whole fragment view height and clears the adapter's filter.
                anim = ValueAnimator.ofInt(mapContainer.getMeasuredHeight(), this.getView().getMeasuredHeight());
                viewModel.setMapState(MapState.MAP_FULLY_EXPANDED);
                mapBannerView.toggleStatus(true);
                mapBannerView.animate().alpha(1.0f).setDuration(MAP_CHANGE_ANIMATION_DURATION).start();
                placeListAdaptor.getFilter().filter(null);
                break;

            case SINGLE_STORE_VIEW:
                int btnHeight = Math.round(getContext().getResources().getDimension(R.dimen.stores_list_item_height));
                int lineHeight = Math.round(getContext().getResources().getDimension(com.dalnorio.kcpui.R.dimen.store_list_one_line_height));
                anim = ValueAnimator.ofInt(mapContainer.getMeasuredHeight(), this.getView().getMeasuredHeight() - (btnHeight + lineHeight * (placeListAdaptor.firstRowLineNumber - 1)));
                mapBannerView.toggleStatus(true);
                this.isEnablePanToDeselect.set(false);
                viewModel.setMapState(MapState.SINGLE_STORE_VIEW);
                mapBannerView.animate().alpha(1.0f).setDuration(MAP_CHANGE_ANIMATION_DURATION).start();

                listView.setVerticalScrollBarEnabled(false);
                listView.setVerticalFadingEdgeEnabled(false);
                buttonSelectorGroup.setVisibility(View.GONE);

                // The Handler is created on the main thread here. After one second it arms
                // pan-deselect only if the state is still single-store view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            if (viewModel.getMapState() == MapState.SINGLE_STORE_VIEW)
                                isEnablePanToDeselect.set(true);
                    }
                }, 1000);
                break;

            case LIST_SHOWING:
                // Shrinks the map to the fixed list-mode height and shows the tab buttons again.
                anim = ValueAnimator.ofInt(mapContainer.getMeasuredHeight(), Math.round(getContext().getResources().getDimension(R.dimen.store_list_map_height)));
                mapBannerView.toggleStatus(false);
                viewModel.setMapState(MapState.LIST_SHOWING);
                mapBannerView.animate().alpha(1.0f).setDuration(MAP_CHANGE_ANIMATION_DURATION).start();
                buttonSelectorGroup.setVisibility(View.VISIBLE);
                break;

            case SEARCH_MODE:
                // Collapses the map to zero height and fades the banner out.
                anim = ValueAnimator.ofInt(mapContainer.getMeasuredHeight(), 0);
                viewModel.setMapState(MapState.SEARCH_MODE);
                mapBannerView.animate().alpha(0.0f).setDuration(MAP_CHANGE_ANIMATION_DURATION).start();
                buttonSelectorGroup.setVisibility(View.VISIBLE);
                break;

            default: break;
        }

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated height into the container's layout params, which
                // triggers a relayout.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mapContainer.getLayoutParams();
                layoutParams.height = val;
                mapContainer.setLayoutParams(layoutParams);
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animating flag is cleared and the state recorded. For every state except
                // single-store view, the list is refreshed for the current tab.
                viewModel.setAnimating(false);
                viewModel.setMapState(newState);
                if (!newState.equals(MapState.SINGLE_STORE_VIEW)) {
                    toggleStoreList(!placeListAdaptor.getIsFavBtnSelected());
                }
            }
        });

        anim.setDuration(MAP_CHANGE_ANIMATION_DURATION);
        // Set just before start so any toggleMapState call made during the animation returns
        // early.
        viewModel.setAnimating(true);
        anim.start();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap)
    {
        // A callback that arrives after the fragment is detached is ignored.
        if (googleMap == null || !this.isAdded()) {
            return;
        }

        // The map is kept so marker, camera and search code can use it; before this point
        // createMapMarkers does nothing.
        this.googleMap = googleMap;
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnCameraIdleListener(this);
        this.googleMap.setOnCameraMoveListener(this);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        MapsInitializer.initialize(getContext());

        boolean permissionsAllowed = KCPMapView.locationPermissionsGranted(getContext());

        // First set-up with permission: centre on the best provider's last known fix, record it
        // through isLocationChanged, then wait for one network fix.
        if (!isMapInited)
        {
            if (permissionsAllowed)
            {
                final LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                String provider = locationManager.getBestProvider(new Criteria(), false);

                //noinspection MissingPermission
                Location loc = locationManager.getLastKnownLocation(provider);
                isLocationChanged(loc);

                if (loc != null)
                {
                    // Animates only the first time for this view model; later set-ups jump
                    // straight to the location.
                    if (viewModel.getPerformedInitialZoom())
                    {
                        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), MAP_ZOOM));
                    } else {
                        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), MAP_ZOOM));
                        viewModel.setPerformedInitialZoom(true);
                    }
                }

                // On the first non-null fix it stores the location, re-sorts the list by distance
                // if stores exist, animates the camera there and then unregisters itself.
                networkLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (location != null) {
                            viewModel.setCurrentLocation(location);
                            if (viewModel.getFullStoreModelList().size() > 0) {
                                 progressBar.setVisibility(View.VISIBLE);
                                placeListAdaptor.locationChanged(viewModel.getCurrentLocation());
                                progressBar.setVisibility(View.GONE);
                            }
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), MAP_ZOOM));

                            locationManager.removeUpdates(this);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                // Zero minimum time and distance, so the first available fix arrives as soon as
                // the provider has one.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkLocationListener);

                //noinspection MissingPermission
                this.googleMap.setMyLocationEnabled(true);
            } else {
                // Without permission the camera starts at the fallback target, zoomed far out at
                // 3.
                this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLang, 3));
            }
        } else {
            // Later set-ups restore the camera saved in onPause instead of reading the device
            // location.
            if (pausedCameraPosition != null)
            {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(pausedCameraPosition));
            }

            if (permissionsAllowed)
            {
                //noinspection MissingPermission
                this.googleMap.setMyLocationEnabled(true);
            }
        }

        // The built-in location button is hidden because the floating action button does the same
        // job through onClick.
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Bottom padding the height of the banner keeps map controls and camera centring clear of
        // the banner.
        this.googleMap.setPadding(0, 0, 0, mapBannerView.getMeasuredHeight());

        // Markers are built here because this is the first point where googleMap is set.
        createMapMarkers();

        toggleStoreButton(isAllStores ? btnAllStores : btnFavouriteStores);

        // The map view is resumed again after set-up; isMapInited is set last so the steps above
        // can tell a first set-up from a later one.
        mapView.onResume();
        isMapInited = true;

    }

    private boolean isLocationChanged(final Location location)
    {
        // A null fix counts as unchanged and stores nothing.
        if (location == null) {
            return false;
        }
        // Exact equality, not a distance threshold. The same latitude and longitude as the view
        // model's last known location return false; any difference stores the fix as both current
        // and last known and returns true.
        final boolean isCloseEnough = (location.getLatitude() == viewModel.getLastKnownLocation().getLatitude()
                && location.getLongitude() == viewModel.getLastKnownLocation().getLongitude());

        if(isCloseEnough) {
            return false;
        } else {
            viewModel.setCurrentLocation(location);
            viewModel.setLastKnownLocation(location);
            return true;
        }

    }

    private void addMapMarker(GoogleMap map, LatLng location, String placeID, String title, int iconResID)
    {
        // With no map nothing is added. Each marker starts hidden and is tagged with its place ID,
        // which onMarkerClick matches against the models.
        if (map != null)
        {
            Marker marker = map.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(iconResID)));
            marker.setTag(placeID);
            marker.setVisible(false);
            viewModel.getMapMarkers().put(title, marker);
        }
    }

    private int resolveStoreIcon(PlaceListAdapterModel.StoreType storeType)
    {
        // Any store type not listed below keeps the default drawable; the same icon serves both
        // markers and list rows.
        int id = R.drawable.lowes_stores;
        switch (storeType) {
            case RONA:
                id = R.drawable.rona_stores;
                break;
            case RENODEPOT:
                id = R.drawable.reno_depot_stores;
                break;
        }
        return id;
    }

    private void requestLocationPermission()
    {
        // Fine and coarse location are asked for together; the result goes to the activity, which
        // broadcasts MAP_PERMISSION_GRANTED_BROADCAST to this fragment's receiver.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSION_REQUEST_LOCATION_CODE);
    }

    @SuppressWarnings({"MissingPermission"})
    private void updateStoreSortOrder()
    {
        // With permission, the list is re-sorted from the current location when new data arrived
        // or the last known fix has moved. Since && binds tighter than ||, new data alone is
        // enough. Without permission the adapter gets a null location.
        if(KCPMapView.locationPermissionsGranted(getContext())) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            String provider = locationManager.getBestProvider(new Criteria(), false);
            Location loc = locationManager.getLastKnownLocation(provider);
            if(isNewDataAvailable || loc != null  && isLocationChanged(loc)) {

                // Sorting waits until stores and a current location both exist, and only then
                // clears the new-data flag and the spinner.
                if (viewModel.getFullStoreModelList().size() > 0 && viewModel.getCurrentLocation() !=null) {
                    placeListAdaptor.locationChanged(viewModel.getCurrentLocation());
                    isNewDataAvailable = false;
                    progressBar.setVisibility(View.GONE);
                }
            }
        } else {
            placeListAdaptor.locationChanged(null);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(getContext(), StoreDetailActivity.class);

        // The position indexes the adapter's active models, which are the rows currently shown.
        PlaceListAdapterModel model = placeListAdaptor.getActiveViewModels().get(position);
        String formattedDistance = KCPMapView.getFormattedDistance(model.getStoreLocation(), viewModel.getCurrentLocation(), getContext(), false);

        HashMap<String, String> analytics = new HashMap<>();

        analytics.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        analytics.put("store_name", model.getStoreName());

        Analytics.getInstance(getContext()).logEvent("Map", "map_store_selected", "Tap", "A store was selected", "Map landing", "A store was selected", analytics);

        // The detail screen gets the store ID under "id" and the distance already formatted here.
        intent.putExtra("id", model.getPlaceID());
        intent.putExtra(FORMATTED_DISTANCE_KEY, formattedDistance);
        startActivity(intent);
    }

    @SuppressWarnings("ConstantConditions")
    private void mapZoomOutToFitAllMarkers() {
        List<StoreRealmModel> storeRealmModels = PlaceManager.INSTANCE.getStores();
        // Skipped with no stores, because bounds need at least one point, or before the map is
        // ready.
        if (storeRealmModels.isEmpty() || googleMap == null) {
            // if no stores or no map yet, skip the map-zoom
            return;
        }

        // Bounds grow to include every store from getStores, then the camera animates to fit them
        // with 50 px of padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (StoreRealmModel model : storeRealmModels) {
            builder.include(new LatLng(model.getLatitude(), model.getLongitude()));
        }

        LatLngBounds bounds = builder.build();
        int padding = 50;

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);
    }

    @Override
    public void placeFavourited(ListView listView, int position)
    {
        HashMap<String, String> analytics = new HashMap<>();

        analytics.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());

        Analytics.getInstance(getContext()).logEvent("Map", "map_store_saved", "Tap", "Star icon touched", "Map landing", "My saved Locations", analytics);

        boolean newValue;

        // Flips the flag on the tapped row's model and saves the new value through PlaceManager,
        // but only while a context is available.
        PlaceListAdapterModel model = placeListAdaptor.getActiveViewModels().get(position);

        newValue = !model.isFavourited();
        model.setFavourited(newValue);

        if (getContext() != null) {
            PlaceManager.INSTANCE.getFavorite().setFavorite(getContext(), model.getPlaceID(), newValue);
        }
    }

    @Override
    public void listUpdated()
    {
        // Adapter callback after its active list changes: markers are synced to the new list and
        // the rows redrawn, skipped once detached.
        if(isAdded()) {
            updateMapMarkers();
            placeListAdaptor.notifyDataSetChanged();
        }
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // Tapping empty map disarms pan-deselect, clears the marker-tap flag and expands the map.
        isEnablePanToDeselect.set(false);
        viewModel.setMarkerClick(false);
        toggleMapState(MapState.MAP_FULLY_EXPANDED);
    }

    @Override
    public void onClick(View view)
    {
        Context context = this.getContext();

        // Taps arriving after detach are ignored.
        if (context == null)
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.btn_filter:
                Intent intent = new Intent(getContext(), StoreFilterActivity.class);
                getContext().startActivity(intent);
                break;

            case R.id.fragment_location_store_banner:
                Analytics.getInstance(getContext()).logEvent("expand_map_view", "Map", "Search map", "Expand map row", "Click", "Expand map row");
                dismissKeyboard();
                // The banner switches list mode to fully expanded, and any other state back to
                // list mode. The list is refreshed at once for the All tab selection, in case the
                // animation request was dropped.
                if (viewModel.getMapState().equals(MapState.LIST_SHOWING))
                    toggleMapState(MapState.MAP_FULLY_EXPANDED);
                else
                    toggleMapState(MapState.LIST_SHOWING);

                viewModel.setMarkerClick(false);
                toggleStoreList(btnAllStores.isSelected());
                break;

            case R.id.fragment_location_action_button_location:
                // Without permission it asks again and re-sorts, which clears distances until
                // permission arrives.
                if (!KCPMapView.locationPermissionsGranted(context))
                {
                    requestLocationPermission();
                    updateStoreSortOrder();
                } else if (googleMap != null) {
                    // Rewrites the saved camera to the user's position at MAP_ZOOM, keeping its
                    // bearing and tilt, so a later resume restores this spot.
                    if (pausedCameraPosition != null) {
                        Location loc = KCPMapView.getCurrentUserLocation(context, new Criteria());
                        if (loc != null) {
                            LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                            pausedCameraPosition = new CameraPosition.Builder()
                                    .target(latLng)
                                    .zoom(MAP_ZOOM)
                                    .bearing(pausedCameraPosition.bearing)
                                    .tilt(pausedCameraPosition.tilt)
                                    .build();
                        }
                    }
                    // Returns to list mode, then zooms to the user; the analytics event below is
                    // logged whether or not permission was granted.
                    toggleMapState(MapState.LIST_SHOWING);
                    KCPMapView.zoomToUserLocation(googleMap, context, MAP_ZOOM);
                }

                HashMap<String, String> analytics = new HashMap<>();

                analytics.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());

                Analytics.getInstance(getContext()).logEvent("Map", "map_zoom", "Tap", "Centrelizing my location", "Map landing", "A store was selected", analytics);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        PlaceListAdapterModel selectedModel = null;

        // Linear search of the full list for the model whose ID equals the marker's tag, set in
        // addMapMarker.
        for (PlaceListAdapterModel model : viewModel.getFullStoreModelList())
        {
            if (model.getPlaceID().equals(marker.getTag()))
            {
                selectedModel = model;
                break;
            }
        }

        if (selectedModel == null)
        {
            LogUtils.Companion.p(
                LogUtils.Level.WTF,
                "StoreListWithMapFragment",
                "Cannot get selected place model. This should not be possible. Mistake when creating the place tag?"
            );
            return false;
        } else {
            // The list shows only the tapped store. The state change is posted to the main looper,
            // so it runs after this callback returns.
            placeListAdaptor.showSingleLocation(selectedModel);
            viewModel.setMarkerClick(true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toggleMapState(MapState.SINGLE_STORE_VIEW);
                }
            });
            // Returning false lets the map carry out its default marker behaviour, centring on the
            // marker and opening its info window.
            return false;
        }
    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMove()
    {
        // Collapses single-store view only once pan-deselect is armed. For example, camera motion
        // within the first second after a marker tap is ignored, while a user pan after that
        // expands the map.
        if (viewModel.getMapState() == MapState.SINGLE_STORE_VIEW)
        {
            if (isEnablePanToDeselect.get()) {
                isEnablePanToDeselect.set(false);
                viewModel.setMarkerClick(false);
                toggleMapState(MapState.MAP_FULLY_EXPANDED);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String searchText)
    {
        HashMap<String, String> analytics = new HashMap<>();

        analytics.put("member_id", AnalyticsTags.PARAMS_VAL.getLoginMemberId());
        analytics.put("search_text", searchText);

        Analytics.getInstance(getContext()).logEvent("Map", "map_done_btn", "Tap", "Done button", "Search map", "Search location done", analytics);

        // Appends ", CA" unless the query already ends with it, compared in upper case. For
        // example, "abc" becomes "abc, CA" and "abc, ca" stays as it is.
        if (!searchText.toUpperCase().endsWith(", CA"))
            searchText = searchText + ", CA";

        final String query = searchText;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    // Geocoder lookup limited to one result, run on a worker thread with the
                    // result applied on the main thread. An IOException only dismisses the
                    // keyboard, leaving the map and list as they were.
                    final List<Address> locations = geoCoder.getFromLocationName(query, 1);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The lookup can outlive the fragment, so a detached fragment skips
                            // the result.
                            if (!isAdded()) return;
                            if (locations != null && locations.size() > 0)
                            {
                                Address location = locations.get(0);
                                Location loc = new Location("Search Location");
                                loc.setLatitude(location.getLatitude());
                                loc.setLongitude(location.getLongitude());
                                dismissKeyboard();
                                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), MAP_ZOOM));
                            } else {
                                // With no match the no-results label is shown and the adapter's
                                // active list is cleared.
                                tvNoResults.setVisibility(View.VISIBLE);
                                dismissKeyboard();
                                placeListAdaptor.clearActiveList();
                            }
                        }
                    });
                } catch (IOException e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) dismissKeyboard();
                        }
                    });
                }
            }
        }).start();

        // Returning true marks the submission as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // Text changes are left to the SearchView's default handling.
        return false;
    }

    @NonNull
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // A null result string means success; any other string is the error passed on to
            // objectFetchFailed.
            PlaceManager.INSTANCE.getAllStoresRequest(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String result) {
                if(result == null) {
                    objectFetchSuccess();
                } else {
                    objectFetchFailed(result);
                }
                    return Unit.INSTANCE;
                }
            });
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the network listener if no fix ever unregistered it, so it does not outlive the
        // view.
        if (networkLocationListener != null) {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            locationManager.removeUpdates(networkLocationListener);
            networkLocationListener = null;
        }
        // Forwarded so the map view releases its resources with the fragment view.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onCreateView and drops the retry registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationFavoriteChangedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mapPermissionGrantedReceiver);
        mRetryManager.remove();
        super.onDestroy();
    }

    @Override
    public void objectFetchSuccess() {
        // The retry manager is told of success even when detached; the stores, markers and tab are
        // rebuilt only while attached.
        this.mRetryManager.succeed();
        if(isAdded()) {
            populateStores();
            createMapMarkers();
            toggleStoreButton(isAllStores ? btnAllStores : btnFavouriteStores);
        }
    }

    @Override
    public void objectFetchFailed(String error) {
        // Retries only while attached, showing the no-internet message for store locations.
        if (this.getContext() != null) {
            this.mRetryManager.retry(this.getContext(), this.getContext().getString(R.string.no_internet_fetch_locations));
        }
    }

    @Override
    public void invoke(@Nullable Type type) {
        // Every subscribed event type leads to the same reload check; the type itself is not used.
        reloadDataIfNeeded();
    }

    @NotNull
    @Override
    public List<Type> subscribedEvents() {
        // Only search and filter events reach invoke.
        return Arrays.asList(PLACE_SEARCHED, PLACE_FILTERED);
    }

}
