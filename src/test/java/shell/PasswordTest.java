/*
 * Covers three password paths: a change forced right after sign-in, a manager resetting a member's
 * password, and a member changing their own. Each test signs in through AppHarness, drives the
 * screen by view id and waits for it to finish. It then checks the stored profile, the screen's
 * result, or that the new password works by asking for a token with it through the app's network
 * manager.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import io.realm.Realm;
import managers.LowesNetworkManager;
import managers.UserProfile;
import presentation.activities.Registration.PasswordActivity;
import presentation.activities.Registration.ResetPasswordActivity;
import presentation.fragments.profile.ChangePasswordActivity;

import testsupport.AppHarness;

/** Forced password change, a member's reset by the manager, change password (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** The main screen's fetches still running would answer into the next test. */
    @After
    public void settle() {
        AppHarness.settle();
    }

    /** The seeded account whose membership requires a new password. */
    private static final String FORCED_CHANGE = "forced@example.com";
    /**
     * Mixes upper and lower case, digits and hyphens, which the change-password screen accepts
     * where "abc" is refused.
     */
    private static final String NEW_PASSWORD = "Sturdy-Garden-42";

    /** Signs in with the new password through the app's own token call. */
    private static boolean newPasswordSignsIn(String email) {
        // A mutable holder the success callback can set, since lambdas capture only effectively
        // final locals.
        AtomicBoolean signedIn = new AtomicBoolean();
        // The error callback ignores the failure, so a rejected password leaves the flag false.
        LowesNetworkManager.fetchToken(email, NEW_PASSWORD, () -> signedIn.set(true), error -> { }, AppHarness.app());
        AppHarness.waitUntil(signedIn::get);
        // Returns the flag itself, so a failed sign-in reaches the caller's assertTrue as false.
        return signedIn.get();
    }

    @Test
    public void forcedPasswordChangeSavesTheNewPassword() {
        AppHarness.signIn(FORCED_CHANGE, AppHarness.PASSWORD);
        // This seeded account is sent to the password screen instead of the main screen.
        PasswordActivity screen = AppHarness.next(PasswordActivity.class);

        AppHarness.type(screen, "et_password", NEW_PASSWORD);
        AppHarness.click(screen, "btn_next");
        // Finishing is the sign that the new password was accepted.
        AppHarness.waitUntil(screen::isFinishing);

        try (Realm realm = Realm.getDefaultInstance()) {
            // The local profile no longer asks for a new password.
            assertFalse(UserProfile.fetchUser(realm).isPasswordRequired());
        }
        assertTrue(newPasswordSignsIn(FORCED_CHANGE));
    }

    @Test
    public void managerResetsAMembersPassword() {
        AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        // These two extras open the reset in its member mode for the seeded member's email.
        Intent intent = new Intent(AppHarness.app(), ResetPasswordActivity.class)
                .putExtra("isMember", true).putExtra("emailAddress", AppHarness.MEMBER);
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();

        AppHarness.click(screen, "btn_reset_password_send");
        AppHarness.waitUntil(screen::isFinishing);
        // Checks the exact result code and that the result intent says the password was reset.
        assertEquals(5, shadowOf(screen).getResultCode());
        assertEquals(Boolean.TRUE, shadowOf(screen).getResultIntent().getSerializableExtra("isPasswordReset"));
    }

    @Test
    public void changePasswordKeepsAWeakOneAndSavesAStrongOne() {
        AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        AppHarness.type(screen, "edit_password", "abc");
        AppHarness.click(screen, "btn_next");
        // A too-short password shows the toast and keeps the screen open.
        assertEquals("Invalid Password!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        AppHarness.type(screen, "edit_password", NEW_PASSWORD);
        AppHarness.click(screen, "btn_next");
        AppHarness.waitUntil(screen::isFinishing);
        // The change is proven by a fresh token request with the new password.
        assertTrue(newPasswordSignsIn(AppHarness.MEMBER));
    }
}
