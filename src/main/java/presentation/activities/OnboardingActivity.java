/*
 * Shows swipeable onboarding slides with a register button and a sign-in button, and logs an
 * analytics event for each slide selected and each button tapped. onCreate connects the pager to
 * its adapter and a page-change listener, then passes both buttons to attachEventListeners so that
 * onClick in this activity handles them. Registering opens RegisterActivity on the current stack.
 * Signing in first stores an "onboarding_displayed" flag in the default shared preferences, then
 * starts LoginActivity in a new task that replaces this one. Pressing back sends the task to the
 * background instead of closing the screen.
 */
package presentation.activities;

import analytics.Analytics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zenmetix.contractorrewards.R;

import java.util.HashMap;
import java.util.Map;

import presentation.activities.Registration.RegisterActivity;
import presentation.adapter_models.OnboardingSlidePagerAdapter;

/**
 * Account onboarding page section.
 * <p>
 * Shows various login and quick info of application.
 */
public class OnboardingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        ViewPager viewPager = (ViewPager) findViewById(R.id.on_boarding_pager);
        // The slides come from OnboardingSlidePagerAdapter, which is built on the support fragment
        // manager so the pager can keep each slide's fragment.
        OnboardingSlidePagerAdapter pagerAdapter = new OnboardingSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every swipe event is sent with this empty parameter map.
                HashMap<String, String> params = new HashMap<String, String>();
                // These starting values are only left unchanged when the position matches no case,
                // and in that case they are never logged.
                String OnboardingPageCode = "";
                String OnboardingPageMsg = "Onboarding swipe screen";
                switch (position) {
                    case 0:
                        OnboardingPageCode = "onboarding_start_screen_01";
                        OnboardingPageMsg = "Onboarding swipe screen 1";
                        Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", OnboardingPageCode, "Swipe", OnboardingPageMsg, "Onboarding 1", OnboardingPageMsg, params);
                        break;
                    case 1:
                        OnboardingPageCode = "onboarding_start_screen_02";
                        OnboardingPageMsg = "Onboarding swipe screen 2";
                        Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", OnboardingPageCode, "Swipe", OnboardingPageMsg, "Onboarding 1", OnboardingPageMsg, params);
                        break;
                    case 2:
                        OnboardingPageCode = "onboarding_start_screen_03";
                        OnboardingPageMsg = "Onboarding swipe screen 3";
                        Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", OnboardingPageCode, "Swipe", OnboardingPageMsg, "Onboarding 1", OnboardingPageMsg, params);
                        break;
                    case 3:
                        OnboardingPageCode = "onboarding_start_screen_04";
                        OnboardingPageMsg = "Onboarding swipe screen 4";
                        Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", OnboardingPageCode, "Swipe", OnboardingPageMsg, "Onboarding 1", OnboardingPageMsg, params);
                        break;
                    case 4:
                        OnboardingPageCode = "onboarding_start_screen_05";
                        OnboardingPageMsg = "Onboarding swipe screen 5";
                        Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", OnboardingPageCode, "Swipe", OnboardingPageMsg, "Onboarding 1", OnboardingPageMsg, params);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Button registerButton = (Button) findViewById(R.id.onboarding_register_btn);
        Button loginButton = (Button) findViewById(R.id.onboarding_login_bt);

        attachEventListeners(registerButton, loginButton);
    }

    /**
     * Both buttons share this activity as their listener, so onClick must tell them apart by view
     * id.
     */
    private void attachEventListeners(Button registerButton, Button loginButton) {
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-in branch below writes the onboarding flag. Tapping register leaves it
        // unset.
        if (v.getId() == R.id.onboarding_register_btn) {
            Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", "onboarding_register_btn", "Tap", "Register Button Touched", "Onboarding 1", "Register Button Touched", new HashMap<String, String>());
            Intent startRegister = new Intent(this, RegisterActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing RegisterActivity in
            // this task instead of stacking another copy on top.
            startRegister.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startRegister);
        }

        if (v.getId() == R.id.onboarding_login_bt) {
            Analytics.getInstance(getApplicationContext()).logEvent("Onboarding", "onboarding_sign_in_btn", "Tap", "SignIn Button Touched", "Onboarding 1", "SignIn Button Touched", new HashMap<String, String>());
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background, so the flag is readable before LoginActivity starts.
            SharedPreferences.Editor editor = mPrefs.edit();

            // record that the onboarding has been displayed
            editor.putBoolean("onboarding_displayed", true).apply();

            Intent startRegister = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, so
            // pressing back from login cannot return to the slides.
            startRegister.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startRegister);
        }
    }


    @Override
    public void onBackPressed() {
        // The activity is kept alive in a background task rather than finished, so the user leaves
        // the app and comes back to the same slide.
        moveTaskToBack(true);
    }
}
