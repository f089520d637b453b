/*
 * Robolectric tests of the Cards tab that drive the app through AppHarness. signIn logs a test
 * account in, waits for the card grid and clears the first-start modal; open then taps a card by
 * type and checks that the detail fragment is on top. Checks read text and barcodes from the top
 * fragment only (onTop, barcodeOnTop), follow taps into other activities with AppHarness.next, and
 * use the navigation manager's back to return to the grid before opening the next card. The very
 * tall screen qualifier keeps every grid card laid out so its view holder can be found.
 */
package cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmetix.contractorrewards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import managers.place.PlaceManager;
import models.view_models.cards.CardViewModel;
import models.view_models.cards.CardViewModel.CardType;
import presentation.activities.AirMilesActivity;
import presentation.activities.BarcodeFullscreenActivity;
import presentation.activities.main.MainActivity;
import presentation.adapters.CardGridAdapter;
import presentation.fragments.AppUpdateDetailsModalChildFragment;
import presentation.fragments.DeactivationModalChildFragment;
import presentation.fragments.RonaPendingActivationModalChildFragment;
import presentation.fragments.card.CardDetailFragment;

import testsupport.AppHarness;

/** The Cards tab: grid, details, barcode, regions, charge cards, linking, activation, Air Miles, partner cards (issue 10). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class CardsTest {

    private static MainActivity signIn(String email) {
        MainActivity main = AppHarness.signIn(email, AppHarness.PASSWORD);
        // Sign-in returns only once the grid's adapter holds at least one card, so tests that read
        // cards() see a filled list.
        AppHarness.waitUntil(() -> grid(main).getAdapter() != null && grid(main).getAdapter().getItemCount() > 0);
        // A first start shows what's new before any other modal.
        if (main.getNavigationManager().getCurrentModal() instanceof AppUpdateDetailsModalChildFragment) AppHarness.click(main, "btn_action");
        return main;
    }

    private static RecyclerView grid(Activity main) {
        return AppHarness.view(main, "rv_card_grid");
    }

    private static List<CardViewModel> cards(MainActivity main) {
        return ((CardGridAdapter) grid(main).getAdapter()).getCards();
    }

    /** Taps the grid's card of this type (the first, or the charge account with this id). */
    private static void open(MainActivity main, CardType type, String accountId) {
        // This is the adapter's own list, so the loop index is the card's adapter position.
        List<CardViewModel> cards = cards(main);
        for (int i = 0; i < cards.size(); i++) {
            CardViewModel c = cards.get(i);
            // Short-circuiting means getChargeBuyer is called only when an account id was asked
            // for, and then only on cards of the wanted type.
            if (c.getCardType() == type && (accountId == null || accountId.equals(c.getChargeBuyer().getAccount().getId()))) {
                // Idling before the lookup lets the grid finish laying out;
                // findViewHolderForAdapterPosition returns null for a card that is not bound.
                AppHarness.idle();
                grid(main).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cv_card).performClick();
                AppHarness.idle();
                assertTrue(main.getNavigationManager().getCurrentFragment() instanceof CardDetailFragment);
                return;
            }
        }
        throw new AssertionError("no " + type + " card in the grid");
    }

    /** Taps the shown text's nearest tappable view. */
    private static void tap(Activity activity, String text) {
        View v = AppHarness.findText(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppHarness.idle();
    }


    private static boolean barcodeShown(Activity activity) {
        return ((ImageView) AppHarness.view(activity, "iv_barcode")).getDrawable() != null;
    }

    /** True when the screen on top (not the ones under it) shows this text, and its barcode when asked. */
    private static boolean onTop(MainActivity main, String text) {
        AppHarness.idle();
        // Only the top fragment's view is searched, so text on screens further down the back stack
        // does not count.
        return AppHarness.findText(main.getNavigationManager().getCurrentFragment().requireView(), text) != null;
    }

    private static boolean barcodeOnTop(MainActivity main) {
        return ((ImageView) main.getNavigationManager().getCurrentFragment().requireView().findViewById(R.id.iv_barcode)).getDrawable() != null;
    }

    @Test
    public void gridShowsTheMembersCardsWithAccountNumbers() {
        MainActivity main = signIn(AppHarness.MANAGER);
        StringBuilder types = new StringBuilder();
        for (CardViewModel c : cards(main)) types.append(c.getCardType()).append(' ');
        // Order and count are exact: six cards, two of them charge accounts, with a space after
        // each type.
        assertEquals("LOWES RONA RONA_CHARGE_ACCOUNT RONA_CHARGE_ACCOUNT RENODEPOT AIR_MILES ", types.toString());
        assertTrue(AppHarness.shows(main, "400123"));
        assertTrue(AppHarness.shows(main, "400456"));
    }

    @Test
    public void cardDetailsShowBarcodeBenefitsAndLinks() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.LOWES, null);
        assertTrue(onTop(main, "Marc Tremblay"));
        assertTrue(onTop(main, "6035291417776317"));
        assertTrue(barcodeOnTop(main));
        assertTrue(onTop(main, "Member benefits"));
        assertTrue(onTop(main, "Terms and conditions"));

        // Back returns to the grid so the next card can be opened from it.
        main.getNavigationManager().onAndroidBackPressed();
        AppHarness.idle();
        open(main, CardType.RONA, null);
        // The RONA card sits in the carousel, with the region it is valid in.
        assertTrue(onTop(main, "7020066907439150"));
        assertTrue(onTop(main, "Quebec"));
    }

    @Test
    public void barcodeTapOpensItFullScreen() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.LOWES, null);
        AppHarness.click(main, "ll_card_lower_section");
        BarcodeFullscreenActivity full = AppHarness.next(BarcodeFullscreenActivity.class);
        assertTrue(AppHarness.shows(full, "Lowe's"));
        assertTrue(AppHarness.shows(full, "6035291417776317"));
        assertTrue(barcodeShown(full));
    }

    @Test
    public void regionHelpListsTheRegions() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.RONA, null);
        // Opening this card first shows the link-account invite (see the link test), which is
        // dismissed before reaching the help button.
        AppHarness.click(main, "btn_dismiss");
        AppHarness.click(main, "btn_region_help");
        assertTrue(AppHarness.shows(main, "Quebec (province of Quebec)"));
        AppHarness.click(main, "btn_close");
        assertFalse(AppHarness.shows(main, "Quebec (province of Quebec)"));

        // Leaving the app with it open: at the stop, Android parcels the saved state, the modal's arguments too.
        AppHarness.click(main, "btn_region_help");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        Bundle state = new Bundle();
        instrumentation.callActivityOnSaveInstanceState(main, state);
        // No assertion follows: the test fails only if writing the saved state to a parcel throws,
        // that is, if something in it, such as the open modal's arguments, is not parcelable.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is returned to the pool; its contents are never read.
        parcel.recycle();
    }

    @Test
    public void chargeAccountLeadsToItsBuyersCards() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.RONA_CHARGE_ACCOUNT, "acct-1");
        assertTrue(onTop(main, "Account 400123"));
        // The account detail lists its buyers' cards under a count label; tapping it and then the
        // buyer leads to that buyer's own card.
        tap(main, "1 card");
        assertTrue(onTop(main, "Condos Griffintown"));
        tap(main, "Condos Griffintown");
        assertTrue(onTop(main, "7090400123001"));
        assertTrue(onTop(main, "Marc Tremblay"));
        assertTrue(barcodeOnTop(main));
    }

    @Test
    public void linkAccountModalStaysDismissedAndLinkScreenFiltersStores() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.RONA, null);
        // The invite text is read from resources, so the check follows the string's wording.
        String invite = main.getString(R.string.tv_join_rona_modal_subtitle);
        assertTrue(AppHarness.shows(main, invite));
        AppHarness.click(main, "btn_dismiss");
        main.getNavigationManager().onAndroidBackPressed();
        AppHarness.idle();
        open(main, CardType.RONA, null);
        // Once dismissed, the invite does not come back on the next open.
        assertFalse(AppHarness.shows(main, invite));

        tap(main, "Link an existing account");
        AppHarness.click(main, "btn_view_nearest_store");
        // The nearest-store button switches to the Stores tab with the place filter set to that
        // store type.
        assertEquals(R.id.menu_navigation_stores, ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).getSelectedItemId());
        assertTrue(PlaceManager.INSTANCE.getFilter().isFilter(PlaceListAdapterModel.StoreType.RONA));
    }

    @Test
    public void activationTokenShowsTheActivationModal() {
        MainActivity main = signIn(AppHarness.MEMBER);
        AppHarness.waitUntil(() -> AppHarness.shows(main, "482913"));
        // (?s) lets .* cross newlines, so the expiry text must sit on a line of its own among the
        // screen's text.
        assertTrue(AppHarness.screen(main).matches("(?s).*\nExpires in \\d+ days\n.*"));
    }

    @Test
    public void activationCodeExpiringWithinAWeekShowsTheExpiryModal() {
        MainActivity main = signIn("expiring@example.com");
        // The wait is the whole check: the expiry modal must come to the top after sign-in.
        AppHarness.waitUntil(() -> main.getNavigationManager().getCurrentModal() instanceof DeactivationModalChildFragment);
    }

    @Test
    public void ronaCardAssignedTodayShowsPendingActivation() {
        MainActivity main = signIn("new.rona@example.com");
        open(main, CardType.RONA, null);
        AppHarness.click(main, "btn_dismiss");
        main.getNavigationManager().onAndroidBackPressed();
        AppHarness.idle();
        // The second open, after the invite is dismissed, shows the pending-activation modal for a
        // card assigned today.
        open(main, CardType.RONA, null);
        assertTrue(main.getNavigationManager().getCurrentModal() instanceof RonaPendingActivationModalChildFragment);
    }

    @Test
    public void airMilesNumberIsAddedThenShownAsBarcode() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.AIR_MILES, null);
        tap(main, "Add my Air Miles number");
        AirMilesActivity airMiles = AppHarness.next(AirMilesActivity.class);
        // The number is typed with spaces; the card later shows the digits without them.
        AppHarness.type(airMiles, "et_air_miles_number", "8001 2345 678");
        AppHarness.click(airMiles, "btn_save_air_miles_number");
        // Saving closes the activity. The card is then closed and opened again so the details are
        // rebuilt with the new number.
        assertTrue(airMiles.isFinishing());

        main.getNavigationManager().onAndroidBackPressed();
        AppHarness.idle();
        open(main, CardType.AIR_MILES, null);
        assertTrue(onTop(main, "80012345678"));
        assertTrue(barcodeOnTop(main));
    }

    @Test
    public void partnerCardsCarryTheirBarcodes() {
        MainActivity main = signIn(AppHarness.MANAGER);
        open(main, CardType.LOWES, null);
        assertTrue(onTop(main, "Partner cards"));
        // A partner card opens its own details, with its number and barcode.
        tap(main, "Stephenson's");
        assertTrue(onTop(main, "470012288575328"));
        assertTrue(barcodeOnTop(main));
    }
}
