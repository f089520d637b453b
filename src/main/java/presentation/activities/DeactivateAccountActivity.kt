/*
 * Confirms account deactivation: the deactivate text calls LowesNetworkManager.deactivateMember
 * with the stored user's membership id, while the cancel text, back press and up arrow all just
 * finish the activity. The Realm instance opened in onCreate reads the user and is closed in
 * onDestroy. The logout callback handed to the request logs the user out, clears the active
 * client's auth token and starts OnboardingActivity in a fresh task. A network error shows a
 * dismissible no-internet view; other errors show nothing.
 */
package presentation.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.android.volley.NetworkError
import com.android.volley.Response
import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.LowesNetworkManager
import managers.UserProfile

import presentation.interfaces.Callback

import REST.auth.ClientManager

class DeactivateAccountActivity : BaseActivity() {

    private lateinit var tvDeactivate: TextView
    private lateinit var tvCancel: TextView
    private lateinit var realm: Realm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deactivate_account)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = resources.getString(R.string.deactivate_account)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }


        tvDeactivate = findViewById(R.id.tv_deactivate_single)
        tvCancel = findViewById(R.id.tv_cancel)

        realm = Realm.getDefaultInstance()
        // Read once from the Realm opened just above; the click handler reads its membershipId
        // when tapped, while the Realm is still open.
        val user = UserProfile.fetchUser(realm)

        var logout = object : Callback {
            override fun callback1() {
                UserProfile.logout()
                val clientManager = ClientManager.getInstance()
                clientManager.activeClient.setAuthToken("")
                var i = Intent(this@DeactivateAccountActivity.applicationContext, OnboardingActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the existing task, so back
                // cannot return to signed-in screens.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                this@DeactivateAccountActivity.startActivity(i)
            }
        }

        var errorListener = Response.ErrorListener {
            // Only NetworkError is surfaced; any other Volley error is dropped silently.
            if (it is NetworkError) {
                setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, resources.getString(R.string.NO_INTERNET_CONNECTION))
            }
        }
        tvDeactivate.setOnClickListener {
            LowesNetworkManager.deactivateMember(user.membershipId, errorListener, logout)
        }
        tvCancel.setOnClickListener {
            this.finish()
        }
    }
    override fun onDestroy() {
        // The isInitialized check avoids UninitializedPropertyAccessException if onDestroy runs
        // before realm was assigned.
        if (::realm.isInitialized) {
            realm.close()
        }
        super.onDestroy()
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finish()
    }
}
