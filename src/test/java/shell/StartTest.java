/*
 * Checks where the app starts and how the main screen behaves. A fresh install opens a five-page
 * onboarding; a signed-in member started again from the launcher lands on the Cards tab among four
 * tabs; each tab keeps its own fragment stack; and status modals appear one after another.
 * MainActivity's NavigationManager exposes the current fragment and modal, so the tests assert on
 * those rather than on views.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import presentation.activities.LaunchActivity;
import presentation.activities.OnboardingActivity;
import presentation.activities.main.MainActivity;
import presentation.activities.main.NavigationManager;
import presentation.fragments.ActivationCodeModalChildFragment;
import presentation.fragments.AppUpdateDetailsModalChildFragment;
import presentation.fragments.DealsFragment;
import presentation.fragments.MyProfileFragment;
import presentation.fragments.card.CardListFragment;
import presentation.fragments.stores.StoreTabFragment;

import testsupport.AppHarness;

/** The start, the tabs and the status modals (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The main screen's fetches still running would answer into the next test. */
    @After
    public void settle() {
        AppHarness.settle();
    }

    @Test
    public void freshInstallLandsOnOnboarding() {
        AppHarness.launch();
        OnboardingActivity onboarding = AppHarness.next(OnboardingActivity.class);

        ViewPager pager = AppHarness.view(onboarding, "on_boarding_pager");
        // Onboarding has five pages.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(AppHarness.shows(onboarding, "Rewards for the pros"));
    }

    @Test
    public void signedInMemberLandsOnCardsTabWithFourTabs() {
        // The session created here is what lets the launcher skip onboarding below.
        AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);

        // Started again from its icon, the app goes straight to the main screen.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity main = AppHarness.next(MainActivity.class);

        // The first tab's root is the card list.
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof CardListFragment);
        Menu tabs = ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).getMenu();
        String[] titles = {"Cards", "Offers", "Stores", "Profile"};
        // Tab titles are checked in menu order, so a reordered tab fails here.
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getItem(i).getTitle().toString());
    }

    @Test
    public void switchingTabsKeepsEachTabsStack() {
        MainActivity main = AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);
        NavigationManager navigation = main.getNavigationManager();
        // A bare fragment pushed onto the Cards tab, so its identity can be checked after
        // switching away and back.
        Fragment pushed = new Fragment();
        navigation.present(pushed);

        AppHarness.click(main, "menu_navigation_offers");
        // Each other tab shows its own root fragment, untouched by the push on Cards.
        assertTrue(navigation.getCurrentFragment() instanceof DealsFragment);
        AppHarness.click(main, "menu_navigation_stores");
        assertTrue(navigation.getCurrentFragment() instanceof StoreTabFragment);
        AppHarness.click(main, "menu_navigation_profile");
        assertTrue(navigation.getCurrentFragment() instanceof MyProfileFragment);

        AppHarness.click(main, "menu_navigation_home");
        // assertSame proves the same pushed instance is back on top, not a rebuilt root.
        assertSame(pushed, navigation.getCurrentFragment());
        // Back pops the pushed fragment, and the tab's root card list shows again.
        main.onBackPressed();
        AppHarness.idle();
        assertTrue(navigation.getCurrentFragment() instanceof CardListFragment);
    }

    @Test
    public void statusModalsComeOneAfterAnother() {
        MainActivity main = AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);
        NavigationManager navigation = main.getNavigationManager();

        // What's new comes first; dismissing it lets the activation code come.
        AppHarness.waitUntil(() -> navigation.getCurrentModal() instanceof AppUpdateDetailsModalChildFragment);
        // Dismisses the what's new modal so the next modal in line can appear.
        AppHarness.click(main, "btn_action");
        AppHarness.waitUntil(() -> navigation.getCurrentModal() instanceof ActivationCodeModalChildFragment);
        // The activation code text is non-empty.
        assertTrue(AppHarness.<android.widget.TextView>view(main, "tv_activation_code").getText().length() > 0);
        // The expiry text contains at least one digit anywhere, since the regex allows any text
        // around it.
        assertTrue(AppHarness.<android.widget.TextView>view(main, "tv_expire_day").getText().toString().matches(".*\\d+.*"));
    }
}
