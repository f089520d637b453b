/*
 * Signs a member in through the token fetch followed by the profile fetch, then reads the member's
 * Realm record to check what sign-in stored and what signing out removes. The sign-in helper waits
 * on a one-slot outcome that whichever callback runs fills in. The After method signs out, deletes
 * push-registration rows, clears the active client's token and restores English, so every test
 * starts signed out.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import REST.auth.ClientManager;

import io.realm.Realm;

import managers.GraphQLContentManager;
import managers.LowesNetworkManager;
import managers.UserProfile;
import managers.localization.Language;
import managers.localization.LocalizationManager;

import models.realm.CardRealmModel;
import models.realm.RemoteNotificationRealmModel;
import models.realm.UserRealmModel;

import networking.RealmModelResponseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppHarness;

/** The member's Realm record, written from the membership when a member signs in. */
@RunWith(RobolectricTestRunner.class)
public class MemberRecordTest {

    /** Signs in as the app's start-up and sign-in do, then waits for the profile to be stored. */
    private static void signIn(String email) {
        AppHarness.launch();
        // A one-element array lets the callbacks write the outcome, and null means no callback has
        // run yet. The prefixes tell a token failure from a profile failure in the assertion
        // message.
        String[] outcome = {null};
        // The profile fetch starts only from the token callback, since it needs the token just
        // obtained.
        LowesNetworkManager.fetchToken(email, AppHarness.PASSWORD,
                () -> GraphQLContentManager.fetchUserProfile(AppHarness.app(), new RealmModelResponseListener() {
                    @Override
                    public void objectFetchSuccess() {
                        outcome[0] = "stored";
                    }

                    @Override
                    public void objectFetchFailed(String error) {
                        outcome[0] = "profile: " + error;
                    }
                }),
                error -> outcome[0] = "token: " + error, AppHarness.app());
        AppHarness.waitUntil(() -> outcome[0] != null);
        assertEquals("stored", outcome[0]);
    }

    @After
    public void signOut() {
        UserProfile.logout();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Push-registration rows survive logout, as the first test checks, so they are deleted
            // here by hand.
            realm.executeTransaction(r -> r.delete(RemoteNotificationRealmModel.class));
        }
        // Clears the client's token so the next test does not start with this one's.
        ClientManager.getInstance().getActiveClient().setAuthToken("");
        LocalizationManager.INSTANCE.setLanguageLocally(new Language(Language.Locale.ENGLISH), null);
        AppHarness.idle();
    }

    /**
     * The manager's record carries the membership, business and totals and the token in use;
     * signing out deletes it and the cards but keeps the device's push registration.
     */
    @Test
    public void managerRecordThenSignOutKeepsPushRegistration() {
        signIn(AppHarness.MANAGER);
        try (Realm realm = Realm.getDefaultInstance()) {
            UserRealmModel user = UserProfile.fetchUser(realm);
            assertEquals("cus-101", user.getId());
            // The stored token is the one the active client holds for its requests.
            assertEquals(ClientManager.getInstance().getActiveAuthToken(), user.getToken());
            assertFalse(user.getToken().isEmpty());
            assertEquals("biz-100", user.getBusinessId());
            assertEquals(UserRealmModel.BusinessType.MULTI, user.getBusinessType());
            assertEquals(UserRealmModel.BusinessRole.manager, user.getBusinessRole());
            assertEquals("Bureau 300", user.getBusinessAddressDetails());
            assertEquals(1166465, user.getTotalSpending());
            // An activated member's activation token is empty, while the not-yet-activated member
            // in the next test keeps one.
            assertEquals("", user.getActivationToken());
            assertEquals(6, realm.where(CardRealmModel.class).findAll().size());

            // Registers a push token on a new device row, so logout can be checked not to
            // invalidate it.
            realm.executeTransaction(r -> r.createObject(RemoteNotificationRealmModel.class).registerTokenUnsaved("fcm-token"));
        }

        UserProfile.logout();
        assertFalse(UserProfile.loggedIn());
        try (Realm realm = Realm.getDefaultInstance()) {
            // Logout deletes all the member's cards, six before it, yet the device row still holds
            // a valid token.
            assertEquals(0, realm.where(CardRealmModel.class).findAll().size());
            assertTrue(realm.where(RemoteNotificationRealmModel.class).findFirst().isTokenValid());
        }
    }

    /** A member not yet activated keeps the activation code; a French member gets the app in French. */
    @Test
    public void activationCodeAndMemberLanguage() {
        signIn(AppHarness.MEMBER);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("482913", UserProfile.fetchUser(realm).getActivationToken());
        }
        UserProfile.logout();

        signIn("member.fr@example.com");
        // Lets the language change triggered by the member's fr-CA locale finish before it is
        // read.
        AppHarness.idle();
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("fr-CA", UserProfile.fetchUser(realm).getLocale());
        }
        assertEquals(Language.Locale.FRENCH, LocalizationManager.INSTANCE.getCurrent().getLocale());
    }
}
