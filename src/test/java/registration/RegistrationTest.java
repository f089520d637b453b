/*
 * Drives registration under Robolectric. An owner goes from onboarding through the account type,
 * size, trade, business contact, personal information and password steps, and a manager later adds
 * a member from the manage-members screen. The helpers find views only inside the fragment now in
 * the content frame, so each call acts on the step shown at that moment. Each interaction ends by
 * idling, so the next lookup sees the step it produced. ownerSteps is shared by both owner tests
 * and returns once the password is submitted. done then waits for completion and taps the done
 * menu item.
 */
package registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenmetix.contractorrewards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import managers.UserProfile;
import presentation.activities.AddMemberActivity;
import presentation.activities.ManageMembersActivity;
import presentation.activities.OnboardingActivity;
import presentation.activities.Registration.RegisterActivity;
import presentation.activities.main.MainActivity;
import presentation.fragments.Registration.*;
import testsupport.AppHarness;

/** Registration of a single or group owner from onboarding, and adding a member later (issue 7). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class RegistrationTest {

    /** The step on screen: the last one put into the content frame. */
    private static Fragment step(FragmentActivity a) {
        // Fragment transactions commit asynchronously, so idling first makes findFragmentById
        // return the step committed by the last click rather than the one before it.
        AppHarness.idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static <V extends View> V v(FragmentActivity a, String id) {
        // Searches only the current step's view tree for the id resolved from its name. The
        // generic return lets callers assign the result to TextView or Spinner without a cast; a
        // wrong type fails there with ClassCastException.
        V v = step(a).getView().findViewById(AppHarness.id(id));
        // Fails naming the id and the step, instead of a NullPointerException later.
        if (v == null) throw new AssertionError("no " + id + " on " + step(a));
        return v;
    }

    private static void type(FragmentActivity a, String id, String text) {
        ((TextView) v(a, id)).setText(text);
        // setText fires the field's text watchers once. The postal code reformatting and the email
        // check below both react to this.
        AppHarness.idle();
    }

    private static void click(FragmentActivity a, String id) {
        v(a, id).performClick();
        AppHarness.idle();
    }

    /** Taps the row of the step on screen that shows this text. */
    private static void tap(FragmentActivity a, String text) {
        // The text usually sits in a child of the row rather than in the clickable row itself.
        View row = AppHarness.findText(step(a).getView(), text);
        if (row == null) throw new AssertionError("\"" + text + "\" not shown:" + AppHarness.screen(a));
        while (!row.isClickable() || !row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        AppHarness.idle();
    }

    /**
     * Matches on the text each item shows through String.valueOf, so non-String items still match.
     * With duplicates the last match is selected; an absent item leaves the selection unchanged.
     */
    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++)
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) spinner.setSelection(i);
        AppHarness.idle();
    }

    /** Fills the personal information step and waits for GET /api/card/verify to answer. */
    private static void person(FragmentActivity a, String first, String email, String verdict) {
        choose(v(a, "spinner_title"), "Mr.");
        type(a, "et_phone", "514 555 0199");
        type(a, "et_firstName", first);
        type(a, "et_lastName", "Bouchard");
        type(a, "et_email", email);
        TextView answer = v(a, "tv_fragment_error");
        // The email is checked against the back end after typing. The test waits until the error
        // bar is visible and shows exactly the expected verdict; contentEquals compares the
        // CharSequence directly.
        AppHarness.waitUntil(() -> answer.isShown() && verdict.contentEquals(answer.getText()));
        assertEquals("white on the red or green bar", Color.WHITE, answer.getCurrentTextColor());
    }

    /** Onboarding's register button, then every owner step up to the password. */
    private static RegisterActivity ownerSteps(String accountType, String email) {
        AppHarness.launch();
        AppHarness.click(AppHarness.next(OnboardingActivity.class), "onboarding_register_btn");
        RegisterActivity reg = AppHarness.next(RegisterActivity.class);

        // The row text chosen here decides the business type saved later: "single" for the
        // only-member row and "multi" for the several-members row in the tests below.
        tap(reg, accountType);
        click(reg, "cb_tos");
        // Next is enabled once the terms box is ticked. The test waits for this rather than
        // assuming it happens at once.
        AppHarness.waitUntil(() -> v(reg, "bt_next").isEnabled());
        click(reg, "bt_next");

        tap(reg, "5 - 20 employees");
        click(reg, "bt_next");
        tap(reg, "Contractor");
        tap(reg, "Renovation");
        click(reg, "bt_next");

        type(reg, "et_business_name", "Bouchard Rénovation");
        type(reg, "et_address", "100 rue King");
        type(reg, "et_city", "Sherbrooke");
        // Five characters and no province yet, so Next must leave the step in place.
        type(reg, "et_postal_code", "J1H1R");
        click(reg, "btn_next");
        assertTrue("a short postal code and no province keep the step", step(reg) instanceof BusinessContactFragment);
        type(reg, "et_postal_code", "J1H1R4");
        // Six characters are reformatted with a space after the third, so J1H1R4 shows as J1H 1R4.
        assertEquals("J1H 1R4", ((TextView) v(reg, "et_postal_code")).getText().toString());
        // The province chosen here is the one the single-owner test later sees as region East.
        choose(v(reg, "spinner_province"), "ON");
        click(reg, "btn_next");

        // The seeded manager's email is reported as taken, so Next stays on this step.
        person(reg, "Luc", AppHarness.MANAGER, "This email address is already in use.");
        click(reg, "btn_next");
        assertTrue("a taken email keeps Next off", step(reg) instanceof PersonalInformationFragment);
        person(reg, "Luc", email, "This email address can be used.");
        click(reg, "btn_next");

        // Seven lowercase letters, which the password step must refuse.
        type(reg, "et_password", "abcdefg");
        click(reg, "btn_next");
        assertTrue("a weak password is not sent", step(reg) instanceof PasswordCreationFragment);
        // Back returns to personal information with the typed first name kept.
        reg.onBackPressed();
        assertEquals("back keeps what was entered", "Luc", ((TextView) v(reg, "et_firstName")).getText().toString());
        // Fills and verifies again, as on the first pass. Then a password mixing cases, digits and
        // a symbol is accepted.
        person(reg, "Luc", email, "This email address can be used.");
        click(reg, "btn_next");
        type(reg, "et_password", "Correct-Horse-42");
        click(reg, "btn_next");
        // Returns right after submitting; callers wait for the following step themselves.
        return reg;
    }

    private static void done(RegisterActivity reg) {
        AppHarness.waitUntil(() -> step(reg) instanceof RegistrationCompletionFragment);
        shadowOf(reg).clickMenuItem(R.id.menu_item_done);
        // Waits until the main screen's intent has been started, so AppHarness.next has something
        // to follow.
        AppHarness.waitUntil(() -> shadowOf(AppHarness.app()).peekNextStartedActivity() != null);
    }

    @Test
    public void registerSingleBusinessOwner() {
        RegisterActivity reg = ownerSteps("I am the only member of my business", "luc@bouchard.example");
        done(reg);

        MainActivity main = AppHarness.next(MainActivity.class);
        // Completion lands on the Home tab.
        assertEquals(R.id.menu_navigation_home, ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).getSelectedItemId());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("luc@bouchard.example", UserProfile.fetchUser(realm).getEmail());
            assertEquals("single", UserProfile.fetchUser(realm).getBusinessType());
        }
        // Its RONA card is valid in its province's region (Ontario: East).
        RecyclerView grid = AppHarness.view(main, "rv_card_grid");
        // The card grid fills asynchronously, so the test waits for at least one item.
        AppHarness.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Position 1 is the second card. findViewHolderForAdapterPosition returns null for an item
        // not laid out, so this relies on the grid showing at least two cards.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_card).performClick();
        // The region text is filled after the tap, so the test waits until it is non-empty.
        AppHarness.waitUntil(() -> ((TextView) AppHarness.view(main, "tv_region_value")).length() > 0);
        assertEquals("East", ((TextView) AppHarness.view(main, "tv_region_value")).getText().toString());
    }

    @Test
    public void registerGroupOwnerWithAMember() {
        RegisterActivity reg = ownerSteps("My business has several members", "luc@group.example");
        // A multi-member owner gets the members list after the password instead of completion.
        AppHarness.waitUntil(() -> step(reg) instanceof MembersListFragment);

        click(reg, "btn_add_memeber");
        person(reg, "Anne", "anne@group.example", "This email address can be used.");
        click(reg, "btn_next");
        // The newlines on both sides make the full name match a whole line of screen text, not
        // just part of one.
        assertTrue(AppHarness.screen(reg).contains("\nAnne Bouchard\n"));

        // Done is tapped once to leave the members list. done() then taps it again on the
        // completion step.
        shadowOf(reg).clickMenuItem(R.id.menu_item_done);
        done(reg);
        MainActivity main = AppHarness.next(MainActivity.class);
        // The member manager must finish loading before the profile tab's member count is read.
        AppHarness.waitUntil(() -> main.getBusinessMemberManager().isLoad());
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_profile);
        assertTrue(AppHarness.shows(main, "Manage members (1)"));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("multi", UserProfile.fetchUser(realm).getBusinessType());
        }
    }

    @Test
    public void managerAddsAMemberLater() {
        MainActivity main = AppHarness.signIn(AppHarness.MANAGER, AppHarness.PASSWORD);
        AppHarness.waitUntil(() -> main.getBusinessMemberManager().isLoad());
        ((BottomNavigationView) AppHarness.view(main, "bottomNavigationView")).setSelectedItemId(R.id.menu_navigation_profile);
        AppHarness.idle();
        // The seeded manager's count starts at three.
        View row = AppHarness.findText(main.getWindow().getDecorView(), "Manage members (3)");
        while (!row.performClick()) row = (View) row.getParent();
        // Robolectric only records started activities, so the manage screen is built from the
        // recorded intent; setup runs create, start and resume.
        ActivityController<ManageMembersActivity> members = Robolectric.buildActivity(ManageMembersActivity.class,
                shadowOf(AppHarness.app()).getNextStartedActivity()).setup();
        ManageMembersActivity manage = members.get();
        AppHarness.waitUntil(() -> AppHarness.screen(manage).contains("\nPending (1)\n"));

        AppHarness.click(manage, "add_member");
        // Pausing mirrors the list screen leaving the foreground while the add screen is up.
        members.pause();
        AddMemberActivity add = AppHarness.next(AddMemberActivity.class);
        person(add, "Anne", "anne@tremblay.example", "This email address can be used.");
        click(add, "btn_next");
        // The add screen finishes after a successful submit.
        AppHarness.waitUntil(add::isFinishing);

        // Hands the add screen's result back by hand and then resumes, as returning to the list
        // would. The pending count should then go from 1 to 2.
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        members.resume();
        AppHarness.waitUntil(() -> AppHarness.screen(manage).contains("\nPending (2)\n"));
        assertTrue(AppHarness.screen(manage).contains("\nAnne Bouchard\nanne@tremblay.example\n"));

        // Recreated (e.g. on rotation), the screen loads the lists again into the pages it shows.
        ManageMembersActivity again = members.recreate().get();
        // recreate returns a new instance, so the wait and the check use that instance rather than
        // manage.
        AppHarness.waitUntil(() -> AppHarness.screen(again).contains("\nAnne Bouchard\nanne@tremblay.example\n"));
    }
}
