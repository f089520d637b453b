/*
 * Hosts the business information fragment and sends contact-info updates through
 * GraphQLContentManager. While an update is in flight isUpdatingProfile is true: the up arrow is
 * hidden and back presses show a toast instead of leaving. On success one fragment back-stack
 * entry is popped; on failure a dismissible error view and a toast appear and the triggering menu
 * item's action view is cleared. The up arrow pops the back stack when it has entries and
 * otherwise finishes the activity.
 */
package presentation.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import com.zenmetix.contractorrewards.R

import managers.GraphQLContentManager

import models.BusinessContactInfo

import networking.RealmModelResponseListener

import presentation.fragments.profile.business.BusinessInformationFragment

class BusinessInformationActivity : BaseActivity() {
    /**
     * Attached only when savedInstanceState is null; after recreation the fragment restored by the
     * fragment manager occupies the container instead of this instance.
     */
    private var mBusinessInfoFragment: BusinessInformationFragment = BusinessInformationFragment.newInstance()
    private var isUpdatingProfile = false

    /**
     * Keeps the flag and the up arrow in step: the arrow is hidden exactly while an update runs,
     * so the user cannot navigate away mid-request.
     */
    private fun setUpdatingProfile(value: Boolean) {
        isUpdatingProfile = value

        when (value) {
            true -> supportActionBar?.setDisplayHomeAsUpEnabled(false)
            false -> supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_information_activity)
        // commitNow runs the transaction synchronously, so the fragment is in place before the
        // toolbar is set up.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.google.android.material.R.id.container, mBusinessInfoFragment)
                .commitNow()
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        title = getString(R.string.business_information)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // if we have a backstack from the activity then pop the stack otherwise close the activity
                supportFragmentManager.let {
                    if (it.backStackEntryCount > 0) {
                        it.popBackStack()
                    } else {
                        finish()
                    }
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onBackPressed() {
        when (isUpdatingProfile) {
            true -> Toast.makeText(this, "Updating business...", Toast.LENGTH_SHORT).show()
            false -> super.onBackPressed()
        }
    }

    /**
     * Both callbacks clear the updating flag first, so the up arrow and back press work again
     * whatever the outcome.
     */
    fun updateContactInfo(input: BusinessContactInfo, item: MenuItem) {
        setUpdatingProfile(true)
        GraphQLContentManager.updateBusinessContactInfo(object : RealmModelResponseListener {
            override fun objectFetchSuccess() {
                setUpdatingProfile(false)
                supportFragmentManager.let {
                    // Pops a single entry; on an empty back stack this does nothing.
                    it.popBackStack()
                }
            }

            override fun objectFetchFailed(failMessage: String?) {
                setUpdatingProfile(false)
                setErrorView(BaseActivity.ERROTYPE.DISMISSIBLE, resources.getString(R.string.no_internet_edit_businesss))
                // Clearing the action view restores the menu item's normal appearance after the
                // failed attempt.
                item.actionView = null
                Toast.makeText(this@BusinessInformationActivity, "Error: $failMessage", Toast.LENGTH_SHORT).show()
            }

        }, input)
    }
}
