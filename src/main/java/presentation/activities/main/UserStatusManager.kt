/*
 * Decides which user-status screen to put over the main activity: a password reset deep link, one
 * of several modal fragments, the business segment activity, or nothing. Callers enable checks
 * with attach, which sets per-type flags in isAttached and runs present; detach clears every flag
 * and dismisses the current modal. present reads the stored user from Realm and, subject to those
 * flags, walks a fixed priority order of conditions, handing chosen fragments to
 * NavigationManager. setup applies the stored locale, then fetches the profile from the server,
 * which runs present on success.
 */
package presentation.activities.main

import analytics.Analytics

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import constants.FeedbackUrls

import io.realm.Realm

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

import managers.AppStartTrackingManager
import managers.DeepLinkManager
import managers.GraphQLContentManager
import managers.RemoteNotificationManager
import managers.UserProfile
import managers.localization.Language
import managers.localization.LocalizationManager

import models.notification_payload.RemoteNotificationPayload
import models.realm.UserRealmModel
import models.view_models.cards.CardViewModel

import networking.RealmModelResponseListener

import presentation.activities.Registration.PasswordActivity
import presentation.activities.UpdateBusinessSegmentsActivity
import presentation.activities.notification.SurveyWebViewActivity
import presentation.fragments.ActivationCodeModalChildFragment
import presentation.fragments.AppUpdateDetailsModalChildFragment
import presentation.fragments.DeactivationModalChildFragment
import presentation.fragments.FeedbackModalFragment
import presentation.fragments.LinkExistingAccountModalChildFragment
import presentation.fragments.RonaPendingActivationModalChildFragment
import presentation.fragments.SurveyModalChildFragment

import utilities.DateUtils
import utilities.FormatUtils

class UserStatusManager (private val activity: MainActivity) {
    companion object {
        const val TAG = "UserStatusManager"
        /**
         * These companion flags are shared by every instance for the life of the process and
         * nothing in this class resets them; while either is true, presentBusinessSegmentSelection
         * launches nothing.
         */
        var businessSegmentsUpdateCancelled = false
        var businessSegmentsUpdatePresented = false
    }

    val navigation: NavigationManager
        get() = activity.navigationManager

    /**
     * Holds one flag per UserStatusCheckType constant, read by ordinal through elementAt, which
     * walks from the start each time and returns the same AtomicBoolean objects; a constant with
     * no matching flag here makes elementAt throw IndexOutOfBoundsException.
     */
    private var isAttached = sequenceOf(
        AtomicBoolean(false), AtomicBoolean(false), AtomicBoolean(false), AtomicBoolean(false),
        AtomicBoolean(false), AtomicBoolean(false), AtomicBoolean(false), AtomicBoolean(false),
        AtomicBoolean(false), AtomicBoolean(false),AtomicBoolean(false)
    )

    fun setup() {
        initLocale()
        sync()
    }

    private fun initLocale() {
        // The Realm instance closes when the block ends; a null stored locale leaves the app
        // language unchanged.
        Realm.getDefaultInstance().use { realm ->
            val localeCode = UserProfile.fetchUser(realm).locale
            localeCode?.let {
                LocalizationManager.setLanguageLocally(Language(it), activity)
            }
        }
    }

    fun sync() {
        fetchClient()
    }

    fun syncPasswordRequired() {
        GraphQLContentManager.passwordRequired(object : PasswordActivity.ResetPasswordCallback {
            override fun isPasswordChangeRequired(passwordChangeRequired: Boolean) {
                // A true answer runs present, which still opens the reset screen only if
                // PASSWORD_CHECK has been attached.
                if (passwordChangeRequired) {
                    present() // Present password change modal.
                }
            }
        })
    }

    // Show specific modals.
    fun attach(type: List<UserStatusCheckType>) {
        // Flags are only set here, so attaching adds to earlier attachments, and listing a type
        // twice changes nothing.
        for (e in type) {
            isAttached.elementAt(e.ordinal).set(true)
        }
        present()
    }

    // Do not show any modals.
    fun detach() {
        // With every flag cleared, any later present, such as one from a pending profile fetch,
        // shows nothing until attach runs again.
        isAttached.forEach { it.set(false) }
        navigation.dismissModal()
    }

    /**
     * Check for cards etc. to present and stage present them.
     */
    fun present() {
        // Both helpers use the user inside this block, before the Realm instance is closed.
        Realm.getDefaultInstance().use { realm ->
            val user = UserProfile.fetchUser(realm)
            presentPasswordResetIfNeeded(user)
            presentModalIfNeeded(user)
        }
    }

    private fun fetchClient() {
        GraphQLContentManager.fetchUserProfile(activity, object : RealmModelResponseListener {
            override fun objectFetchSuccess() {
                present()
            }
            // A failed fetch is ignored, so nothing is shown until present runs through another
            // path.
            override fun objectFetchFailed(failMessage: String) {}
        })
    }

    /**
     * Only the activation code modal goes into the reveal-navigation container; every other
     * fragment, null included, gets the full container.
     */
    private fun getAttachedViewId(fragment: Fragment?) =
        if (fragment is ActivationCodeModalChildFragment) {
            R.id.fragmentModalsRevealNavContainer
        } else {
            R.id.fragmentModalsFullContainer
        }

    private fun presentPasswordResetIfNeeded(user: UserRealmModel) {
        val isPasswordResetAttached = isAttached.elementAt(UserStatusCheckType.PASSWORD_CHECK.ordinal)
        if (!isPasswordResetAttached.get()) return
        if (user.isPasswordRequired) {
            // The flag is cleared before the deep link so later present calls do not open the
            // reset screen again; if no password is required it stays set and the check repeats
            // next time.
            isPasswordResetAttached.set(false)
            DeepLinkManager.shared.linkTo(activity, DeepLinkManager.Type.RESET_PASSWORD)
        }
    }

    private fun presentModalIfNeeded(user: UserRealmModel) {
        // MODAL_DISPLAY gates everything below, including the business segment activity, whose own
        // flag is not checked.
        if (!isAttached.elementAt(UserStatusCheckType.MODAL_DISPLAY.ordinal).get()) return

        // Priority order:
        // 1. App update info.
        if (AppUpdateDetailsModalChildFragment.canPopup(activity)) {
            presentAppUpdateDetailsModalChildFragmentIfAttached()
            // The return happens even when APP_UPDATE_DETAILS is not attached, so a pending app
            // update suppresses every other screen in this pass.
            return
        }

        // 2. Activation code.
        if (user.activationToken != null && user.activationToken != "") {
            val expirationDate = FormatUtils.ServerDateFormat.parseExpireAt(user.expiresAt)
            // For example, a result of 3 is below 7 and selects the code-expired deactivation
            // modal when that modal may pop up, while 10 falls through to the activation code
            // modal.
            val daysBetween = DateUtils.daysInBetween(Date(), expirationDate)
            if (daysBetween < 7 && DeactivationModalChildFragment.canPopup(activity)) {
                presentDeactivationModalChildFragmentIfAttached(DeactivationModalChildFragment.FragmentType.CODE_EXPIRED)
            } else {
                presentActivationCodeModalChildFragmentIfAttached()
            }
        } else if ((user.activationToken == null || user.activationToken == "") &&
            navigation.getCurrentModal() != null && navigation.getCurrentModal() is ActivationCodeModalChildFragment
        ) {
            // Reached only when there is no activation token and the activation code modal is
            // current, so that modal is taken down.
            navigation.dismissModal()
        } else if (user.isPendingDeactivation && DeactivationModalChildFragment.canPopup(activity)) {
            presentDeactivationModalChildFragmentIfAttached(DeactivationModalChildFragment.FragmentType.NO_PURCHASE)
        } else if (RemoteNotificationManager.shared.manualFetchedPayload[RemoteNotificationPayload.ViewOptions.SURVEY] != null &&
            !SurveyWebViewActivity.isDisplayed.get()
        ) {
            // 3. Survey Modal.
            presentSurveyModalChildFragmentIfAttached()
        }

        // The activation, deactivation and survey branches above exclude each other, but this
        // block and those after it run regardless, so one pass can call presentModal several
        // times; the first card type's link modal takes precedence over the pending-activation
        // modal.
        if (LinkExistingAccountModalChildFragment.canPopup(CardViewModel.CardType.RONA, activity)) {
            presentLinkExistingRonaAccountModalIfAttached()
        } else if (RonaPendingActivationModalChildFragment.canPopup(activity)) {
            presentRonaPendingActivationModalIfAttached()
        }

        if (LinkExistingAccountModalChildFragment.canPopup(CardViewModel.CardType.RENODEPOT, activity)) {
            presentLinkExistingRenoDepotAccountModalIfAttached()
        }

        // 4. Business segment selection.
        if (user.segmentCode == null || user.subsegmentCode == null
            || user.businessSegmentCode == null || user.businessSubsegmentCode == null
        ) {
            // Any of the four codes being null triggers this; an empty string counts as set.
            presentBusinessSegmentSelection()
        }

        // 5. App feedback modal.
        if (AppStartTrackingManager.getStartCount(activity) >= 5 &&
            Analytics.analyticsCount >= 10 &&
            FeedbackUrls.isLoaded() &&
            !FeedbackUrls.isCoolDown(activity)
        ) {
            // For example, 5 app starts and 10 analytics events pass the first two tests, while 4
            // starts skip the modal whatever the other values are.
            presentFeedbackModalIfAttached()
        }
    }

    private fun presentAppUpdateDetailsModalChildFragmentIfAttached() {
        if (!isAttached.elementAt(UserStatusCheckType.APP_UPDATE_DETAILS.ordinal).get()) return
        val childFragment: Fragment = AppUpdateDetailsModalChildFragment()
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    private fun presentActivationCodeModalChildFragmentIfAttached() {
        if (!isAttached.elementAt(UserStatusCheckType.USER_ACTIVATION.ordinal).get()) return
        val childFragment: Fragment = ActivationCodeModalChildFragment()
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    private fun presentDeactivationModalChildFragmentIfAttached(fragmentType: DeactivationModalChildFragment.FragmentType) {
        if (!isAttached.elementAt(UserStatusCheckType.USER_PENDING_DEACTIVATION.ordinal).get()) return
        // Fetches the user again in its own Realm instance to pass expiresAt into the fragment.
        Realm.getDefaultInstance().use { realm ->
            val user = UserProfile.fetchUser(realm)
            val childFragment: DeactivationModalChildFragment = DeactivationModalChildFragment.newInstance(
                fragmentType, user.expiresAt
            )
            navigation.presentModal(childFragment, getAttachedViewId(childFragment))
        }
    }

    private fun presentSurveyModalChildFragmentIfAttached() {
        if (!isAttached.elementAt(UserStatusCheckType.USER_SURVEY.ordinal).get()) return
        val childFragment: Fragment = SurveyModalChildFragment()
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    private fun presentLinkExistingRonaAccountModalIfAttached() {
        // This local value shadows the isAttached property for the rest of the method.
        val isAttached = isAttached.elementAt(UserStatusCheckType.LINK_EXISTING_RONA_ACCOUNT_MODAL.ordinal)
        if (!isAttached.get()) return
        val childFragment: Fragment =
            LinkExistingAccountModalChildFragment.newInstance(CardViewModel.CardType.RONA)
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    private fun presentRonaPendingActivationModalIfAttached() {
        val isAttached =
            isAttached.elementAt(UserStatusCheckType.RONA_PENDING_ACTIVATION_MODAL.ordinal)
        if (!isAttached.get()) return
        val childFragment: Fragment =
            RonaPendingActivationModalChildFragment()
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    private fun presentLinkExistingRenoDepotAccountModalIfAttached() {
        val isAttached = isAttached.elementAt(UserStatusCheckType.LINK_EXISTING_RENODEPOT_ACCOUNT_MODAL.ordinal)
        if (!isAttached.get()) return
        val childFragment: Fragment =
                LinkExistingAccountModalChildFragment.newInstance(CardViewModel.CardType.RENODEPOT)
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    /*Called when any business segment or subsegment code is missing*/
    private fun presentBusinessSegmentSelection() {
        val flag = 2
        if(!businessSegmentsUpdateCancelled && !businessSegmentsUpdatePresented) {
            // Set before launching, so the repeated present calls after each profile fetch do not
            // start the activity again.
            businessSegmentsUpdatePresented = true
            val businessTypeSelectionIntent = Intent(activity, UpdateBusinessSegmentsActivity::class.java)
            businessTypeSelectionIntent.putExtra("UpdateType", flag)
            ContextCompat.startActivity(activity, businessTypeSelectionIntent, null)
        }
    }

    private fun presentFeedbackModalIfAttached() {
        if (!isAttached.elementAt(UserStatusCheckType.SHARE_FEEDBACK_MODAL.ordinal).get()) return
        val childFragment: Fragment = FeedbackModalFragment()
        navigation.presentModal(childFragment, getAttachedViewId(childFragment))
    }

    /**
     * Each constant's ordinal selects its flag in isAttached, so the number of constants must
     * match the number of flags there.
     */
    enum class UserStatusCheckType {
        MODAL_DISPLAY,
        APP_UPDATE_DETAILS,
        PASSWORD_CHECK,
        USER_ACTIVATION,
        USER_PENDING_DEACTIVATION,
        USER_SURVEY,
        LINK_EXISTING_RONA_ACCOUNT_MODAL,
        LINK_EXISTING_RENODEPOT_ACCOUNT_MODAL,
        RONA_PENDING_ACTIVATION_MODAL,
        BUSINESS_SEGMENT_SELECTION,
        SHARE_FEEDBACK_MODAL
    }

}
