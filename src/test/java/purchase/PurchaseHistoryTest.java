/*
 * Drives the purchase-history screens end to end under Robolectric as the seeded manager, checking
 * totals, paging, drill-downs and the invoice request against seeded back-end data. Each test
 * signs in through AppHarness and reaches the screens from the Profile tab or the members screen.
 * It then polls the top fragment's view tree with waitUntil until the expected text or list counts
 * appear. Before each test, a reflective reset clears the request objects that
 * PurchaseHistoryManager holds statically, so paging cursors and in-flight flags don't carry over.
 * The helpers read the current fragment only after idling the main looper, so each lookup sees
 * finished fragment transactions.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmetix.contractorrewards.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import managers.purchase.PurchaseHistoryManager;
import managers.purchase.requests.PurchaseHistoryInvoicesRequest.Result;
import models.realm.purchase.PurchaseHistoryCashCardPurchasersRealmModel;
import models.realm.purchase.PurchaseHistoryInvoiceRealmModel;
import models.realm.purchase.PurchaserSalePurchaseCountRealmModel;
import models.view_models.cards.CardViewModel.CardType;
import presentation.activities.OnboardingActivity;
import presentation.activities.PurchaseHistoryActivity;
import presentation.activities.main.MainActivity;
import presentation.fragments.profile.purchase.PurchaseHistoryCardFragment;
import presentation.fragments.profile.purchase.PurchaseHistoryDetailFragment;
import presentation.fragments.profile.purchase.PurchaseHistoryMemberFragment;
import testsupport.AppHarness;

/** Purchase history and charge accounts (issue 12), signed in as the seeded manager, from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class PurchaseHistoryTest {

    /**
     * Set by openFromProfile, or directly by a test, and read by top(), so every helper that
     * inspects the screen needs a signed-in activity first.
     */
    private MainActivity main;

    /** As in a new app process: the purchase requests hold no paging or in-flight state from earlier tests. */
    @Before
    public void freshRequests() throws Exception {
        // getDeclaredField with field.get(null) reads a static field, so the holder and every
        // request it carries are one shared instance for all callers of the manager.
        Field field = PurchaseHistoryManager.class.getDeclaredField("requests");
        field.setAccessible(true);
        Object requests = field.get(null);
        // Every declared field of the holder is taken as one request object, and that object's own
        // fields are then reset by their type.
        for (Field r : requests.getClass().getDeclaredFields()) {
            r.setAccessible(true);
            Object request = r.get(requests);
            for (Field f : request.getClass().getDeclaredFields()) {
                // Static fields are left alone; only per-request instance state is cleared.
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                // The AtomicBoolean is set to false in place, so any code holding that same object
                // sees the change; long fields become 0 and every other field becomes null.
                if (f.getType() == AtomicBoolean.class) ((AtomicBoolean) f.get(request)).set(false);
                else if (f.getType() == long.class) f.setLong(request, 0);
                else f.set(request, null);
            }
        }
    }

    /** Signs in, opens the Profile tab and taps the row titled with this string. */
    private void openFromProfile(int rowTitle) {
        // Stored in the field so that top() and the other helpers can reach the navigation manager
        // later.
        main = AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_profile);
        // The title is resolved from resources, so the lookup follows the running locale rather
        // than a fixed string.
        String title = main.getString(rowTitle);
        // The Profile rows appear after asynchronous work, so the search is retried until the
        // title is found, and only then tapped.
        AppHarness.waitUntil(() -> AppHarness.findText(top(), title) != null);
        tap(title);
    }

    /** The purchase summary, loaded. */
    private void openSummary() {
        openFromProfile(R.string.profile_item_purchase_history);
        // $6,988.48 is the LOWES cash-card total, 4,390.19 for the manager plus 2,598.29 for the
        // rest of the business, and it shows only once the summary has loaded.
        AppHarness.waitUntil(() -> onTop("$6,988.48"));
    }

    private View top() {
        // Idling first lets pending fragment transactions and posted UI work finish, so the
        // current fragment is the one just navigated to; requireView throws if that fragment has
        // no view.
        AppHarness.idle();
        return main.getNavigationManager().getCurrentFragment().requireView();
    }

    private boolean onTop(String text) {
        return AppHarness.findText(top(), text) != null;
    }

    private void assertOnTop(String... texts) {
        // The text itself is the assertion message, so a failure names the string that was absent.
        for (String text : texts) assertTrue(text, onTop(text));
    }

    private void tap(String text) {
        tap(top(), text);
    }

    /** Taps the nearest tappable view around this text. */
    private static void tap(View root, String text) {
        // findText gives the view showing the text; a null becomes an AssertionError that names
        // the missing text.
        View v = AppHarness.findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Labels inside a row usually carry no listener, so the loop above climbs to the first
        // ancestor that has one and clicks it; idling afterwards lets the resulting navigation
        // run.
        v.performClick();
        AppHarness.idle();
    }


    private RecyclerView list() {
        // The purchase-history fragments checked here share this list id, so the helper works on
        // whichever of them is on top.
        return top().findViewById(R.id.recyclerView);
    }

    private static int count(RecyclerView list) {
        // A missing adapter counts as 0 items, which lets waitUntil poll before the list is set
        // up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void summaryShowsTotalsPerCardForMeAndTheBusiness() {
        openSummary();
        // LOWES: mine 4,390.19 + the rest of the business's 2,598.29; RONA, RENODEPOT, then one row per charge account
        assertOnTop("29 purchases", "$8,907.50", "$2,976.65", "$12,626.35", "400123", "$4,538.92", "400456", "$36,037.90", "79");
        // light on the dark-blue bar: the back arrow is tinted with the bar's colorControlNormal
        Toolbar bar = AppHarness.view(main, "mainToolbar");
        // The dark bar must show a back arrow at all; the next line checks the theme colour that
        // tints it.
        assertNotNull(bar.getNavigationIcon());
        // With 0 as the default, an unresolved attribute yields transparent black and fails the
        // comparison instead of passing as white.
        assertEquals(Color.WHITE, bar.getContext().obtainStyledAttributes(new int[]{R.attr.colorControlNormal}).getColor(0, 0));
        // a manager also gets the purchasers' totals, in the background
        AppHarness.waitUntil(() -> PurchaserSalePurchaseCountRealmModel.Companion.fetchItemFromRealm("cus-102", CardType.LOWES) != null);
        // The background fetch writes these totals to Realm; the seeded purchaser cus-102 has 6
        // LOWES purchases.
        assertEquals(6, PurchaserSalePurchaseCountRealmModel.Companion.fetchItemFromRealm("cus-102", CardType.LOWES).getPurchases());

        // and again after signing out and in, in the same run of the app
        AppHarness.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the walk ends
        // The summary is left before logging out; logout leads to onboarding, and a fresh sign-in
        // then reopens the summary.
        main.onBackPressed();
        shadowOf(main).clickMenuItem(R.id.menu_item_logout);
        AppHarness.next(OnboardingActivity.class);
        openSummary();
        // Awaited again after the second sign-in, within the same process and with no reset of the
        // manager's requests in between.
        AppHarness.waitUntil(() -> PurchaserSalePurchaseCountRealmModel.Companion.fetchItemFromRealm("cus-102", CardType.LOWES) != null);
    }

    @Test
    @Config(qualifiers = "w411dp-h640dp")
    public void cashCardTransactionsLoadPageByPage() {
        // The 640dp height, unlike the class's 3000dp, keeps the list short enough that only the
        // first page loads before scrolling.
        openSummary();
        // Tapping the LOWES cash total opens that card's transaction list.
        tap("$6,988.48");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof PurchaseHistoryCardFragment);
        RecyclerView list = list();
        // summary, space, segment control, then my 15 newest transactions
        AppHarness.waitUntil(() -> count(list) == 18);
        assertOnTop("$4,390.19", "$2,598.29", "$270.48", "Lowe's Terrebonne", "2025/11/20");
        // Position 17 is the last row, and reaching it asks for the next page: 22 rows are 3
        // header rows plus 15 + 4 transactions, matching the 19 that load at once on a tall
        // screen.
        list.scrollToPosition(17);
        AppHarness.waitUntil(() -> count(list) == 22);
    }

    @Test
    public void businessPurchasersAndAMembersTransactions() {
        openSummary();
        tap("$6,988.48");
        // 3 + 19 means the card screen's three header rows plus both pages of transactions, 15 and
        // 4.
        AppHarness.waitUntil(() -> count(list()) == 3 + 19); // all on screen, so both pages load
        // The business segment switches the list from the manager's own transactions to the whole
        // business's.
        top().findViewById(R.id.businessButton).performClick();
        // "(4)" is the business's purchaser count, and tapping it opens the purchaser list.
        AppHarness.waitUntil(() -> onTop("(4)"));
        tap("(4)");
        AppHarness.waitUntil(() -> onTop("Julie Gagnon"));
        assertOnTop("Marc Tremblay", "Luc Bergeron", "Nadia Pelletier");
        // Names and totals appear separately, so the member's total is awaited on its own before
        // her row is tapped.
        AppHarness.waitUntil(() -> onTop("$1,209.44"));
        tap("Julie Gagnon");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof PurchaseHistoryMemberFragment);
        // name, email, her LOWES totals, then her 6 transactions
        AppHarness.waitUntil(() -> count(list()) == 4 + 6);
        assertOnTop("active.member@example.com", "$1,209.44", "6", "$75.88", "2025/07/26");
    }

    @Test
    public void chargeAccountProjectsBuyersAndABuyersTransactions() {
        openSummary();
        // $12,626.35 is a charge-account row on the summary; tapping it opens that account's
        // projects.
        tap("$12,626.35");
        AppHarness.waitUntil(() -> onTop("Condos Griffintown"));
        assertOnTop("Tremblay Construction - Montréal", "21", "(4)", "Rénovation Plateau", "$6,282.36");
        tap("Condos Griffintown");
        // project name, totals, view by purchasers, then its 12 transactions with their buyers
        AppHarness.waitUntil(() -> count(list()) == 5 + 12);
        assertOnTop("12", "Pierre Lavoie", "Buyer #2");
        // "(2)" opens the project's purchasers; both buyers are then checked by name.
        tap("(2)");
        AppHarness.waitUntil(() -> onTop("Pierre Lavoie"));
        assertOnTop("Marc Tremblay", "$2,449.89", "5 purchases");
        tap("Pierre Lavoie");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof PurchaseHistoryMemberFragment);
        // The member screen again has four leading rows, followed by this buyer's 5 purchases.
        AppHarness.waitUntil(() -> count(list()) == 4 + 5);
        assertOnTop("Buyer #2", "$2,449.89", "5");
    }

    @Test
    public void anInvoicesItems() {
        openSummary();
        tap("$6,988.48");
        AppHarness.waitUntil(() -> count(list()) == 3 + 19); // all on screen, so both pages load
        top().findViewById(R.id.businessButton).performClick();
        // $359.35 is a single invoice in the business list; its stored value of 35935 is checked
        // in anInvoicesPageIsCachedAndTheLastAsksForNoMore.
        AppHarness.waitUntil(() -> onTop("$359.35"));
        tap("$359.35");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof PurchaseHistoryDetailFragment);
        // The item-count header shows that the detail has loaded before its fields are checked.
        AppHarness.waitUntil(() -> onTop("Items (5)"));
        assertOnTop("2025/09/15", "Nadia Pelletier", "Lowe's Boucherville", "Construction adhesive", "$62.82", "9");
    }

    @Test
    public void chargeAccountsInTheProfile() {
        // Reaches the charge accounts from their own Profile row rather than through the summary.
        openFromProfile(R.string.profile_item_rona_charge_account);
        AppHarness.waitUntil(() -> onTop("400456"));
        assertOnTop("Tremblay Construction - Laval");
        tap("400123");
        // The header counts three projects, although only two rows follow it.
        AppHarness.waitUntil(() -> onTop("Projects (3)"));
        assertOnTop("400123", "Tremblay Construction - Montréal", "4");
        // only the active projects are listed
        assertOnTop("Project 1\nCondos Griffintown", "Project 2\nRénovation Plateau");
        // Project 3 is counted in the header but left out of the list.
        assertFalse(onTop("Project 3\nEntrepôt Anjou"));
    }

    @Test
    @Config(qualifiers = "w411dp-h640dp")
    public void aMembersOlderPurchaseHistory() {
        // Enters through the members screen instead of openFromProfile, so the test sets main
        // itself.
        main = AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_profile);
        // The row title has the member count, here "3", formatted into the resource string.
        String manageMembers = main.getString(R.string.profile_item_members, "3");
        AppHarness.waitUntil(() -> AppHarness.findText(top(), manageMembers) != null);
        tap(manageMembers);
        // The members list and the member's page are separate activities, taken in start order
        // from AppHarness.next.
        Activity members = AppHarness.next();
        AppHarness.waitUntil(() -> AppHarness.shows(members, "Julie Gagnon"));
        // Taps within the members activity's decor view, since top() reads only MainActivity's
        // current fragment.
        tap(members.getWindow().getDecorView(), "Julie Gagnon");
        Activity member = AppHarness.next();
        AppHarness.click(member, "purchase_history");
        PurchaseHistoryActivity history = AppHarness.next(PurchaseHistoryActivity.class);
        RecyclerView list = AppHarness.view(history, "fragment_purchase_history_recycler_view");
        // 10 a page, the newest first; her 12 purchases take two
        AppHarness.waitUntil(() -> count(list) >= 10);
        assertTrue(AppHarness.shows(history, "Julie Gagnon") && AppHarness.shows(history, "$159.95") && AppHarness.shows(history, "2025/11/24"));
        // Scrolling to the last loaded row requests the second page; 12 is 10 + 2.
        list.scrollToPosition(count(list) - 1);
        AppHarness.waitUntil(() -> count(list) == 12);
        // Scrolling back and idling lays out position 0 again; findViewHolderForAdapterPosition
        // returns null for a row that isn't laid out.
        list.scrollToPosition(0);
        AppHarness.idle();
        // Row 0 is the newest purchase, and its detail lists a single item.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.waitUntil(() -> AppHarness.shows(history, "Items (1)"));
        assertTrue(AppHarness.shows(history, "Exterior screws 3 in") && AppHarness.shows(history, "Qty 5"));
    }

    @Test
    public void anInvoicesPageIsCachedAndTheLastAsksForNoMore() {
        // No screen is opened: the manager is called directly and its results are read from Realm.
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        List<Result> results = new ArrayList<>();
        // A null page info asks for the first page; the callback returns Unit.INSTANCE because it
        // stands in for a Kotlin function returning Unit.
        PurchaseHistoryManager.INSTANCE.getInvoiceForCashBusinessRequest(CardType.LOWES, null, r -> { results.add(r); return Unit.INSTANCE; });
        AppHarness.waitUntil(() -> results.size() == 1);
        assertNull(results.get(0).getError());
        PurchaseHistoryInvoiceRealmModel invoice = PurchaseHistoryInvoiceRealmModel.Companion.fetchItemFromRealm("inv-0044");
        assertEquals("2025-09-15", invoice.getDate());
        // 35935 is the $359.35 shown for this invoice in anInvoicesItems, so sales are stored in
        // cents.
        assertEquals(35935, invoice.getSales());
        assertEquals("Lowe's Boucherville", invoice.getStore());
        assertEquals("Nadia", invoice.getPurchaser().getFirstName());
        // The same request also stores the card's purchaser list, which has four entries for
        // LOWES.
        assertEquals(4, PurchaseHistoryCashCardPurchasersRealmModel.Companion.fetchCardFromRealm(CardType.LOWES).getPurchasers().size());

        // no next page: answered at once, without a request
        PurchaseHistoryManager.INSTANCE.getInvoiceForCashBusinessRequest(CardType.LOWES,
                new com.zenmetix.GetInvoicesQuery.PageInfo("PageInfo", false, null), r -> { results.add(r); return Unit.INSTANCE; });
        // There is no wait here: with the page info's false flag, the callback has already run by
        // the time getInvoiceForCashBusinessRequest returns.
        assertEquals(2, results.size());
        assertTrue(results.get(1).getInvoices().isEmpty());
    }
}
