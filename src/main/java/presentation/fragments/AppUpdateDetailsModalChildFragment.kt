package presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import io.realm.Realm
import java.util.Date
import managers.UserProfile
import models.realm.UserRealmModel
import presentation.activities.main.MainActivity
import utilities.FormatUtils

/**
 * Shows the what's new modal. Dismissal is stored per user id, so each user who signs in sees it
 * once.
 */
class AppUpdateDetailsModalChildFragment : Fragment() {
    companion object {

        /** Shared preference key for the store of the date the whats new was dismissed. */
        private const val SHARED_PREFERENCE_KEY_APP_UPDATE_DETAILS = "CUSTOMER_3.0_UPDATE_WHATS_NEW"


        /**
         * Checks to see if the what's new fragment should be shown or not. It is shown as long
         * as no dismissal date has been stored for the current user.
         */
        fun canPopup(context: Context?): Boolean {

            // Obtain the shared preferences.
            val preferences = context?.getSharedPreferences(
                    SHARED_PREFERENCE_KEY_APP_UPDATE_DETAILS, Context.MODE_PRIVATE)


            // use closes the Realm instance even though the return leaves canPopup from inside the
            // lambda. A null context gives null preferences, and null == null, so the popup counts
            // as showable.
            Realm.getDefaultInstance().use { realm ->

                // Get current user.
                val user: UserRealmModel = UserProfile.fetchUser(realm)

                // Get key based on user's id.
                val key = user.id

                // If there is no dismissal date in the shared preferences, the popup is active.
                return preferences?.getString(key, null) == null
            }
        }
    }

    private lateinit var mActivity: MainActivity

    private lateinit var actionButton: Button
    private lateinit var promptBackground: FrameLayout


    /**
     * This cast throws if the fragment is hosted by any other activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Keep a ref to the activity (for easy access).
        mActivity = activity as MainActivity

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_update_details_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        promptBackground = view.findViewById(R.id.prompt_background)
        actionButton = view.findViewById(R.id.btn_action)

        setupActions()

    }

    //region CTA Actions

    private fun setupActions() {
        // Tapping the background or the button both record the dismissal.
        promptBackground.setOnClickListener { dismiss() }
        actionButton.setOnClickListener { dismiss() }
    }

    /**
     * logDismissed skips the save when context is null, and the modal would then show again.
     */
    private fun dismiss() {

        // Dismiss the modal.
        mActivity.navigationManager.dismissModal()

        // Save the dismissal date so the modal is not shown again.
        logDismissed()

        // Present the status view.
        mActivity.statusManager.present()
    }

    //endregion

    private fun logDismissed() {

        // Obtain the shared preferences.
        val preferences = context?.getSharedPreferences(SHARED_PREFERENCE_KEY_APP_UPDATE_DETAILS, Context.MODE_PRIVATE)


        // Only whether a value exists matters to canPopup. The formatted date itself is never read
        // here.
        Realm.getDefaultInstance().use { realm ->

            // Get current user.
            val user: UserRealmModel = UserProfile.fetchUser(realm)

            // Get key based on user's id.
            val key = user.id


            // Edit the preferences to save the dismissal date.
            preferences?.edit()
                    ?.putString(key, FormatUtils.Deactivation.dateFormat(Date()))
                    ?.apply()
        }

    }
}
