package models.view_models.profile.settings

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import com.android.volley.NetworkError
import com.android.volley.Response
import com.zenmetix.contractorrewards.R
import io.realm.Realm
import managers.DialogManager
import managers.LowesNetworkManager
import managers.RemoteNotificationManager
import managers.UserProfile
import managers.localization.Language
import managers.localization.LocalizationManager
import networking.RealmModelResponseListener
import presentation.activities.BaseActivity
import presentation.activities.DeactivateAccountActivity
import presentation.activities.OnboardingActivity
import presentation.activities.main.MainActivity
import presentation.fragments.profile.ChangePasswordActivity
import presentation.interfaces.Callback
import REST.auth.ClientManager

/**
 * Class with actions for clicks in [AccountSettingsViewModel], see [AccountSettingsViewModel.Row]
 *
 * @constructor creates all Actions and assignes activity as activity
 *
 * @param activity activity used to start new activity, show dialogs and set error view
 * @param model so, additional actions can be called
 */
class AccountSettingsClickActions(
    val activity: MainActivity,
    val model: AccountSettingsViewModel
) {

    /**
     * Row: [AccountSettingsViewModel.Row.RegularRow]
     *
     * Action: Presents [ChangePasswordActivity]
     */
    val changePasswordAction = {
        val intent = Intent(activity, ChangePasswordActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Row: [AccountSettingsViewModel.Row.RegularRowWithSwitch]
     *
     * Action: calls [RemoteNotificationManager.toggleNotificationFusedStatus] after showLoadingindicator
     */
    val alertSwitchAction = {
        model.fragment?.showLoadingIndicator()
        RemoteNotificationManager.shared.toggleNotificationFusedStatus(
            activity,
            object: RealmModelResponseListener {
                // View updates are posted to the main looper so they run on the UI thread
                // whichever thread delivers the result.
                override fun objectFetchSuccess() {
                    Handler(Looper.getMainLooper()).post {
                        model.fragment?.hideLoadingIndicator()
                        model.fragment?.hideLoadingIndicator()
                        model.reloadAll()
                    }
                }
                // Rows are rebuilt on failure too, so the switch is redrawn from
                // fusedStatusDisplayBoolean and shows the stored status rather than the user's
                // tap.
                override fun objectFetchFailed(failMessage: String?) {
                    Handler(Looper.getMainLooper()).post {
                        activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_notification)
                        model.fragment?.hideLoadingIndicator()
                        model.reloadAll()
                    }
                }
            }
        )
    }

    /**
     * Row: [AccountSettingsViewModel.Row.DeactivateAccount]
     *
     * Action: If account is manager account and `businesstype == multi`, starts [DeactivateAccountActivity],
     * elsewise presents dialog directly
     */
    val deactivateAccountAction = {
        Realm.getDefaultInstance().use {
            // The user is read only inside use, while this Realm instance is open; use closes it
            // when the block ends.
            val user = UserProfile.fetchUser(it)
            // Both values must match exactly; every other role/type combination, including null,
            // goes straight to the confirmation dialog.
            if (user.businessRole == "manager" && user.businessType == "multi") {
                val i = Intent(activity, DeactivateAccountActivity::class.java)
                activity.startActivity(i)
            } else {
                showDeactivateDialog(user.membershipId)
            }
        }
    }

    /**
     * Row: [AccountSettingsViewModel.Row.DeactivateAccount]
     *
     * Action: presents dialog to confirm
     *
     * @param customerId gets deactivated
     */
    private fun showDeactivateDialog(customerId: String) {
        // A NetworkError produces no toast; any other Volley error shows the generic "Error"
        // toast.
        val errorListener = Response.ErrorListener {
            if(it !is NetworkError){
                Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show()
            }
        }

        // On successful deactivation: log out and return to onboarding in a fresh task
        val callback = object: Callback {
            // Runs only after deactivateMember succeeds: local logout, then the client's token is
            // replaced, then onboarding opens.
            override fun callback1() {
                UserProfile.logout()
                ClientManager.getInstance().activeClient.setAuthToken("")
                val intent = Intent(activity, OnboardingActivity::class.java)
                // CLEAR_TASK with NEW_TASK drops MainActivity and its back stack, so Back cannot
                // return to the settings of a logged-out account.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }

        // lateinit because the click listener refers to the dialog, which exists only after the
        // listener is passed to createDialogForDeactivation2.
        lateinit var dialog: Dialog
        val onClickListener = View.OnClickListener {view ->
            if (view.id == R.id.bt_pos) {
                dialog.dismiss()
                // The deactivation request is sent only from the confirm button; bt_neg just
                // closes the dialog.
                LowesNetworkManager.deactivateMember(customerId, errorListener, callback)
            } else if (view.id == R.id.bt_neg) {
                dialog.dismiss()
            }
        }

        val description = activity.getString(R.string.deactivate_account_description)
        val title = activity.getString(R.string.deactivate_account_title)
        val dialogConfirm = activity.getString(R.string.deactivate_account_dialog_yes)
        val dialogCancel = activity.getString(R.string.deactivate_account_dialog_no)
        dialog = DialogManager.createDialogForDeactivation2(
            activity,
            onClickListener,
            description,
            title,
            dialogConfirm,
            dialogCancel
        )
        dialog.show()
    }

    /**
     * Row: [AccountSettingsViewModel.Row.LanguageSelector]
     *
     * Action:
     *  1. shows loadingIndicator
     *  2. calls [LocalizationManager.switchTo]
     *  3. hides loadingindicator
     *
     * @param item is used to switch to the corresponding language
     */
    val languageItemClickAction = { item: Language ->
        model.fragment?.showLoadingIndicator()
        LocalizationManager.switchTo(item, activity) {
            // The indicator is hidden on both outcomes; a null result means the switch succeeded
            // and the rows are rebuilt.
            model.fragment?.hideLoadingIndicator()
            if(it == null) {
                model.reloadAll()
            } else {
                activity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS, R.string.no_internet_localization)
            }
        }
    }
}
