/*
 * Drives the Offers tab of a signed-in member in Robolectric. Each test starts from MainActivity
 * on that tab once the promotions are loaded, then checks the list adapter's rows, the views the
 * RecyclerView binds, the Realm promotion records and the intents started. Helpers find the
 * fragment on top of the navigation stack, scroll a row into view before touching it, switch
 * banner tabs and tap views by id or text. They idle the main looper after each action so its
 * posted work has run. The After method pauses, stops and destroys the activity so no screen stays
 * registered with the app-wide managers.
 */
package deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnorio.kcpui.deals.grid.DealsGridAdapter;
import com.dalnorio.kcpui.deals.grid.DealsGridAdapterModel;
import com.google.android.material.tabs.TabLayout;
import com.zenmetix.contractorrewards.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import managers.NetworkRetryManager;
import managers.offers.FavoritePromotionManager;
import managers.offers.PromotionManager;
import models.realm.DealRealmModel;
import models.view_models.DealsListViewModel;
import presentation.activities.main.MainActivity;
import presentation.fragments.AllDealsFragment;
import presentation.fragments.DealDetailsFragment;
import presentation.fragments.DealsFragment;
import presentation.fragments.profile.offers.SavedOffersViewAllFragment;
import testsupport.AppHarness;

/** Offers (issue 8): each job from the Offers tab of a signed-in member, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so the lists lay out all their rows
public class OffersTest {

    /**
     * Each test gets a new instance, so this is null until sign-in returns, and close then does
     * nothing.
     */
    private MainActivity main;

    /**
     * From the start, signed in, on the Offers tab. The app's in-memory state outlives a test in
     * this one process, so it begins as a fresh start does: no fetch done yet, no retry task.
     */
    @Before
    public void openOffers() {
        // Marks promotions as needing a fetch, so this sign-in loads them again rather than
        // reusing the previous test's in-memory results.
        PromotionManager.INSTANCE.getRequest().getPromotions().setFetchNeeded();
        // Removes any retry task an earlier test left behind.
        NetworkRetryManager.Companion.getMain().remove();
        main = AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);
        // Clicks the bottom navigation item found by its resource name.
        AppHarness.click(main, "menu_navigation_offers");
        // The spinner stops when the groups and all their promotions are in.
        AppHarness.waitUntil(() -> AppHarness.shows(main, "THIS WEEK'S DEALS")
                && !((SwipeRefreshLayout) main.findViewById(R.id.deal_swipe_refresh_layout)).isRefreshing());
    }

    /**
     * Closes the screen as leaving the app does, so its fragments let go of the app-wide managers
     * (retry manager, in-app observers, broadcasts) before the next test starts.
     */
    @After
    public void close() {
        if (main == null) return;
        // Lets pending work finish before the activity is torn down.
        AppHarness.settle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the order the platform uses when leaving, so each
        // fragment's teardown callbacks run.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        AppHarness.idle();
    }

    @Test
    public void browseByBanner() {
        // Rows for the first banner: the group, two of its promotions, the carousel, the flyer and
        // its promotion.
        assertEquals(Arrays.asList("pg-lowes-week", "pg-lowes-week-p1", "pg-lowes-week-p2", "pg-lowes-carousel",
                "pg-lowes-flyer", "pg-lowes-flyer-p1"), ids(rows()));
        assertEquals(DealsGridAdapterModel.ItemType.CAROUSEL, rows().get(3).getItemType());
        // The carousel row carries seven promotions, though the inline carousel binds only five of
        // them.
        assertEquals(7, rows().get(3).getSubList().size());
        assertTrue(AppHarness.shows(main, "Save 20%"));
        try (Realm realm = Realm.getDefaultInstance()) {
            DealRealmModel group = find(realm, "pg-lowes-week");
            // Groups are at depth 1 and their promotions at depth 2, each promotion linking back
            // to its group. The group holds five promotions, while the list shows only p1 and p2.
            assertEquals(1, group.getDepth());
            assertEquals(5, group.getPromotions().size());
            assertEquals(2, find(realm, "pg-lowes-week-p3").getDepth());
            assertEquals("pg-lowes-week", find(realm, "pg-lowes-week-p3").getParentRealmModel().getId());
        }

        // The second banner tab has the same row shapes with its own ids.
        tab(1);
        assertEquals(Arrays.asList("pg-rona-week", "pg-rona-week-p1", "pg-rona-week-p2", "pg-rona-carousel",
                "pg-rona-flyer", "pg-rona-flyer-p1"), ids(rows()));

        // Deals ending on this date next year do not end today.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The end date is stored in ISO form at noon UTC. That keeps the calendar date the
            // same in zones within eleven hours of UTC, so the shown day matches the one formatted
            // locally.
            realm.executeTransaction(r -> find(r, "pg-lowes-week").setEndDate(
                    new SimpleDateFormat("yyyy-MM-dd'T'12:00:00.000'Z'", Locale.getDefault()).format(nextYear.getTime())));
        }
        // Switching back rebinds the first tab from Realm with the changed end date.
        tab(0);
        // The label is "Until" followed by the abbreviated month with a period and the day, for
        // example "Until Mar. 5".
        assertTrue(AppHarness.shows(main, "Until" + new SimpleDateFormat(" MMM. d", Locale.getDefault()).format(nextYear.getTime())));
        assertFalse(rows().get(0).isHighlightDate());

        try (Realm realm = Realm.getDefaultInstance()) {
            // Deletes every promotion with the third tab's banner code, so that tab shows the
            // empty state.
            realm.executeTransaction(r -> r.where(DealRealmModel.class).equalTo("bannerCode", "RENODEPOT")
                    .findAll().deleteAllFromRealm());
        }
        tab(2);
        assertTrue(AppHarness.shows(main, main.getString(R.string.empty_deal_title)));

        // Ten minutes later a pull to refresh fetches them again.
        PromotionManager.INSTANCE.getRequest().getPromotions().setFetchNeeded();
        ((DealsFragment) current()).onRefresh();
        // setFetchNeeded above makes onRefresh fetch again. The wait ends when the six rows of the
        // third banner are back, group first.
        AppHarness.waitUntil(() -> rows().size() == 6);
        assertEquals("pg-renodepot-week", rows().get(0).getId());
    }

    @Test
    public void viewAllOfACarousel() {
        // Row 3 is the carousel, scrolled into view so its nested list is bound.
        View carousel = rowView(3);
        // The carousel shows five of its seven promotions inline.
        assertEquals(5, ((RecyclerView) carousel.findViewById(R.id.carousel)).getAdapter().getItemCount());
        assertTrue(carousel.findViewById(R.id.viewAll).performClick());
        AppHarness.idle();

        assertTrue(current() instanceof AllDealsFragment);
        // View all lists one header row plus all seven carousel promotions, giving 1 + 7.
        assertEquals(1 + 7, ((RecyclerView) current().requireView().findViewById(R.id.recyclerView))
                .getAdapter().getItemCount());
        assertTrue(AppHarness.shows(main, "TOP SAVINGS"));
    }

    @Test
    public void offerDetails() {
        // Row 1 is the first group's first promotion. Its details load asynchronously, so the wait
        // is on the heading text.
        assertTrue(rowView(1).performClick());
        AppHarness.waitUntil(() -> AppHarness.shows(main, "SAVE 20%"));
        assertTrue(current() instanceof DealDetailsFragment);
        for (String text : new String[] {"Cordless drill kit 20 V", "$159.99", "$199.99", "Details",
                "Valid while quantities last. Cannot be combined with other offers."}) {
            assertTrue(text, AppHarness.shows(main, text));
        }
        // The date text depends on today, so only its prefix is checked.
        assertTrue(((TextView) current().requireView().findViewById(R.id.deal_details_header_date_text_view))
                .getText().toString().startsWith("Expires "));

        // An offer not stored yet (as from a notification) is fetched with GetPromotion.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.where(DealRealmModel.class).equalTo("id", "pg-rona-week-p1")
                    .findAll().deleteAllFromRealm());
        }
        main.getNavigationManager().present(DealDetailsFragment.newInstance("pg-rona-week-p1"));
        AppHarness.waitUntil(() -> AppHarness.shows(main, "Drywall sheet 1/2 in 4x8"));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The fetched promotion is stored at depth 2, the same as one that arrived with its
            // group.
            assertEquals(2, find(realm, "pg-rona-week-p1").getDepth());
        }

        // p4 is past its end, so its details show the expired message instead of the offer.
        main.getNavigationManager().present(DealDetailsFragment.newInstance("pg-lowes-week-p4"));
        AppHarness.idle();
        assertTrue(AppHarness.shows(main, main.getString(R.string.offer_expired)));

        // A group's promotions sit two to a row, the first on the left, also when its row is bound again.
        main.getNavigationManager().present(DealDetailsFragment.newInstance("pg-lowes-week"));
        AppHarness.idle();
        RecyclerView details = current().requireView().findViewById(R.id.fragment_deal_detail_recycler_view);
        // Waits for position 2 to be bound, rebinds it, then waits for the change animation to end
        // before reading the holder there.
        AppHarness.waitUntil(() -> details.findViewHolderForAdapterPosition(2) != null);
        details.getAdapter().notifyItemChanged(2);
        AppHarness.waitUntil(() -> !details.isAnimating());
        assertTrue(((DealsGridAdapter.GridViewHolder) details.findViewHolderForAdapterPosition(2)).isLeftAligned());
    }

    @Test
    public void webPageAndShare() {
        // Expected URLs are built from the api.url system property.
        String base = System.getProperty("api.url");
        assertTrue(rowView(1).performClick());
        AppHarness.waitUntil(() -> AppHarness.shows(main, "SAVE 20%"));

        tap(R.id.deal_details_header_card_view_store_header_button);
        Intent view = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The store header button opens the product page: the base URL, then /web/product/, then
        // the product code.
        assertEquals(base + "/web/product/LO509609", view.getDataString());

        tap(R.id.deal_details_share_btn);
        Intent share = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends the same product URL as plain text.
        assertEquals(base + "/web/product/LO509609", share.getStringExtra(Intent.EXTRA_TEXT));

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> find(r, "pg-lowes-week-p2").setTargetUrl("www.example"));
        }
        main.getNavigationManager().present(DealDetailsFragment.newInstance("pg-lowes-week-p2"));
        tap(R.id.deal_details_header_card_view_store_header_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.url_not_valid_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
    }

    @Test
    public void flyerOpensItsPage() {
        // Row 5 uses the flyer style. Tapping it starts a view intent for the banner's flyer page,
        // and the Offers screen stays on top.
        assertEquals("flyer", rows().get(5).getDisplayStyle());
        assertTrue(rowView(5).performClick());

        Intent intent = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(System.getProperty("api.url") + "/web/flyer/lowes", intent.getDataString());
        assertTrue(current() instanceof DealsFragment);
    }

    @Test
    public void saveAndUnsave() {
        // Saved state lives in shared preferences, one boolean per promotion id.
        SharedPreferences saved = main.getSharedPreferences(FavoritePromotionManager.SHARED_PREFERENCE_KEY, 0);
        ImageButton heart = rowView(1).findViewById(R.id.deal_banner_favourite_button);
        assertTrue(heart.performClick());
        AppHarness.idle();
        // Saving a promotion also marks its group as saved.
        assertTrue(saved.getBoolean("pg-lowes-week-p1", false));
        assertTrue(saved.getBoolean("pg-lowes-week", false));
        // The rebound row 1 shows the active heart drawable.
        assertEquals(com.dalnorio.kcpui.R.drawable.heart_active,
                shadowOf(((ImageButton) rowView(1).findViewById(R.id.deal_banner_favourite_button)).getDrawable())
                        .getCreatedFromResId());

        RecyclerView carousel = rowView(3).findViewById(R.id.carousel);
        // The heart on the carousel's first card saves that promotion.
        assertTrue(carousel.getChildAt(0).findViewById(R.id.favourite).performClick());
        assertTrue(saved.getBoolean("pg-lowes-carousel-p1", false));

        assertTrue(rowView(1).performClick());
        AppHarness.waitUntil(() -> AppHarness.shows(main, "SAVE 20%"));
        // Unsaving from the details clears both the promotion and its group.
        tap(R.id.deal_details_fav_btn);
        assertFalse(saved.getBoolean("pg-lowes-week-p1", true));
        assertFalse(saved.getBoolean("pg-lowes-week", true));
        // The broadcast redrew the offers list behind the details.
        DealsListViewModel list = ViewModelProviders.of(main).get(DealsListViewModel.class);
        // The list's row 1 is now unsaved, while the carousel card saved earlier stays saved.
        assertFalse(list.getDealsList().get(1).isFavorite());
        assertTrue(list.getDealsList().get(3).getSubList().get(0).isFavorite());
    }

    @Test
    public void savedOffers() {
        // Saves six carousel promotions plus p4, which is expired. Saved offers then counts six
        // current offers and one expired.
        for (String id : new String[] {"pg-lowes-carousel-p1", "pg-lowes-carousel-p2", "pg-lowes-carousel-p3",
                "pg-lowes-carousel-p4", "pg-lowes-carousel-p5", "pg-lowes-carousel-p6", "pg-lowes-week-p4"}) {
            PromotionManager.INSTANCE.getFavorite().setFavorite(id, true);
        }
        AppHarness.click(main, "menu_navigation_profile");
        // Opens the Saved offers row of the Profile tab by its text.
        clickText(main.getString(R.string.profile_item_saved_offers));

        assertTrue(AppHarness.shows(main, main.getString(R.string.saved_offers_count, 6)));
        assertTrue(AppHarness.shows(main, main.getString(R.string.expired_offers)));
        assertTrue(AppHarness.shows(main, main.getString(R.string.saved_offers_count, 1)));
        TabLayout banners = current().requireView().findViewById(R.id.savedOffersTabLayout);
        assertTrue(banners.getTabAt(1).view.performClick());
        // The second banner has no saved offers, so its tab shows the empty text.
        assertTrue(AppHarness.shows(main, main.getString(R.string.empty_deal_title_saved)));
        assertTrue(banners.getTabAt(0).view.performClick());

        tap(R.id.viewAllButton);
        assertTrue(current() instanceof SavedOffersViewAllFragment);
        RecyclerView all = current().requireView().findViewById(R.id.recyclerView);
        // View all lists the six current offers, without the expired one.
        assertEquals(6, all.getAdapter().getItemCount());

        assertTrue(all.getChildAt(0).performClick());
        AppHarness.idle();
        assertTrue(current() instanceof DealDetailsFragment);
        // The details fragment receives the promotion id in its arguments under "id".
        assertEquals("pg-lowes-carousel-p1", current().requireArguments().getString("id"));

        // Opened from Saved offers and unsaved there, the offer is gone from it on Back.
        main.getNavigationManager().onAndroidBackPressed();
        main.getNavigationManager().onAndroidBackPressed();
        // After the two Backs, from the details to View all and then to Saved offers, the Saved
        // offers list is on top again.
        AppHarness.idle();
        RecyclerView list = current().requireView().findViewById(R.id.recyclerView);
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.performClick());
        tap(R.id.deal_details_fav_btn);
        main.getNavigationManager().onAndroidBackPressed();
        AppHarness.idle();
        // Back from the details after unsaving redraws Saved offers with one offer fewer: six
        // becomes five.
        assertTrue(AppHarness.shows(main, main.getString(R.string.saved_offers_count, 5)));
    }

    // ---------------------------------------------------------------- helpers

    private Fragment current() {
        // The fragment on top of the app's navigation stack, which after a navigation may not be
        // the offers list.
        return main.getNavigationManager().getCurrentFragment();
    }

    private List<DealsGridAdapterModel> rows() {
        RecyclerView list = main.findViewById(R.id.deal_list_recycler_view);
        // These are the adapter's models rather than views, so rows off screen are included.
        return ((DealsGridAdapter) list.getAdapter()).getDealsList();
    }

    private static List<String> ids(List<DealsGridAdapterModel> rows) {
        List<String> ids = new ArrayList<>();
        for (DealsGridAdapterModel row : rows) ids.add(row.getId());
        return ids;
    }

    /** The view of the offers list's row at this position, scrolled into view. */
    private View rowView(int position) {
        RecyclerView list = main.findViewById(R.id.deal_list_recycler_view);
        // Scrolling alone does not bind the holder, so the wait lets layout run until it exists.
        list.scrollToPosition(position);
        AppHarness.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tab(int index) {
        TabLayout tabs = main.findViewById(R.id.deal_tab_main);
        // Clicks the tab's own view, as a touch would, rather than selecting the tab in code.
        assertTrue(tabs.getTabAt(index).view.performClick());
        AppHarness.idle();
    }

    /** Taps a view of the screen shown on top (the fragments below keep their views). */
    private void tap(int id) {
        AppHarness.idle();
        // The lookup covers only the top fragment's view, since lower fragments keep theirs and
        // could hold the same id.
        View v = current().requireView().findViewById(id);
        assertNotNull(v);
        assertTrue(v.performClick());
        AppHarness.idle();
    }

    /** Taps the row that shows this text. */
    private void clickText(String text) {
        AppHarness.idle();
        ArrayList<View> found = new ArrayList<>();
        // Searches content text across the whole window, and the first match is used.
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse(text, found.isEmpty());
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppHarness.idle();
    }

    private static DealRealmModel find(Realm realm, String id) {
        // Null when no record has this id.
        return realm.where(DealRealmModel.class).equalTo("id", id).findFirst();
    }
}
