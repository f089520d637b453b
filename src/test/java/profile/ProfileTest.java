/*
 * Exercises the Profile tab and the activities it starts, in Robolectric. Each test signs in
 * first, then acts through taps on shown text, typed text and toolbar menu items. Started
 * activities are picked up through AppHarness.next, and after a save the signed-in member's Realm
 * record is read to check what was stored. backTo replays a pause and resume so an activity
 * refreshes as it would when a screen on top closes. The After method restores English, which one
 * test changes app-wide.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmetix.contractorrewards.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.Function;

import analytics.Analytics;
import io.realm.Realm;
import managers.AppStartTrackingManager;
import managers.RemoteNotificationManager;
import managers.UserProfile;
import managers.localization.Language;
import managers.localization.LocalizationManager;
import models.realm.RemoteNotificationRealmModel;
import models.realm.UserRealmModel;
import presentation.activities.BusinessInformationActivity;
import presentation.activities.DeactivateAccountActivity;
import presentation.activities.FeedbackActivity;
import presentation.activities.LaunchActivity;
import presentation.activities.ManageMembersActivity;
import presentation.activities.OnboardingActivity;
import presentation.activities.PersonalInfoActivity;
import presentation.activities.ProfilePagesActivity;
import presentation.activities.UpdateBusinessSegmentsActivity;
import presentation.activities.main.MainActivity;
import presentation.fragments.profile.ManageMamberActivity;
import services.LowesFirebaseMessagingService;
import testsupport.AppHarness;

/** The Profile tab and the screens it opens (issue 11), each job from the signed-in Profile tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ProfileTest {

    @After
    public void backToEnglish() {
        LocalizationManager.INSTANCE.setLanguageLocally(new Language(Language.Locale.ENGLISH), AppHarness.app());
        AppHarness.idle();
    }

    private static MainActivity profileTab(String email) {
        MainActivity main = AppHarness.signIn(email, AppHarness.PASSWORD);
        // Waits until the business members are loaded, so the Manage members row carries its
        // count, before selecting the Profile tab.
        AppHarness.waitUntil(() -> main.getBusinessMemberManager().isLoad());
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_profile);
        AppHarness.idle();
        return main;
    }

    /** Taps the shown view carrying this text (or the row holding it), as a finger would. */
    private static void tap(Activity activity, String text) {
        View v = AppHarness.findText(activity.getWindow().getDecorView(), text);
        // findText searches the window's views, and the failure message includes the screen text
        // to show what was there.
        if (v == null) throw new AssertionError("\"" + text + "\" not shown:" + AppHarness.screen(activity));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppHarness.idle();
    }


    private static void menu(Activity activity, String toolbar, int item) {
        ((Toolbar) AppHarness.view(activity, toolbar)).getMenu().performIdentifierAction(item, 0);
        AppHarness.idle();
    }

    /** Brings the screen back into view, as the closing of a screen opened over it does. */
    private static void backTo(Activity activity) {
        // performPause and performResume are called by reflection, as they are not public Activity
        // API, so the activity's onPause and onResume run in order.
        ReflectionHelpers.callInstanceMethod(activity, "performPause");
        ReflectionHelpers.callInstanceMethod(activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppHarness.idle();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppHarness.view(activity, id)).getText().toString();
    }

    private static <T> T user(Function<UserRealmModel, T> read) {
        // The function must return plain values, not the record itself: a Realm object cannot be
        // read once its realm closes on return.
        try (Realm realm = Realm.getDefaultInstance()) {
            return read.apply(UserProfile.fetchUser(realm));
        }
    }

    @Test
    public void profileHomeListsTheRowsAndOpensThem() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        String screen = AppHarness.screen(main);
        // Each row must appear as a whole line of the screen text, so a row name contained in a
        // longer line does not pass.
        for (String row : new String[]{"MT", "Marc Tremblay", "Tremblay Construction inc.", "Personal information",
                "Business information", "Manage members (3)", "Purchase history", "Saved offers", "Favourite stores",
                "Member rewards", "Account settings"})
            assertTrue(row, screen.contains("\n" + row + "\n"));
        // light on the dark-blue bar
        assertEquals(Color.WHITE, ((TextView) AppHarness.findText(AppHarness.view(main, "mainToolbar"), "Sign out")).getCurrentTextColor());

        tap(main, "Manage members (3)");
        Intent members = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(ManageMembersActivity.class.getName(), members.getComponent().getClassName());
        // Manage members starts its activity with the business id as the BUSINESS_ID extra.
        assertEquals("biz-100", members.getStringExtra("BUSINESS_ID"));
        tap(main, "Business information");
        AppHarness.next(BusinessInformationActivity.class);
    }

    @Test
    public void editPersonalInfoSavesThroughUpdateClient() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Personal information");
        PersonalInfoActivity info = AppHarness.next(PersonalInfoActivity.class);
        // The info is one text block: the title and name, the formatted phone with extension, the
        // email, then two blank lines.
        assertEquals("Mr. Marc Tremblay\n(514) 555 0142 ext. 201\nmanager@example.com\n\n", text(info, "profile_info"));
        AppHarness.click(info, "profile_edit");

        AppHarness.type(info, "et_firstName", "Marcel");
        AppHarness.type(info, "et_phone", "514-555");
        menu(info, "toolbar", R.id.menu_item_edit_profile_save);
        // A seven-character phone is too short, so the save item gets no action view because
        // nothing was sent.
        assertNull("a short phone sends nothing", ((Toolbar) AppHarness.view(info, "toolbar")).getMenu()
                .findItem(R.id.menu_item_edit_profile_save).getActionView());

        AppHarness.type(info, "et_phone", "514-555-0199");
        AppHarness.type(info, "et_email", AppHarness.MEMBER);
        // The email is checked as it is typed, and the in-use message appears before save is
        // tried.
        AppHarness.waitUntil(() -> AppHarness.shows(info, "This email address is already in use."));
        menu(info, "toolbar", R.id.menu_item_edit_profile_save);
        assertNull("an email in use sends nothing", ((Toolbar) AppHarness.view(info, "toolbar")).getMenu()
                .findItem(R.id.menu_item_edit_profile_save).getActionView());
        AppHarness.type(info, "et_email", AppHarness.MANAGER);

        menu(info, "toolbar", R.id.menu_item_edit_profile_save);
        AppHarness.waitUntil(() -> info.findViewById(R.id.et_phone) == null);
        // A valid form saves and the edit fields close. The phone 514-555-0199 shows as (514) 555
        // 0199, with the existing extension kept.
        assertEquals("Mr. Marcel Tremblay\n(514) 555 0199 ext. 201\nmanager@example.com\n\n", text(info, "profile_info"));
        assertEquals("Marcel", user(UserRealmModel::getFirstName));
        // Resuming the main activity shows the new first name in the profile header.
        backTo(main);
        assertTrue(AppHarness.shows(main, "Marcel Tremblay"));
    }

    @Test
    public void editSegmentsFromPersonalInfo() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Personal information");
        PersonalInfoActivity info = AppHarness.next(PersonalInfoActivity.class);
        // Segments load asynchronously into the personal info screen.
        AppHarness.waitUntil(() -> "Contractor (General contractor)".equals(text(info, "segments_property")));

        AppHarness.click(info, "btnEditSegments");
        UpdateBusinessSegmentsActivity segments = AppHarness.next(UpdateBusinessSegmentsActivity.class);
        AppHarness.waitUntil(() -> AppHarness.findText(segments.getWindow().getDecorView(), "Renovation") != null);
        tap(segments, "Renovation");
        AppHarness.click(segments, "bt_next");
        AppHarness.waitUntil(segments::isFinishing);
        // Choosing Renovation changes the member's subsegment code, while the business subsegment
        // stays GENERAL_CONTRACTOR.
        assertEquals("RENOVATION", user(UserRealmModel::getSubsegmentCode));
        assertEquals("GENERAL_CONTRACTOR", user(UserRealmModel::getBusinessSubsegmentCode));
        backTo(info);
        // Back on personal info, the segment line follows the new subsegment once it reloads.
        AppHarness.waitUntil(() -> "Contractor (Renovation)".equals(text(info, "segments_property")));
    }

    @Test
    public void businessContactInfoIsEdited() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Business information");
        BusinessInformationActivity business = AppHarness.next(BusinessInformationActivity.class);
        AppHarness.waitUntil(() -> "Contractor (General contractor)".equals(text(business, "trade_info")));
        assertEquals("5-20 employees", text(business, "size_info"));

        AppHarness.click(business, "contact_info_edit");
        assertEquals("QC", ((Spinner) AppHarness.view(business, "business_province")).getSelectedItem());
        AppHarness.type(business, "business_postal_code", "H7M1Y8X");
        // A seven-character postal code shows the postal error, and save then sends nothing.
        assertEquals(View.VISIBLE, business.findViewById(R.id.tv_error_postal).getVisibility());
        menu(business, "toolbar", R.id.menu_item_edit_contact_save);
        assertNull("a bad postal code sends nothing", ((Toolbar) AppHarness.view(business, "toolbar")).getMenu()
                .findItem(R.id.menu_item_edit_contact_save).getActionView());
        AppHarness.type(business, "business_postal_code", "h7m1y8");
        // A valid lowercase code is uppercased and split three plus three, so h7m1y8 shows as H7M
        // 1Y8.
        assertEquals("H7M 1Y8", text(business, "business_postal_code"));
        AppHarness.type(business, "business_city", "Laval");
        menu(business, "toolbar", R.id.menu_item_edit_contact_save);

        AppHarness.waitUntil(() -> business.findViewById(R.id.business_city) == null);
        // Save closes the edit form; the contact text lists postal code, city and province on
        // separate lines, and Realm holds the new city.
        assertTrue(text(business, "contact_info").contains("H7M 1Y8\nLaval\nQC\n"));
        assertEquals("Laval", user(UserRealmModel::getBusinessMunicipality));
    }

    @Test
    public void businessSizeIsEdited() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Business information");
        BusinessInformationActivity business = AppHarness.next(BusinessInformationActivity.class);
        AppHarness.waitUntil(() -> "Contractor (General contractor)".equals(text(business, "trade_info")));

        AppHarness.click(business, "size_info_edit");
        tap(business, "20+ employees");
        menu(business, "toolbar", R.id.menu_item_edit_profile_save);
        AppHarness.waitUntil(() -> business.findViewById(R.id.size_info) != null
                && "20+ employees".equals(text(business, "size_info")));
        // The size shown as 20+ employees is stored as the code TwentyPlus.
        assertEquals("TwentyPlus", user(UserRealmModel::getBusinessSize));
    }

    @Test
    public void manageMembersListsThemEditsOneAndResendsAnInvite() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Manage members (3)");
        ManageMembersActivity members = AppHarness.next(ManageMembersActivity.class);
        // Members load asynchronously, and the section titles carry the counts: two activated and
        // one pending.
        AppHarness.waitUntil(() -> AppHarness.shows(members, "Activated (2)"));
        assertTrue(AppHarness.shows(members, "Pending (1)"));
        assertTrue(AppHarness.screen(members), AppHarness.shows(members, "Julie Gagnon"));

        tap(members, "Julie Gagnon");
        ManageMamberActivity julie = AppHarness.next(ManageMamberActivity.class);
        AppHarness.click(julie, "member_information");
        PersonalInfoActivity info = AppHarness.next(PersonalInfoActivity.class);
        AppHarness.click(info, "profile_edit");
        AppHarness.type(info, "et_lastName", "Gagnon-Roy");
        AppHarness.type(info, "et_phone", "(514) 555-0999");
        menu(info, "toolbar", R.id.menu_item_edit_profile_save);
        AppHarness.waitUntil(() -> info.findViewById(R.id.et_phone) == null);
        // Editing another member goes through that member's screen to the same personal info
        // activity. This member has no extension, so none follows the phone.
        assertTrue(text(info, "profile_info"), text(info, "profile_info").startsWith("Ms. Julie Gagnon-Roy\n(514) 555 0999\n"));

        // Switches the members screen to pending invitations.
        tap(members, "Pending (1)");
        AppHarness.waitUntil(() -> AppHarness.shows(members, "Luc Bergeron"));
        tap(members, "Luc Bergeron");
        ManageMamberActivity member = AppHarness.next(ManageMamberActivity.class);
        // A pending member's screen shows the activation code.
        assertEquals("482913", text(member, "profile_item_activation_code"));
        AppHarness.click(member, "find_store");
        // On this screen the find_store view resends the invitation, and a message confirms it.
        AppHarness.waitUntil(() -> AppHarness.shows(member, "The invitation was sent again."));
    }

    @Test
    public void languageSwitchesToFrench() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Account settings");
        tap(main, "French");
        AppHarness.waitUntil(() -> AppHarness.shows(main, "Recevoir des alertes"));
        assertEquals(Language.Locale.FRENCH, LocalizationManager.INSTANCE.getCurrent().getLocale());
        // Choosing French switches the app's locale and stores fr-CA on the member record.
        assertEquals("fr-CA", user(UserRealmModel::getLocale));
    }

    @Test
    public void alertsSwitchTogglesTheDevice() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        try (Realm realm = Realm.getDefaultInstance()) { // the row a new process makes at its start
            // The row is created only when absent, so one left by an earlier test is reused.
            if (realm.where(RemoteNotificationRealmModel.class).findAll().isEmpty()) {
                realm.beginTransaction();
                realm.createObject(RemoteNotificationRealmModel.class);
                realm.commitTransaction();
            }
        }
        // A new messaging token registers the device, and the wait is for the notification manager
        // to report alerts as on.
        Robolectric.setupService(LowesFirebaseMessagingService.class).onNewToken("fcm-token-1");
        AppHarness.waitUntil(() -> RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(main));

        tap(main, "Account settings");
        SwitchCompat alerts = AppHarness.view(main, "toggleSwitch");
        assertTrue(alerts.isChecked());
        alerts.performClick();
        // Turning the switch off must both uncheck it and turn off the manager's reported status.
        AppHarness.waitUntil(() -> !((SwitchCompat) main.findViewById(R.id.toggleSwitch)).isChecked()
                && !RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(main));
    }

    @Test
    public void deactivatingMyAccountSignsOut() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Account settings");
        tap(main, "Deactivate my account");
        DeactivateAccountActivity deactivate = AppHarness.next(DeactivateAccountActivity.class);
        AppHarness.click(deactivate, "tv_deactivate_single");
        // Deactivation starts the next screen asynchronously. The wait is for any start, after
        // which next takes the onboarding activity and the member is signed out.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        AppHarness.next(OnboardingActivity.class);
        assertFalse(UserProfile.loggedIn());
    }

    @Test
    public void memberRewardsAreListed() {
        MainActivity main = profileTab(AppHarness.MANAGER);
        tap(main, "Member rewards");
        String screen = AppHarness.screen(main);
        // Rewards are matched as whole lines of the screen text.
        assertTrue(screen.contains("\nPricing\n"));
        assertTrue(screen.contains("\nExclusive member prices on selected products\n"));
    }

    @Test
    public void feedbackModalLeadsToTheSurveyPage() {
        MainActivity first = AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        AppHarness.waitUntil(() -> first.findViewById(R.id.btn_action) != null);
        AppHarness.click(first, "btn_action"); // "What's new", shown once

        // The fifth start after signing in, with ten analytics events behind it.
        for (int start = 0; start < 4; start++) AppStartTrackingManager.INSTANCE.addCount(AppHarness.app());
        // Four more starts are added after the one from sign-in, and the analytics count is set to
        // ten.
        Analytics.analyticsCount = 10;
        // setup creates, starts and resumes a new LaunchActivity, as a fresh start does, which
        // leads to MainActivity with the feedback prompt.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MainActivity main = AppHarness.next(MainActivity.class);
        AppHarness.waitUntil(() -> main.findViewById(R.id.primaryButton) != null);

        AppHarness.click(main, "primaryButton");
        FeedbackActivity feedback = AppHarness.next(FeedbackActivity.class);
        AppHarness.click(feedback, "lowesViewGroup");
        ProfilePagesActivity page = AppHarness.next(ProfilePagesActivity.class);
        WebView web = AppHarness.view(page, "webView");
        // Each banner opens ProfilePagesActivity on its English feedback page, read here from the
        // WebView's loaded URL and below from the page_url extra.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/feedback/lowes/en"));
        // The feedback activity stays open, so the other banners are tapped on it in turn.
        AppHarness.click(feedback, "ronaViewGroup");
        assertTrue(AppHarness.next(ProfilePagesActivity.class).getIntent().getStringExtra("page_url").endsWith("/web/feedback/rona/en"));
        AppHarness.click(feedback, "renoDepotViewGroup");
        assertTrue(AppHarness.next(ProfilePagesActivity.class).getIntent().getStringExtra("page_url").endsWith("/web/feedback/renodepot/en"));
    }
}
