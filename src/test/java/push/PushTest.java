/*
 * Exercises the app's handling of FCM data messages, browsable app links and the post-purchase
 * survey under Robolectric. push hands a RemoteMessage straight to LowesFirebaseMessagingService
 * and returns the content intent of the notification that the service posts. open fires that
 * intent and follows the started activities from LaunchActivity to MainActivity. link checks which
 * activity the package manager resolves for a URL, then builds MainActivity with it. The survey
 * tests reach the survey modal after the what's-new modal, then confirm with a direct GraphQL call
 * that the back end stopped offering the survey.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.zenmetix.contractorrewards.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import managers.RemoteNotificationManager;
import managers.place.PlaceManager;
import com.dalnorio.kcpui.maps.PlaceListAdapterModel;
import models.realm.RemoteNotificationRealmModel;
import presentation.activities.LaunchActivity;
import presentation.activities.main.MainActivity;
import presentation.activities.notification.SurveyWebViewActivity;
import presentation.fragments.AppUpdateDetailsModalChildFragment;
import presentation.fragments.DealDetailsFragment;
import presentation.fragments.DealsFragment;
import presentation.fragments.MyProfileFragment;
import presentation.fragments.SurveyModalChildFragment;
import presentation.fragments.card.CardDetailFragment;
import presentation.fragments.stores.StoreTabFragment;
import services.LowesFirebaseMessagingService;
import testsupport.AppHarness;

/** Push notifications, their deep links, app links and the post-purchase survey (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /** The seeded member with an active post-purchase survey, and that survey's token and URLs. */
    private static final String SURVEYED = "active.member@example.com";
    /**
     * surveyOffered sends this as a bearer token, so the back end is queried as the surveyed
     * member.
     */
    private static final String SURVEYED_TOKEN = "token-julie-gagnon";

    /** As in a new process: the survey not yet shown. */
    @Before
    public void freshProcess() {
        // The flag lives on the companion, so a survey marked shown in one test would otherwise
        // suppress it in the next.
        SurveyWebViewActivity.Companion.isDisplayed().set(false);
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensTheApp() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        // The first notification's intent is kept before the second message arrives.
        PendingIntent tap = push("profile", "{}");
        // A second message, arriving before the first is tapped, carries its own content.
        PendingIntent second = push("promotion", "{\"id\":\"pg-lowes-week-p1\"}");
        // Both messages are read back as notification 0, so push returns the second one here, and
        // its intent must carry the promotion view and contents.
        assertEquals("promotion", shadowOf(second).getSavedIntent().getStringExtra("view"));
        assertEquals("{\"id\":\"pg-lowes-week-p1\"}", shadowOf(second).getSavedIntent().getStringExtra("contents"));
        // The first intent, taken before the second message arrived, must still carry the profile
        // view and the empty contents.
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("profile", intent.getStringExtra("view"));
        assertEquals("{}", intent.getStringExtra("contents"));
        // The shadow records the flags the PendingIntent was created with.
        assertTrue((shadowOf(tap).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        MainActivity main = open(tap);
        assertEquals("profile", main.getIntent().getStringExtra("view"));
        // A profile push still lands on the home tab: the view extra is delivered, but it doesn't
        // switch tabs here.
        assertEquals(R.id.menu_navigation_home, selectedTab(main));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // a tall screen, so Profile lays out its Saved offers row
    public void promotionPushOpensThatOffer() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        MainActivity main = open(push("promotion", "{\"id\":\"pg-lowes-week-p1\"}"));
        // The push selects the offers tab and opens the detail directly; the offer's title appears
        // once its details load.
        AppHarness.waitUntil(() -> AppHarness.shows(main, "Cordless drill kit 20 V"));
        assertEquals(R.id.menu_navigation_offers, selectedTab(main));
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof DealDetailsFragment);

        // Saved there, once the offers tab's fetch is in, it is listed in Saved offers.
        assertTrue(main.getNavigationManager().getCurrentFragment().requireView().findViewById(R.id.deal_details_fav_btn).performClick());
        AppHarness.waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.deal_swipe_refresh_layout)).isRefreshing());
        AppHarness.click(main, "menu_navigation_profile");
        // Saved offers is found by its localized title, and the loop climbs from that label to the
        // clickable row.
        View row = AppHarness.findText(main.getWindow().getDecorView(), main.getString(R.string.profile_item_saved_offers));
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        // saved_offers_count is formatted with 1, meaning exactly the offer just saved.
        assertTrue(AppHarness.shows(main, main.getString(R.string.saved_offers_count, 1)));
        assertTrue(AppHarness.shows(main, "Save 20%"));
    }

    @Test
    public void webViewPushOpensThePageInTheMembersLanguage() {
        // This member gets the French page, so of the two URLs in contents, url-fr is expected.
        AppHarness.signIn("member.fr@example.com", AppHarness.PASSWORD);
        // api.url is the base URL of the test back end, supplied as a system property.
        String base = System.getProperty("api.url");
        open(push("web_view", "{\"url-en\":\"" + base + "/web/news/en\",\"url-fr\":\"" + base + "/web/news/fr\"}"));
        // The page opens outside the app, so the started intent comes from the application shadow
        // rather than from AppHarness.next.
        Intent tab = shadowOf(AppHarness.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(base + "/web/news/fr", tab.getDataString());
        // The Custom Tabs session extra marks this view intent as a Custom Tab rather than a plain
        // browser launch.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void surveyPushOpensTheSurveyPage() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        String base = System.getProperty("api.url");
        open(push("survey", "{\"url-en\":\"" + base + "/web/survey/s/en\",\"url-fr\":\"" + base
                + "/web/survey/s/fr\",\"watch-url\":\"" + base + "/api/survey/s/watch\"}"));
        SurveyWebViewActivity survey = AppHarness.next(SurveyWebViewActivity.class);
        // The manager gets the English URL loaded into the survey web view.
        assertEquals(base + "/web/survey/s/en", shadowOf((WebView) survey.findViewById(R.id.wv_survey)).getLastLoadedUrl());
        assertTrue(AppHarness.shows(survey, "Survey"));
    }

    @Test
    public void membershipSurveyReachingTheWatchUrlReportsIt() {
        MainActivity main = surveyModal();
        AppHarness.click(main, "btn_start_survey");
        SurveyWebViewActivity survey = AppHarness.next(SurveyWebViewActivity.class);
        WebView page = survey.findViewById(R.id.wv_survey);
        String base = System.getProperty("api.url");
        // This survey's URL comes from the back end rather than from a push, and it is the English
        // one here.
        assertEquals(base + "/web/survey/post-purchase/en", shadowOf(page).getLastLoadedUrl());

        // The survey's last page goes on to the watch URL.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, base + "/api/survey/srv-102/watch"));
        // The watch URL is intercepted, which returns true and closes the survey activity; the
        // back end then stops offering the survey.
        assertTrue(survey.isFinishing());
        AppHarness.waitUntil(() -> !surveyOffered());
    }

    @Test
    public void membershipSurveyNotNowReportsItToo() {
        MainActivity main = surveyModal();
        AppHarness.click(main, "btn_not_right_now");
        // Not now closes the modal and still sets isDisplayed, so the survey isn't offered again
        // in this process.
        assertEquals(null, main.getNavigationManager().getCurrentModal());
        assertTrue(SurveyWebViewActivity.Companion.isDisplayed().get());
        // The back end is polled until it no longer offers the survey, which shows the dismissal
        // was reported.
        AppHarness.waitUntil(() -> !surveyOffered());
    }

    @Test
    public void appLinksOpenTheirTab() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);

        // A locale prefix such as fr-ca, or none at all, is accepted; the store segment limits the
        // place filter to that store type alone.
        MainActivity main = link("https://app.example/fr-ca/app/store/rona");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof StoreTabFragment);
        assertTrue(PlaceManager.INSTANCE.getFilter().isFilter(PlaceListAdapterModel.StoreType.RONA));
        assertFalse(PlaceManager.INSTANCE.getFilter().isFilter(PlaceListAdapterModel.StoreType.LOWES));

        main = link("https://app.example/app/promotions/renodepot");
        assertEquals(R.id.menu_navigation_offers, selectedTab(main));
        TabLayout banners = main.findViewById(R.id.deal_tab_main);
        // Index 2 is the banner tab for the store named in the promotions link.
        assertEquals(2, banners.getSelectedTabPosition());
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof DealsFragment);

        main = link("https://app.example/en-ca/app/cards/rona");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof CardDetailFragment);

        main = link("https://app.example/app/profile");
        assertTrue(main.getNavigationManager().getCurrentFragment() instanceof MyProfileFragment);
    }

    @Test
    public void newPushTokenRegistersTheDevice() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        // The manager makes its row once per process; the harness's wipe of local data took it.
        try (Realm realm = Realm.getDefaultInstance()) {
            // The row is created only when it is missing, since the harness's wipe may have
            // removed it.
            if (realm.where(RemoteNotificationRealmModel.class).findFirst() == null)
                realm.executeTransaction(r -> r.createObject(RemoteNotificationRealmModel.class));
        }
        // Before any token the fused status is off; the new token registers the device, and the
        // status turns on once registration finishes.
        assertFalse(RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(AppHarness.app()));
        Robolectric.setupService(LowesFirebaseMessagingService.class).onNewToken("fcm-token-1");
        AppHarness.waitUntil(() -> RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(AppHarness.app()));

        // Alerts turned off stay off when the token is refreshed.
        RemoteNotificationManager.Companion.getShared().toggleNotificationFusedStatus(AppHarness.app(), null);
        // Turning alerts off is asynchronous as well, hence the wait before the token refresh.
        AppHarness.waitUntil(() -> !RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(AppHarness.app()));
        Robolectric.setupService(LowesFirebaseMessagingService.class).onNewToken("fcm-token-2");
        // settle lets the second registration finish before the test checks that it left the
        // status off.
        AppHarness.settle();
        assertFalse(RemoteNotificationManager.Companion.getShared().fusedStatusDisplayBoolean(AppHarness.app()));
    }

    /** FCM's id of the last message handed to the service. */
    private static int sent;

    /** Plays FCM's part: hands the service a data message; returns what tapping its notification sends. */
    private static PendingIntent push(String view, String contents) {
        // Each call gets a fresh service instance, and the incremented counter gives every message
        // its own id: m1, m2 and so on.
        Robolectric.setupService(LowesFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m" + ++sent)
                        .addData("view", view).addData("contents", contents).build());
        NotificationManager notifications = (NotificationManager) AppHarness.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) returns what is posted under id 0, so the notification read back is
        // always the one from this message.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertNotNull(shown);
        return shown.contentIntent;
    }

    /** The member taps the notification: the launcher starts and routes to the main screen. */
    private static MainActivity open(PendingIntent tap) {
        // Clearing first means the activities read next were started by this tap alone.
        shadowOf(AppHarness.app()).clearNextStartedActivities();
        try {
            // send throws CanceledException if the intent was cancelled, and that is turned into a
            // test failure.
            tap.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // The launcher activity starts first and routes to MainActivity, so the two are taken in
        // that order.
        AppHarness.next(LaunchActivity.class);
        MainActivity main = AppHarness.next(MainActivity.class);
        AppHarness.idle();
        return main;
    }

    /** The system hands the link to the activity the manifest names for it. */
    private static MainActivity link(String url) {
        // The browsable category is needed for filters that accept web links to match the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(),
                AppHarness.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Resolution only shows which activity would receive the link, so that activity is then
        // built with the intent directly.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppHarness.idle();
        return main;
    }

    /** Signs in the surveyed member and dismisses what's new; the survey modal comes next. */
    private static MainActivity surveyModal() {
        MainActivity main = AppHarness.signIn(SURVEYED, AppHarness.PASSWORD);
        // The what's-new modal comes first, and btn_action dismisses it so that the survey modal
        // can follow.
        AppHarness.waitUntil(() -> main.getNavigationManager().getCurrentModal() instanceof AppUpdateDetailsModalChildFragment);
        AppHarness.click(main, "btn_action");
        AppHarness.waitUntil(() -> main.getNavigationManager().getCurrentModal() instanceof SurveyModalChildFragment);
        return main;
    }

    private static int selectedTab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getSelectedItemId();
    }

    /** Asks the back end whether it still offers the surveyed member the post-purchase survey. */
    private static boolean surveyOffered() {
        try {
            // Calls the GraphQL endpoint over HTTP, apart from the app, to read what the back end
            // now reports.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + "/api/graphql").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + SURVEYED_TOKEN);
            // The escaped quotes make post-purchase a string argument inside the JSON-encoded
            // query.
            c.getOutputStream().write("{\"query\":\"{ membership { survey(type: \\\"post-purchase\\\") { activeAt } } }\"}"
                    .getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // A null survey means none is active for the member; any other reply counts as
                // still offered.
                return !reply.contains("\"survey\":null");
            }
        } catch (Exception e) {
            // Any network or HTTP failure fails the test rather than being read as "not offered".
            throw new AssertionError(e);
        }
    }
}
