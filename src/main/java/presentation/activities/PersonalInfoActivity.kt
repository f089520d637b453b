/*
 * Hosts a personal-info fragment for either a member profile passed in the intent or the current
 * user, and sends profile edits through GraphQLContentManager. onCreate reads the serialized
 * profile, gives it to the fragment as arguments and marks the screen as a member screen. Each
 * update method sets a busy flag, calls the network, then on success refreshes the fragment and
 * pops the back stack, or on failure shows errors. While the flag is set the up arrow is hidden
 * and back only shows a toast. A member screen returns its latest profile as "memberProfile" with
 * RESULT_OK when closed by up or back.
 */
package presentation.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.zenmetix.contractorrewards.R

import managers.GraphQLContentManager

import models.ProfileInformation

import networking.RealmModelResponseListener

import presentation.fragments.profile.personal.PersonalInfoActivityFragment

class PersonalInfoActivity : BaseActivity() {
    /**
     * Set only when the intent carries a ProfileInformation under "profile". It is replaced after
     * a successful member update and returned to the caller on close.
     */
    private var profileInfo: ProfileInformation? = null
    private var userId: String? = null
    /**
     * Built up front, and swapped for the restored instance in onCreate when the activity is
     * recreated.
     */
    private var mPersonalInfoFragment = PersonalInfoActivityFragment()
    /**
     * True only when a profile came in the intent. It decides whether closing sets a result.
     */
    private var isMember = false
    /**
     * True from the start of an update call until its success or failure callback runs.
     */
    private var isUpdatingProfile = false

    /**
     * The up arrow is shown only while no update is running, so the toolbar cannot close the
     * screen mid-update.
     */
    private fun setUpdatingProfile(value: Boolean) {
        this.isUpdatingProfile = value
        if (value) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // This is null when there are no extras or no "profile" key. The is-check below rejects
        // null as well as any other type.
        val profileIntent = intent?.extras?.getSerializable("profile")
        if (profileIntent is ProfileInformation) {
            profileInfo =
                intent.extras!!.getSerializable("profile") as ProfileInformation
            val bundle = Bundle()
            bundle.putSerializable("profile", profileInfo)
            mPersonalInfoFragment.arguments = bundle
            isMember = true
        }
        // Null when the caller did not pass PARAM_USER_ID.
        userId = intent?.extras?.getString(PARAM_USER_ID)
        // A recreated activity already holds the restored fragment; the updates below refresh it.
        val restored = supportFragmentManager.fragments.filterIsInstance<PersonalInfoActivityFragment>().firstOrNull()
        if (restored != null) {
            mPersonalInfoFragment = restored
        } else {
            // The fragment is added only when none was restored, so recreation does not stack a
            // second copy in the container.
            supportFragmentManager.beginTransaction().add(R.id.profile_fragment_container, mPersonalInfoFragment).commit()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * For home, any pushed fragment entry is popped first. Only when the back stack is empty does
     * the activity finish, setting the member result first.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        when (item?.itemId) {
            android.R.id.home -> {
                val fm = supportFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    if (isMember) {
                        val returnIntent = Intent()
                        returnIntent.putExtra("memberProfile", profileInfo)
                        setResult(RESULT_OK, returnIntent)
                    }

                    finish()
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }

    }

    /**
     * During an update, back only shows a toast. Otherwise the member result is set before super
     * so the caller receives it when the activity finishes.
     */
    override fun onBackPressed() {
        if (isUpdatingProfile) {
            Toast.makeText(this, "Updating user...", Toast.LENGTH_SHORT).show()
        } else {
            if (isMember) {
                val returnIntent = Intent()
                returnIntent.putExtra("memberProfile", profileInfo)
                setResult(RESULT_OK, returnIntent)
            }
            super.onBackPressed()
        }

    }

    /**
     * On success the fragment is refreshed with the submitted data, not a server copy, and
     * profileInfo is left unchanged. On failure the busy flag is cleared and the menu item's
     * action view is removed.
     */
    fun updatePersonalInformation(profileInformation: ProfileInformation, item: MenuItem) {
        setUpdatingProfile(true)
        GraphQLContentManager.updateUserProfile(object : RealmModelResponseListener {
            override fun objectFetchSuccess() {
                setUpdatingProfile(false)
                mPersonalInfoFragment.refreshUser(profileInformation)
                supportFragmentManager.popBackStack()
            }

            override fun objectFetchFailed(failMessage: String?) {
                setUpdatingProfile(false)
                setErrorView(
                    ERROTYPE.DISMISSIBLE,
                    resources.getString(R.string.no_internet_edit_businesss)
                )
                Toast.makeText(
                    this@PersonalInfoActivity,
                    "Error: $failMessage",
                    Toast.LENGTH_SHORT
                ).show()
                setErrorView(
                    ERROTYPE.DISMISSIBLE,
                    resources.getString(R.string.no_internet_edit_personal_info)
                )
                // Removes whatever action view was on the item, returning it to its plain menu
                // form.
                item.actionView = null
            }
        }, profileInformation, this)

    }

    /**
     * Unlike the user path, success also stores the submitted profile in profileInfo, so the
     * member result returned on close reflects the edit.
     */
    fun updateMemberInformation(profileInformation: ProfileInformation, item: MenuItem) {
        setUpdatingProfile(true)
        GraphQLContentManager.updateMemberProfile(object : RealmModelResponseListener {
            override fun objectFetchSuccess() {
                setUpdatingProfile(false)
                profileInfo = profileInformation
                mPersonalInfoFragment.refreshMember(profileInformation)
                supportFragmentManager.popBackStack()
            }

            override fun objectFetchFailed(failMessage: String?) {
                setUpdatingProfile(false)
                Toast.makeText(
                    this@PersonalInfoActivity,
                    "Error: $failMessage",
                    Toast.LENGTH_SHORT
                ).show()
                setErrorView(
                    ERROTYPE.DISMISSIBLE,
                    resources.getString(R.string.no_internet_edit_personal_info)
                )
                item.actionView = null
            }
        }, profileInformation)
    }

    companion object {
        /**
         * Intent extra key for the user id read in onCreate.
         */
        const val PARAM_USER_ID = "USER_ID"
    }

}
