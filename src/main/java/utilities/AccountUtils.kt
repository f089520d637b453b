/*
 * Logs the user out by first asking the remote notification manager to log out, and clears local
 * session state only if that call succeeds. On success, the callback clears the user profile, auth
 * token, cool-down, cached fetch flags, charge-account state and survey flag, then restarts at
 * onboarding. On failure nothing is cleared and an auto-dismissing error is shown, so the user
 * stays signed in.
 */
package utilities

import REST.auth.ClientManager
import android.content.Intent
import com.zenmetix.contractorrewards.R
import managers.ChargeAccountManager
import managers.UserProfile
import managers.RemoteNotificationManager
import managers.offers.PromotionManager
import managers.purchase.PurchaseHistoryManager
import presentation.activities.BaseActivity
import presentation.activities.OnboardingActivity
import presentation.activities.notification.SurveyWebViewActivity
import presentation.fragments.DeactivationModalChildFragment

class AccountUtils {
    companion object {
        fun logout(baseActivity: BaseActivity) {
            RemoteNotificationManager.shared.logout { success: Boolean ->
                if (success) {
                    UserProfile.logout()
                    // An empty string replaces the active client's auth token, so later requests
                    // carry no credentials from the old session.
                    ClientManager.getInstance().activeClient.setAuthToken("")
                    DeactivationModalChildFragment.resetCoolDown(baseActivity)
                    PromotionManager.request.promotions.setFetchNeeded()
                    PurchaseHistoryManager.requests.purchasers.setFetchNeeded()
                    ChargeAccountManager.reset()
                    SurveyWebViewActivity.isDisplayed.set(false)
                    val i = Intent(baseActivity.applicationContext, OnboardingActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so Back cannot return to signed-in screens.
                    i.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    baseActivity.startActivity(i)
                } else {
                    baseActivity.setErrorView(BaseActivity.ERROTYPE.AUTO_DISMISS,
                        baseActivity.applicationContext.getString(R.string.no_internet_logout)
                    )
                }
            }
        }
    }
}
