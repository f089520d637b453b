/*
 * Covers the signed-out paths: onboarding's two buttons, a failed sign-in, the forgot-password
 * dialog and signing out from the profile. loginScreen marks onboarding as already shown, so a
 * launch goes straight to the login screen. The onboarding test checks that its login button sets
 * the same flag. Back-end answers are waited for rather than assumed.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import managers.UserProfile;
import presentation.activities.LoginActivity;
import presentation.activities.OnboardingActivity;
import presentation.activities.main.MainActivity;

import testsupport.AppHarness;

/** Onboarding, sign in, forgot password and sign out (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /** The main screen's fetches still running would answer into the next test. */
    @After
    public void settle() {
        AppHarness.settle();
    }

    private static LoginActivity loginScreen() {
        AppHarness.backend();
        // commit writes synchronously, unlike apply, so the flag is stored before launch reads it.
        PreferenceManager.getDefaultSharedPreferences(AppHarness.app()).edit().putBoolean("onboarding_displayed", true).commit();
        AppHarness.launch();
        return AppHarness.next(LoginActivity.class);
    }

    @Test
    public void onboardingButtonsOpenRegistrationAndSignIn() {
        AppHarness.launch();
        OnboardingActivity onboarding = AppHarness.next(OnboardingActivity.class);

        AppHarness.click(onboarding, "onboarding_register_btn");
        // Robolectric only records the started intent; its target class is compared by name.
        assertEquals("presentation.activities.Registration.RegisterActivity",
                shadowOf(AppHarness.app()).getNextStartedActivity().getComponent().getClassName());

        AppHarness.click(onboarding, "onboarding_login_bt");
        AppHarness.next(LoginActivity.class);
        // Leaving onboarding through login stores the flag that skips onboarding next time.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppHarness.app()).getBoolean("onboarding_displayed", false));
    }

    @Test
    public void wrongPasswordShowsTheError() {
        LoginActivity login = loginScreen();
        AppHarness.type(login, "et_login_fragment_email", AppHarness.MEMBER);
        AppHarness.type(login, "et_login_fragment_password", "Wrong-password-9");
        AppHarness.click(login, "bt_login_fragment_login");

        AppHarness.waitUntil(() -> AppHarness.shows(login, "The email or password is incorrect."));
        // A rejected sign-in leaves no session.
        assertFalse(UserProfile.loggedIn());
        // The overlay is gone, and its slow-answer message stays hidden once its timeout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, AppHarness.view(login, "loading_overlay_update_tv").getVisibility());
    }

    @Test
    public void forgotPasswordSendsTheReset() {
        LoginActivity login = loginScreen();
        AppHarness.click(login, "tv_login_fragment_forgot_password");

        // The dialog opened by the forgot-password link is the most recent one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(AppHarness.id("reset_password_email"))).setText(AppHarness.MEMBER);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The confirmation names the email the reset was sent to.
        AppHarness.waitUntil(() -> AppHarness.shows(login, "A link to reset your password was sent to " + AppHarness.MEMBER + "."));
    }

    @Test
    public void signOutFromTheProfileMenu() {
        MainActivity main = AppHarness.signIn(AppHarness.MEMBER, AppHarness.PASSWORD);
        AppHarness.click(main, "menu_navigation_profile");

        shadowOf(main).clickMenuItem(AppHarness.id("menu_item_logout"));
        // Sign-out starts its next screen asynchronously, so the test waits for an intent to be
        // recorded.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
        AppHarness.next(OnboardingActivity.class);
        // Leaving to onboarding also clears the session.
        assertFalse(UserProfile.loggedIn());
    }
}
