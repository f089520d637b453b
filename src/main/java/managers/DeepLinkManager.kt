/*
 * Turns a deep link type into navigation. linkTo dispatches on Type. The web view and promotion
 * targets read the payload held by RemoteNotificationManager.shared, so that payload has to be set
 * before the call. Web links open in a Custom Tab using the URL for the current locale. Promotions
 * act only inside MainActivity, which shows offers, marks promotions for refetch and then pushes
 * the deal details. shared provides one common instance.
 */
package managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import managers.localization.Language
import managers.localization.LocalizationManager
import managers.offers.PromotionManager
import models.notification_payload.NotificationContentPromotion
import models.notification_payload.NotificationContentWebview
import presentation.activities.Registration.PasswordActivity
import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import presentation.activities.notification.SurveyWebViewActivity
import presentation.fragments.DealDetailsFragment
import utilities.LogUtils

class DeepLinkManager {

    enum class Type {
        WEB_VIEW_FROM_NOTIFICATION,
        SURVEY,
        PROMOTION,
        RESET_PASSWORD,
        UNKNOWN
    }

    fun linkTo(context: Context, type: Type) {
        when (type) {
            Type.WEB_VIEW_FROM_NOTIFICATION -> linkToWebFromNotification(context)
            Type.SURVEY -> linkToSurvey(context)
            Type.PROMOTION -> linkToPromotionFromNotification(context)
            Type.RESET_PASSWORD -> linkToResetPassword(context)
            // UNKNOWN only logs an error and navigates nowhere.
            Type.UNKNOWN -> LogUtils.p(LogUtils.Level.E, TAG, "Deep link to UNKNOWN. This should not be possible. Please see why we pass in deep link type unknown here.")
        }
    }

    private fun linkToWebFromNotification(context: Context) {
        // The safe cast gives null both when there is no payload and when the contents are of
        // another type. Both cases end in the log below.
        val payload = RemoteNotificationManager.shared.payload?.contents as? NotificationContentWebview
        if (payload == null) {
            LogUtils.p(LogUtils.Level.WTF, TAG, "Payload is not web view, but deep link to web view notification type. This should not be possible.")
            return
        }

        val language = LocalizationManager.current.locale
        // This when covers the two locales exhaustively, so adding a locale needs a new branch
        // here.
        val urlString = when (language) {
            Language.Locale.ENGLISH -> payload.urlEn
            Language.Locale.FRENCH -> payload.urlFr
        }

        val intent = CustomTabsIntent.Builder().build()
        intent.launchUrl(context, Uri.parse(urlString))
    }

    private fun linkToSurvey(context: Context) {
        val intent = Intent(context, SurveyWebViewActivity::class.java)
        context.startActivity(intent)
    }

    private fun linkToPromotionFromNotification(context: Context) {
        // Any other context does nothing and logs nothing.
        if (context is MainActivity) {
            context.navigationManager.present(NavigationManager.OrderedNavigationType.OFFERS)
            // Refetch is flagged before the payload check, so the offers list reloads even when
            // the deal details cannot be shown.
            PromotionManager.request.promotions.setFetchNeeded()

            val payload = RemoteNotificationManager.shared.payload?.contents as? NotificationContentPromotion
            if (payload == null) {
                LogUtils.p(LogUtils.Level.WTF, TAG, "Payload is not promotion or notification payload not exists.")
                return
            }

            val fragment = DealDetailsFragment.newInstance(payload.id)
            // Presented after OFFERS, so the deal details sit on top of the offers screen.
            context.navigationManager.present(fragment as Fragment)
        }
    }

    private fun linkToResetPassword(context: Context) {
        val intent = Intent(context, PasswordActivity::class.java).apply {
            putExtra("isPasswordRequired", true)
            // CLEAR_TOP finishes any activities above an existing PasswordActivity in the task
            // rather than stacking another one on them.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        context.startActivity(intent)
    }

    companion object {
        const val TAG = "DeepLinkManager"
        val shared = DeepLinkManager()
    }
}
