/*
 * Tests the Stores tab with the device placed in downtown Montréal. It covers distance ordering
 * with today's open status, search suggestions and narrowing, banner filters, the detail screen,
 * directions and call intents, the call permission prompt, and favourites shared between the
 * detail screen, the list and the profile. App singletons persist across tests in one JVM.
 * freshProcess clears the in-app observer list and PlaceManager's filter and search before each
 * test; leaveStoresTab unfavourites the nearest store and returns to Home after. openStores grants
 * location, sets every provider's last position, signs in, opens the tab and waits for all twelve
 * seeded stores. The main and list fields then serve the test and its helpers.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.kcpui.maps.KCPMapView;
import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import com.dalnorio.kcpui.maps.PlaceListAdaptor;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmetix.contractorrewards.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import managers.InAppObserver;
import managers.InAppObserverManager;
import managers.place.PlaceManager;
import models.realm.StoreRealmModel;
import presentation.activities.StoreDetailActivity;
import presentation.activities.StoreFilterActivity;
import presentation.activities.main.MainActivity;
import presentation.fragments.profile.stores.FavoriteStoresFragment;

import testsupport.AppHarness;

/** The Stores tab: near me, search, filter, details, directions, call, favourites (issue 9). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class StoresTest {
    /** The device stands in downtown Montréal; the nearest seeded store is RONA Montréal Centre-Ville. */
    private static final double LAT = 45.50, LNG = -73.57;
    /**
     * The id the tests favourite and leaveStoresTab unfavourites.
     */
    private static final String NEAREST = "st-05";

    /**
     * Set by openStores. It stays null when a test never opened the tab, and leaveStoresTab then
     * does nothing.
     */
    private MainActivity main;
    private ListView list;

    @Before
    public void freshProcess() {
        // The app's singletons outlive a test here (one JVM): start them as a new process would.
        ReflectionHelpers.<List<InAppObserver>>getField(InAppObserverManager.INSTANCE, "targets").clear();
        // An empty map leaves no banner selected.
        PlaceManager.INSTANCE.getFilter().reset(new java.util.HashMap<>());
        PlaceManager.INSTANCE.getSearch().clearSearch();
    }

    @After
    public void leaveStoresTab() {
        if (main == null) return;
        // Unfavouriting here keeps the next test's favourites empty. It needs main as the context.
        PlaceManager.INSTANCE.getFavorite().setFavorite(main, NEAREST, false);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_navigation_home);
        AppHarness.idle();
    }

    private PlaceListAdaptor openStores() {
        return openStores(AppHarness.MEMBER);
    }

    /** Signs in with location granted at the device position and opens the Stores tab. */
    private PlaceListAdaptor openStores(String email) {
        // Both location permissions are granted before sign-in.
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) AppHarness.app().getSystemService(Context.LOCATION_SERVICE);
        // Every provider reports the same position, so whichever one the app reads gives the
        // Montréal point.
        for (String provider : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(provider, here(provider));
        main = AppHarness.signIn(email, AppHarness.PASSWORD);
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_stores);
        list = AppHarness.view(main, "fragment_location_store_list_view");
        // Twelve rows means the full, unfiltered store list has arrived.
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 12);
        return (PlaceListAdaptor) list.getAdapter();
    }

    private static Location here(String provider) {
        Location l = new Location(provider);
        l.setLatitude(LAT);
        l.setLongitude(LNG);
        return l;
    }

    private static List<String> ids(List<PlaceListAdapterModel> rows) {
        return rows.stream().map(PlaceListAdapterModel::getPlaceID).collect(Collectors.toList());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private StoreDetailActivity openNearest() {
        openStores();
        // Position 0 is the nearest store once the list is sorted by distance. The view argument
        // may be null because the tap goes to the list's item listener.
        list.performItemClick(null, 0, 0);
        return AppHarness.next(StoreDetailActivity.class);
    }

    @Test
    public void storesNearMeAreListedByDistanceWithTodaysStatus() {
        PlaceListAdaptor rows = openStores();

        // Copies the stores so sorting leaves the manager's collection as it was.
        List<StoreRealmModel> stores = new ArrayList<>(PlaceManager.INSTANCE.getAllStores());
        StoreRealmModel nearest = stores.stream().filter(s -> s.getId().equals(NEAREST)).findFirst().get();
        assertEquals("514-555-0304", nearest.getPhoneNumbers().getSecondary());
        assertEquals(8, nearest.getBusinessHoursList().size());
        assertEquals("Civic Holiday", nearest.getHolidaysList().get(0).getHolidayName());
        // Builds the expected order independently, using Location.distanceTo from the device
        // point.
        stores.sort(Comparator.comparing((StoreRealmModel s) -> s.getLocation().distanceTo(here(""))));
        assertEquals(stores.stream().map(StoreRealmModel::getId).collect(Collectors.toList()), ids(rows.getActiveViewModels()));

        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Expected closing hours in the seeded data: 18 on Saturday, 17 on Sunday, 21 otherwise.
        int closing = day == Calendar.SATURDAY ? 18 : day == Calendar.SUNDAY ? 17 : 21;
        // A fixed date turns the hour into text, so only the hour matters. For example, 21 becomes
        // "9:00 PM" in an English default locale.
        String till = new SimpleDateFormat("h:mm a").format(new GregorianCalendar(2000, 0, 1, closing, 0).getTime());
        // Before the closing hour the row should say open until that time; from the closing hour
        // on it should say closed. At 20:30 on a Wednesday the row shows open till 9:00 PM, and at
        // 21:15 it shows closed.
        String status = now.get(Calendar.HOUR_OF_DAY) < closing
                ? main.getString(R.string.open_till_formatted, till) : main.getString(R.string.store_closed);
        // Builds row 0's view straight from the adapter, so the check does not depend on
        // scrolling.
        View row = rows.getView(0, null, list);
        assertEquals("RONA Montréal Centre-Ville", text(row, R.id.store_list_item_store_name_text_view));
        assertEquals(status, text(row, R.id.store_list_item_open_time_text_view));
        // The device point is about 1.3 km from the nearest store.
        assertEquals("1.3 km", text(row, R.id.store_list_item_distance_text_view));
        assertTrue(main.findViewById(R.id.fragment_location_store_map) instanceof KCPMapView);
    }

    @Test
    public void searchSuggestsNarrowsTheListAndCollapsingRestoresIt() {
        openStores();
        MenuItem item = ((Toolbar) AppHarness.view(main, "mainToolbar")).getMenu().findItem(R.id.store_search_item);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // With submit false only the suggestions update, showing five for this query.
        search.setQuery("rona", false);
        RecyclerView suggestions = AppHarness.view(main, "recyclerView");
        assertEquals(5, suggestions.getAdapter().getItemCount());

        // Submitting narrows the list itself, and every one of the five rows has the store type
        // the query names.
        search.setQuery("rona", true);
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 5);
        for (PlaceListAdapterModel m : ((PlaceListAdaptor) list.getAdapter()).getActiveViewModels())
            assertEquals(PlaceListAdapterModel.StoreType.RONA, m.getStoreType());

        item.collapseActionView();
        // Collapsing the search restores all twelve stores.
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void filterRefinesToChosenBannersAndClearAllResets() {
        openStores();
        AppHarness.click(main, "btn_filter");
        StoreFilterActivity filter = AppHarness.next(StoreFilterActivity.class);
        RecyclerView options = AppHarness.view(filter, "recyclerView");
        // Taps the option at adapter position 3.
        options.findViewHolderForAdapterPosition(3).itemView.performClick(); // Réno-Dépôt
        AppHarness.click(filter, "refineButton");
        // Refine closes the filter screen at once.
        assertTrue(filter.isFinishing());
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 3);
        // The filter badge counts the chosen options: one here.
        assertEquals("1", ((TextView) AppHarness.view(main, "tv_filter")).getText().toString());

        AppHarness.click(main, "btn_filter");
        filter = AppHarness.next(StoreFilterActivity.class);
        AppHarness.click(filter, "clearAllButton");
        AppHarness.waitUntil(() -> list.getAdapter().getCount() == 12);
        // Clearing all hides the badge and brings back all twelve stores.
        assertEquals(View.GONE, main.findViewById(R.id.tv_filter).getVisibility());
    }

    @Test
    public void aRowOpensTheStoreDetails() {
        StoreDetailActivity details = openNearest();
        String screen = AppHarness.screen(details);
        // Each expected text must fill a whole line of the screen's text.
        for (String shown : new String[]{"RONA Montréal Centre-Ville", "1500 rue Saint-Patrick", "Montréal, QC H3K 1A6",
                "General: 514-555-0104", "Commercial desk: 514-555-0204", "514-555-0304", "1.3 km", "Civic Holiday"})
            assertTrue(shown, screen.contains("\n" + shown + "\n"));
        RecyclerView week = AppHarness.view(details, "list_item_store_detail_open_hours_list_view");
        // The hours list shows seven days.
        assertEquals(7, week.getAdapter().getItemCount());
        String today = new SimpleDateFormat("EEEE").format(new java.util.Date());
        // Today's weekday name, in the default locale, is the first row, so the week starts today.
        assertEquals(today, text(week.getChildAt(0), R.id.list_item_store_detail_open_hours_day_tv));
        // getChildAt reads laid-out children, so this relies on the third row being on screen.
        assertEquals("Civic Holiday", text(week.getChildAt(2), R.id.list_item_store_detail_holiday_name));
    }

    @Test
    public void directionsOpenTheMapsAppAtTheStore() {
        StoreDetailActivity details = openNearest();
        AppHarness.click(details, "list_item_store_detail_direction_button");
        Intent maps = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // The intent targets the maps app package directly.
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        // The destination uses the store's coordinates with six decimals and the store name in
        // parentheses.
        assertEquals("http://maps.google.com/maps?daddr=45.489000,-73.565000 (RONA Montréal Centre-Ville)", maps.getData().toString());
    }

    @Test
    public void tappingANumberCallsIt() {
        StoreDetailActivity details = openNearest();
        // The call permission is granted only after the screen opens and before the tap, so the
        // call goes through.
        shadowOf(AppHarness.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHarness.click(details, "list_item_store_detail_commercial_number_tv");
        Intent call = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:514-555-0204", call.getData().toString());
        // The secondary number has its own view, and the intent dials that number.
        AppHarness.click(details, "store_details_stephensons_tv");
        assertEquals("tel:514-555-0304", shadowOf(AppHarness.app()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void callingWithoutThePermissionAsksForIt() {
        StoreDetailActivity details = openNearest();
        // No call permission is granted in this test.
        AppHarness.click(details, "list_item_store_detail_store_detail_general_number");
        // Robolectric records the permission prompt as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(AppHarness.app()).getNextStartedActivity().getAction());
        // Nothing else was started, so no call was placed.
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        assertEquals(StoreDetailActivity.PHONE_PERMISSION_REQUEST_CODE, shadowOf(details).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theHeartTogglesAFavouriteAndTellsTheOpenList() {
        StoreDetailActivity details = openNearest();
        // Keeps the list's row object from before the toggle, to show the open list is updated in
        // place.
        PlaceListAdapterModel row = ((PlaceListAdaptor) list.getAdapter()).getActiveViewModels().get(0);
        shadowOf(details).clickMenuItem(R.id.list_item_store_detail_favourite_image_button);
        AppHarness.idle();
        assertTrue(PlaceManager.INSTANCE.getFavorite().isFavorite(NEAREST));
        // The same row object now reads favourited, without the list being reloaded.
        assertTrue(row.isFavourited());

        shadowOf(details).clickMenuItem(R.id.list_item_store_detail_favourite_image_button);
        AppHarness.idle();
        assertFalse(PlaceManager.INSTANCE.getFavorite().isFavorite(NEAREST));
        assertFalse(row.isFavourited());
    }

    @Test
    public void favouriteStoresAreListedOnTheMapAndInTheProfile() {
        StoreDetailActivity details = openNearest();
        shadowOf(details).clickMenuItem(R.id.list_item_store_detail_favourite_image_button);
        AppHarness.idle();
        AppHarness.click(main, "btnFavouriteStores");
        // The favourites button narrows the map's list to the one favourite.
        assertEquals(List.of(NEAREST), ids(((PlaceListAdaptor) list.getAdapter()).getActiveViewModels()));

        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_navigation_profile);
        tapText(main, main.getString(R.string.profile_item_favourite_stores));
        // Finds the shown favourites fragment by type among the activity's fragments.
        Fragment shown = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FavoriteStoresFragment).findFirst().get();
        RecyclerView favourites = shown.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, favourites.getAdapter().getItemCount());
        favourites.getChildAt(0).performClick();
        Intent open = shadowOf(AppHarness.app()).peekNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row opens the detail screen with the store's id as the "id" extra.
        assertEquals(NEAREST, open.getStringExtra("id"));

        // Unfavourited there, it leaves the Stores tab's Favourites too.
        shadowOf(AppHarness.next(StoreDetailActivity.class)).clickMenuItem(R.id.list_item_store_detail_favourite_image_button);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.menu_navigation_stores);
        AppHarness.click(main, "btnFavouriteStores");
        // After being unfavourited in the profile's detail screen, the store is gone from the
        // tab's favourites too.
        assertEquals(0, ((ListView) AppHarness.view(main, "fragment_location_store_list_view")).getAdapter().getCount());
    }

    @Test
    public void theNextMemberToSignInOnThePhoneHasNoneOfTheLastOnesStores() {
        // The first member favourites the nearest store, then signs out.
        shadowOf(openNearest()).clickMenuItem(R.id.list_item_store_detail_favourite_image_button);
        AppHarness.click(main, "menu_navigation_profile");
        shadowOf(main).clickMenuItem(AppHarness.id("menu_item_logout"));
        // getNextStartedActivity consumes the onboarding intent, so it is not mistaken for a later
        // one.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).getNextStartedActivity() != null); // onboarding

        openStores(AppHarness.MANAGER);
        MenuItem search = ((Toolbar) AppHarness.view(main, "mainToolbar")).getMenu().findItem(R.id.store_search_item);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("", false);
        // For the next member, an empty query suggests nothing carried over from the last one.
        assertEquals(0, ((RecyclerView) AppHarness.view(main, "recyclerView")).getAdapter().getItemCount());
        assertFalse(PlaceManager.INSTANCE.getFavorite().isFavorite(NEAREST));
    }

    /** Taps the clickable view holding this text, as a finger on that row does. */
    private static void tapText(Activity screen, String text) {
        AppHarness.idle();
        View v = AppHarness.findText(screen.getWindow().getDecorView(), text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("nothing to tap shows " + text);
        v.performClick();
        AppHarness.idle();
    }
}
