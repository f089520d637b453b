/*
 * ArrayAdapter that shows part or all of a full list of place models through a second, filtered
 * list that it shares with the base class. Filter methods clear and refill the filtered list from
 * the full list, then call the listener's listUpdated instead of notifying the adapter, so the
 * listener has to refresh the list view. locationChanged reorders only the full list, by distance
 * from the new location or by name when it is null, and is ignored while the favourites flag is
 * set; the new order reaches the screen only after a later refill. getView binds each row and
 * shows a metric distance label only when permission, a store location and a current location are
 * all present.
 */
package com.dalnorio.kcpui.maps;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalnorio.kcpui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter for the list of nearby stores
 */
public class PlaceListAdaptor extends ArrayAdapter<PlaceListAdapterModel> {

    public static final String SEARCH_LOCATION = "Search Location";

    /**
     * filteredPlaceList is the same instance handed to super, so changing it changes what the base
     * adapter holds; fullPlaceList is the source every refill copies from.
     */
    private ArrayList<PlaceListAdapterModel> filteredPlaceList, fullPlaceList;
    private PlaceListFonts placeListFonts;
    /**
     * Origin for the distance labels and the distance sort; stays null when no location has been
     * given.
     */
    private Location currentLocation;
    private PlaceListListener placeListListener;
    /**
     * True whenever currentLocation was last set non-null; getView hides distances while it is
     * false.
     */
    private boolean isCurrentLocationAvailable = false;
    /**
     * While true, locationChanged returns before touching the location or the order.
     */
    private boolean isFavBtnSelected = false;
    private ArrayList<PlaceListAdapterModel> favouritesList = new ArrayList<>();

    /**
     * These colour fields go straight to setTextColor or setBackgroundColor, so they hold colour
     * ints, not resource IDs; 0 means keep the layout's colour, so fully transparent black cannot
     * be chosen.
     */
    public int mTitleFontColourID = 0;
    public int mOpenStatusFontColourID = 0;
    public int mDistanceFontColourID = 0;
    public int mListItemBackgroundColorID = 0;
    /**
     * Drawable resource IDs fetched through ContextCompat; 0 leaves the layout's drawable in
     * place.
     */
    public int mListItemRippleDrawableID = 0;
    public int mNextArrowDrawableId = 0;
    /**
     * Line count of the title in row 0, updated each time row 0 is bound.
     */
    public int firstRowLineNumber = 1;

    /**
     * @param filteredPlaceList pass in mutable list of view models
     */
    public PlaceListAdaptor(@NonNull Context context, @LayoutRes int resource,
                            @NonNull ArrayList<PlaceListAdapterModel> filteredPlaceList,
                            @NonNull ArrayList<PlaceListAdapterModel> fullPlaceList,
                            Location currentLocation, PlaceListListener listener, @Nullable PlaceListFonts placeListFonts) {
        super(context, resource, filteredPlaceList);

        this.filteredPlaceList = filteredPlaceList;
        this.fullPlaceList = fullPlaceList;
        this.placeListFonts = placeListFonts;
        this.placeListListener = listener;
        // A null location leaves distance labels hidden until locationChanged supplies one.
        if(currentLocation != null){
            isCurrentLocationAvailable = true;
            this.currentLocation = currentLocation;
        }

    }

    public void locationChanged(final Location newLocation){
        if(getIsFavBtnSelected())
            return;
        // Assigned before sorting because the distance comparator reads this field, not the
        // argument.
        this.currentLocation = newLocation;
        // With an empty full list the location is still recorded, but nothing is sorted.
        if(fullPlaceList.size() == 0) return;

        if (newLocation != null) {
            isCurrentLocationAvailable = true;
            // Only fullPlaceList is reordered and no listener call is made; rows on screen keep
            // their order until a method such as showFullList copies the list again.
            sortFullListByDistanceFromLocation(newLocation);
        } else {
            isCurrentLocationAvailable = false;
            sortFullListAlphabetically();
        }

    }

    public void setFavouritesList(final ArrayList<PlaceListAdapterModel> favouritesList){
        this.favouritesList = favouritesList;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Positions past the end of the filtered list get a blank View instead of an index error.
        if(position >= filteredPlaceList.size()){
            return new View(getContext());
        }
        PlaceListAdapterModel model = filteredPlaceList.get(position);
        // Recycled rows are reused, so the per-row values below are set again on every call to
        // overwrite those of the previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_store, parent, false);
        }
       // Set the minHeight Dim of current layout
        convertView.setMinimumHeight((int) getContext().getResources().getDimension(R.dimen.stores_list_item_height));
        // Lookup view for data population
        TextView storeNameTextView = (TextView) convertView.findViewById(R.id.store_list_item_store_name_text_view);
        TextView openTimeTextView = (TextView) convertView.findViewById(R.id.store_list_item_open_time_text_view);
        TextView distanceTextView = (TextView) convertView.findViewById(R.id.store_list_item_distance_text_view);

        // Each font is applied only when set, so a null one keeps the layout's typeface.
        if(placeListFonts != null){

            if(placeListFonts.getPlaceName() != null)
                storeNameTextView.setTypeface(placeListFonts.getPlaceName());
            if(placeListFonts.getPlaceDistance() != null)
                distanceTextView.setTypeface(placeListFonts.getPlaceDistance());
            if(placeListFonts.getPlaceStatus() != null)
                openTimeTextView.setTypeface(placeListFonts.getPlaceStatus());

        }

        final ImageButton favouriteButton = (ImageButton)convertView.findViewById(R.id.store_list_item_favourite_image_button);
        ImageView nextIndicatorButton = (ImageView) convertView.findViewById(R.id.store_list_item_accessory_image_view);

        if(mNextArrowDrawableId != 0) {
            nextIndicatorButton.setImageDrawable(ContextCompat.getDrawable(getContext(),mNextArrowDrawableId));
        }
        // Populate the data into the template view using the data object


        storeNameTextView.setText(model.getStoreName());
        openTimeTextView.setText(model.getStoreOpenStatus());

        // A distance needs both location permissions and a store location; otherwise the label is
        // taken out of the layout with GONE.
        if (KCPMapView.locationPermissionsGranted(getContext()) && model.getStoreLocation() != null) {

            // currentLocation is passed as fromLocation, so when set the label measures from it;
            // false picks metric suffixes, giving for example "850.0 m" or "2.3 km".
            String distanceString = KCPMapView.getFormattedDistance(model.getStoreLocation(), currentLocation, getContext(), false);

            // Even with a label, it stays hidden when no current location is recorded, because the
            // figure would then come from the cached user fix.
            if ((distanceString != null) && isCurrentLocationAvailable) {
                distanceTextView.setText(distanceString);
                distanceTextView.setVisibility(View.VISIBLE);
            } else {
                distanceTextView.setVisibility(View.GONE);
            }

        } else {
            distanceTextView.setVisibility(View.GONE);
        }

        if(mTitleFontColourID != 0){
            storeNameTextView.setTextColor(mTitleFontColourID);
        }

        if(mDistanceFontColourID != 0){
            distanceTextView.setTextColor(mDistanceFontColourID);
        }

        if(mOpenStatusFontColourID != 0){
            openTimeTextView.setTextColor(mOpenStatusFontColourID);
        }



        if(mListItemBackgroundColorID != 0) {
            convertView.setBackgroundColor(mListItemBackgroundColorID);
        }

        // Applied after the background colour, so a nonzero ripple drawable replaces that colour.
        if(mListItemRippleDrawableID != 0) {
            convertView.setBackground(ContextCompat.getDrawable(getContext(), mListItemRippleDrawableID));
        }

        // The favourite button shows the model's store icon, decoded from its resource ID on every
        // bind.
        favouriteButton.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), model.getStoreResourceId()));

        if(position == 0){
            // getLineCount returns 0 until the TextView has a layout, so a freshly inflated row
            // may record 0 here.
            firstRowLineNumber = storeNameTextView.getLineCount();
        }

        return convertView;
    }

    public ArrayList<PlaceListAdapterModel> getActiveViewModels() {
        return filteredPlaceList;
    }
    public ArrayList<PlaceListAdapterModel> getFullViewModels() {
        return fullPlaceList;
    }

    @Override
    public int getCount() {
        // Counts the filtered list only, so rows left out by a filter are not shown.
        return (filteredPlaceList==null)?0:filteredPlaceList.size();
    }

    /**
     * Each list-changing method from here on ends with listUpdated, and that is the only
     * notification it sends.
     */
    public void clearActiveList() {
        filteredPlaceList.clear();
        placeListListener.listUpdated();
    }

    public void showFullList() {
        filteredPlaceList.clear();

        // Copies references in the full list's current order, which reflects the last sort.
        for(PlaceListAdapterModel vm : fullPlaceList) {
            filteredPlaceList.add(vm);
        }
        placeListListener.listUpdated();
    }

    /**
     * Shows exactly one model, which need not be part of the full list.
     */
    public void showSingleLocation(PlaceListAdapterModel location) {
        filteredPlaceList.clear();
        filteredPlaceList.add(location);
        placeListListener.listUpdated();
    }

    /**
     * d is in metres, as distanceTo returns; with d = 5000 only stores within 5 km of location
     * stay, in full-list order.
     */
    public void filterForLocation(Location location, float d) {

        filteredPlaceList.clear();

        for (PlaceListAdapterModel vm : fullPlaceList) {
            if (vm.getStoreLocation().distanceTo(location) <= d)
                filteredPlaceList.add(vm);
        }

        placeListListener.listUpdated();
    }

    /**
     * Orders by ascending distance from currentLocation, read at compare time; stores at 300 m and
     * 1200 m sort with the 300 m one first.
     */
    private Comparator<PlaceListAdapterModel> comparator = new Comparator<PlaceListAdapterModel>() {
        @Override
        public int compare(final PlaceListAdapterModel a, final PlaceListAdapterModel b) {
            final double distA = a.getStoreLocation().distanceTo(getCurrentLocation());
            final double distB = b.getStoreLocation().distanceTo(getCurrentLocation());

            // Comparing the doubles directly keeps the result to -1, 0 or 1 without casting a
            // difference to int.
            if(distA == distB)
                return 0;
            if(distA-distB<0)
                return -1;
            return 1;
        }
    };

    private void sortFullListByDistanceFromLocation(Location currentLocation) {
        if(currentLocation!=null) {
            Collections.sort(getFullViewModels(), comparator);
            this.currentLocation = currentLocation;
        }
        else
            sortListAlphabetically(getFullViewModels());
    }

    /**
     * Selects by each model's favourited flag in full-list order; favouritesList is not read here.
     */
    public void showFavouriteLocations() {
        filteredPlaceList.clear();
        for(PlaceListAdapterModel vm : getFullViewModels()) {
            if(vm.isFavourited()) {
                filteredPlaceList.add(vm);
            }
        }

        placeListListener.listUpdated();
    }

    private void sortFullListAlphabetically() {
        sortListAlphabetically(fullPlaceList);
    }

    /**
     * Case-insensitive order by store name; every model needs a non-null name or the comparison
     * throws.
     */
    private void sortListAlphabetically(ArrayList<PlaceListAdapterModel> list) {
        Collections.sort(list, new Comparator<PlaceListAdapterModel>() {
            @Override
            public int compare(PlaceListAdapterModel lhs, PlaceListAdapterModel rhs) {

                return lhs.getStoreName().compareToIgnoreCase(rhs.getStoreName());
            }
        });
    }

    private Location getCurrentLocation() {
        return currentLocation;
    }

    public void setIsFavBtnSelected(boolean isFavBtnSelected) {
        this.isFavBtnSelected = isFavBtnSelected;
    }

    public boolean getIsFavBtnSelected(){ return isFavBtnSelected; }
}
