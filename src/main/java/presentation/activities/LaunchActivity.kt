package presentation.activities

import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager

import androidx.appcompat.app.AppCompatActivity

import REST.KCPVolleySingleton

import io.realm.Realm

import managers.AppStartTrackingManager
import managers.GraphQLContentManager
import managers.LowesNetworkManager
import managers.RemoteNotificationManager
import managers.UserProfile

import networking.RealmModelResponseListener

import presentation.activities.main.MainActivity

import utilities.DeviceUtils

/**
 * The launcher (also opened by a tapped push notification). Runs the app's start-up, then routes:
 * a signed-in member to the main screen (with this intent's extras, which carry the tab and the
 * notification), else to sign-in once onboarding was shown, else to onboarding.
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUp()

        val next = when {
            UserProfile.loggedIn() -> Intent(this, MainActivity::class.java).apply {
                intent.extras?.let { putExtras(it) }
                // A main screen already open (a notification tapped in use) is replaced, so the
                // extras reach a fresh one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean("onboarding_displayed", false) ->
                Intent(this, LoginActivity::class.java)
            else -> Intent(this, OnboardingActivity::class.java)
        }
        startActivity(next)
        finish()
    }

    private fun startUp() {
        Realm.init(applicationContext)
        KCPVolleySingleton.getSharedInstance(applicationContext)
        DeviceUtils.setup(applicationContext)
        LowesNetworkManager.fetchBuildFlavour(applicationContext)
        // Feature flags and feedback URLs; nothing waits for them.
        GraphQLContentManager.fetchUIFlags(object : RealmModelResponseListener {
            override fun objectFetchSuccess() {}
            override fun objectFetchFailed(error: String?) {}
        }, applicationContext)
        AppStartTrackingManager.addCount(applicationContext)
        // Makes the notification status row now: the manager's init writes it, and a first use
        // inside a write transaction (the membership fetch) would nest transactions.
        RemoteNotificationManager.shared

        // The stored member's token opens the GraphQL session (there is none before sign-in).
        if (UserProfile.loggedIn()) {
            UserProfile.updateAuthToken(applicationContext)
        }
    }
}
