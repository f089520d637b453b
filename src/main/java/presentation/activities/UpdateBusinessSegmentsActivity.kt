/*
 * Loads registration data, preselects the segment and sub-segment matching the stored user for the
 * requested update type, then shows BusinessSegmentsFragment. The "UpdateType" extra picks
 * business (0), personal (1) or both (2, the default). Leaving by the toolbar or by back sets
 * UserStatusManager.businessSegmentsUpdateCancelled. If the data fails to load, the activity
 * finishes.
 */
package presentation.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.preference.R as PreferenceR

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.LowesNetworkManager
import managers.UserProfile

import models.RegisterDataHolder

import presentation.activities.main.UserStatusManager
import presentation.fragments.Registration.BusinessSegmentsFragment

class UpdateBusinessSegmentsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        val toolbar = findViewById(R.id.register_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The flag is set here and again in onBackPressed, so a toolbar exit sets it twice.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UserStatusManager.businessSegmentsUpdateCancelled = true
                onBackPressed()
            }
        })

        LowesNetworkManager.fetchBuildFlavour(this)

        // With the default UpdateBoth neither branch of the loop below matches, so nothing is
        // preselected.
        val updateType = intent.getIntExtra("UpdateType", UpdateBoth)

        val registerData = RegisterDataHolder()
        registerData.queryRegisterData(object : RegisterDataHolder.Listener {
            override fun onResponse() {
                // Preselect the user's current segment and sub-segment for the requested update type
                val realm = Realm.getDefaultInstance()
                // The user is fetched again for every segment from the same realm. If fetchUser
                // returns null, the !! calls throw.
                for (segment in registerData.businessSegments) {
                    val user = UserProfile.fetchUser(realm)
                    // The personal path matches on the user's segment and sub-segment codes.
                    if (updateType == UpdatePersonal) {
                        if(user!!.getSegmentCode() != null) {
                            if (segment.code == user!!.getSegmentCode()) {
                                registerData.setSelectedSegment(segment)
                                if (segment.subSegments != null) {
                                    // If several sub-segments share the code, the last match is
                                    // the one left selected.
                                    for (subSegment in segment.subSegments!!) {
                                        if (user!!.getSubsegmentCode() != null) {
                                            if (subSegment.code == user!!.getSubsegmentCode()) {
                                                registerData.setSelectedSubSegment(subSegment)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } else if (updateType == UpdateBusiness) {
                        // The business path matches on the user's business segment codes instead.
                        if (user!!.getBusinessSegmentCode() != null) {
                            if (segment.code == user!!.getBusinessSegmentCode()) {
                                registerData.setSelectedSegment(segment)
                                if (segment.subSegments != null) {
                                    for (subSegment in segment.subSegments!!) {
                                        if (user!!.getBusinessSegmentCode() != null) {
                                            if (subSegment.code == user!!.getBusinessSubsegmentCode()) {
                                                registerData.setSelectedSubSegment(subSegment)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
                // Closed once the loop finishes, before the fragment is built.
                realm.close()

                // Stays null only for an UpdateType outside 0 to 2, and is then passed to
                // newInstance as null.
                var type: BusinessSegmentsFragment.Type? = null
                when (updateType) {
                    UpdateBusiness ->
                        type = BusinessSegmentsFragment.Type.BUSINESS
                    UpdatePersonal -> type = BusinessSegmentsFragment.Type.PERSONAL
                    UpdateBoth -> type = BusinessSegmentsFragment.Type.BOTH
                }

                val fragment = BusinessSegmentsFragment.newInstance(registerData, type)

                // A recreated activity already holds the restored segments fragment.
                if (supportFragmentManager.findFragmentById(PreferenceR.id.content) == null) {
                    supportFragmentManager.beginTransaction().add(PreferenceR.id.content, fragment).commit()
                }

                // Runs the add at once, so the fragment is attached before the callback returns.
                supportFragmentManager.executePendingTransactions()
            }

            // finish does not go through onBackPressed, so a load failure leaves the cancel flag
            // untouched.
            override fun onFailure() {
                finish()
            }
        })
    }

    /**
     * Every back press sets the cancel flag, after the default handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        UserStatusManager.businessSegmentsUpdateCancelled = true
    }

    companion object {

        /**
         * Values read from the "UpdateType" extra and mapped to BusinessSegmentsFragment.Type in
         * onCreate.
         */
        const val UpdateBusiness = 0
        const val UpdatePersonal = 1
        const val UpdateBoth = 2
    }
}
