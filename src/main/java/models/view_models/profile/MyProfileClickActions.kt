/*
 * Holds one click handler per entry on the profile screen, each a lambda property so it can be
 * handed to a view as a callback. Three of them start a separate activity through an Intent; the
 * rest ask the MainActivity's navigationManager to present a new fragment. Most handlers then call
 * a private helper that sends one analytics event tagged with the logged-in member id, while
 * purchase history, charge card and favourite stores log nothing.
 */
package models.view_models.profile

import analytics.Analytics
import analytics.AnalyticsTags
import android.content.Intent
import io.realm.Realm
import managers.UserProfile
import presentation.activities.BusinessInformationActivity
import presentation.activities.ManageMembersActivity
import presentation.activities.PersonalInfoActivity
import presentation.activities.main.MainActivity
import presentation.fragments.MemberRewardsListFragment
import presentation.fragments.profile.charge.ProfileChargeAccountListFragment
import presentation.fragments.profile.offers.SavedOffersFragment
import presentation.fragments.profile.purchase.PurchaseHistorySummaryFragment
import presentation.fragments.profile.settings.AccountSettingsFragment
import presentation.fragments.profile.stores.FavoriteStoresFragment

/**
 * Every handler uses the MainActivity passed here both to start activities or present fragments
 * and as the context for Analytics.
 */
class MyProfileClickActions(val activity: MainActivity) {

    /**
     * Starts the activity first and logs afterwards, so the event is sent only after startActivity
     * returns without throwing.
     */
    val personalInfo: () -> Unit = {
        val intent = Intent(activity, PersonalInfoActivity::class.java)
        activity.startActivity(intent)
        logPersonalInfo()
    }

    /**
     * Same order as personalInfo: start BusinessInformationActivity, then log.
     */
    val businessInfo: () -> Unit = {
        val intent = Intent(activity, BusinessInformationActivity::class.java)
        activity.startActivity(intent)
        logBusinessInfo()
    }

    /**
     * Reads the stored user from the default Realm to pass its business id to the next screen.
     */
    val manageMembers: () -> Unit = {
        val model = Realm.getDefaultInstance().use {
            UserProfile.fetchUser(it)?.let(it::copyFromRealm)
        }
        val intent = Intent(activity, ManageMembersActivity::class.java)
        intent.putExtra("BUSINESS_ID", model!!.businessId)
        activity.startActivity(intent)
        logManageMembers()
    }

    /**
     * Presents the fragment without logging an analytics event.
     */
    val purchaseHistory: () -> Unit = {
        activity.navigationManager.present(PurchaseHistorySummaryFragment())
    }

    val ronaChargeCard: () -> Unit = {
        activity.navigationManager.present(ProfileChargeAccountListFragment())
    }

    val savedOffers: () -> Unit = {
        activity.navigationManager.present(SavedOffersFragment())
        logSavedOffers()
    }

    val favouriteStores: () -> Unit = {
        activity.navigationManager.present(FavoriteStoresFragment())
    }

    val memberRewards: () -> Unit = {
        activity.navigationManager.present(MemberRewardsListFragment())
        logMemberRewards()
    }

    val accountSettings: () -> Unit = {
        activity.navigationManager.present(AccountSettingsFragment())
        logAccountSettings()
    }

    /**
     * Each log helper builds a one-entry map with the logged-in member id under member_id and
     * sends it with six fixed strings; only the strings differ between helpers.
     */
    private fun logMemberRewards() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_member_rewards_btn",
                "Tap",
                "View Member Rewards button",
                "Profile Personal Information",
                "View member rewards",
                data)
    }

    private fun logPersonalInfo() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_personal_information_btn",
                "Tap",
                "Edit Member Information row",
                "Profile Personal Information",
                "Edit Member Information",
                data)
    }

    private fun logSavedOffers() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_saved_offers",
                "Tap",
                "Saved Offers",
                "Profile Landing",
                "Saved Offers",
                data)
    }

    private fun logBusinessInfo() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_business_information_btn",
                "Tap",
                "Profile Business Information",
                "Profile Business Information",
                "Profile Business Information",
                data)
    }

    private fun logManageMembers() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_manage_members_btn",
                "Tap",
                "Profile Business Manage Members",
                "Profile Business Manage Members",
                "Profile Business Manage Members",
                data)
    }

    private fun logAccountSettings() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_account_settings_btn",
                "Tap",
                "Profile Account Settings",
                "Profile General",
                "Profile Account Settings",
                data)
    }

    /**
     * Same pattern as the other helpers, with its own event strings for the terms and conditions
     * row.
     */
    private fun logTermsAndConditions() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_terms_conditions_btn",
                "Tap",
                "Profile Terms and Conditions row",
                "Profile General",
                "Terms and Conditions row",
                data)
    }

    /**
     * Same pattern, with the privacy policy event strings.
     */
    private fun logPrivacyPolicy() {
        val data = HashMap<String, String>()
        data["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        Analytics.getInstance(activity).logEvent(
                "Profile",
                "profile_privacy_policy_btn",
                "Tap",
                "Profile Privacy Policy",
                "Profile General",
                "Privacy Policy",
                data)
    }

    companion object {
        /**
         * Constant holding the class name, reachable without an instance.
         */
        const val TAG = "MyProfileClickActions"
    }

}
