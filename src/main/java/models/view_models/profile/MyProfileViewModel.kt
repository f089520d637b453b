/*
 * Builds the ordered list of rows for a profile screen from the stored user record and the state
 * of a few managers. Each row is a ProfileRow subtype tagged with a ViewType, so a list adapter
 * can choose a layout per row; regular rows also carry a click action from MyProfileClickActions.
 * The constructor calls reload once, so rows is filled before anyone reads it, and each later call
 * replaces the whole list. Optional rows are built and then turned into null by takeIf, and
 * listOfNotNull drops them while keeping the order of the rest.
 */
package models.view_models.profile

import com.zenmetix.contractorrewards.R

import io.realm.Realm

import managers.ChargeAccountManager
import managers.UserProfile

import models.realm.UserRealmModel

import presentation.activities.main.MainActivity

class MyProfileViewModel(val activity: MainActivity) {

    enum class ViewType {
        USER_ROW,
        ACCOUNT_ACTIVATION_ROW,
        SECTION_HEADER_ROW,
        REGULAR_ROW
    }

    /**
     * Each subclass fixes its own viewType, so a given subtype always maps to the same ViewType.
     */
    sealed class ProfileRow(val viewType: ViewType) {

        data class UserRow(
            val initial: String?,
            val customerName: String?,
            val businessName: String?
        ) : ProfileRow(ViewType.USER_ROW)

        data class AccountActivationRow(val activationNumber: String?) : ProfileRow(ViewType.ACCOUNT_ACTIVATION_ROW)

        data class SectionHeaderRow(val titleId: Int) : ProfileRow(ViewType.SECTION_HEADER_ROW)

        data class RegularRow(
            val iconId: Int,
            val title: String,
            val action: (() -> Unit)? = null
        ) : ProfileRow(ViewType.REGULAR_ROW)
    }

    /**
     * Property initializers and init blocks run in declaration order, so this field and rows must
     * stay above init; otherwise reload would read a null clickActions, or rows would be reset to
     * empty after reload had filled it.
     */
    private val clickActions = MyProfileClickActions(activity)

    var rows = listOf<ProfileRow>()
        private set

    init{
        reload()
    }

    private fun getUser(): UserRealmModel? {
        // use closes the Realm instance even if the fetch throws, and copyFromRealm detaches the
        // user so its fields stay readable after the instance is closed.
        return Realm.getDefaultInstance().use {
            UserProfile.fetchUser(it)?.let(it::copyFromRealm)
        }
    }

    private fun getManageMembersTitle(): String {
        val manuallyAddedCount = activity.businessMemberManager.getSize()
        return if (manuallyAddedCount != null) {
            // Shows the member count minus one; for example, a size of 4 gives "3".
            activity.getString(R.string.profile_item_members, (manuallyAddedCount - 1).toString())
        } else {
            activity.getString(R.string.profile_item_members_empty)
        }
    }

    fun reload() {
        val user = getUser()

        // Takes the first character of each name and falls back to an underscore for a missing
        // user or name, so firstName "Ann" with no last name gives "A_".
        val initials = "${user?.firstName?.get(0) ?: "_"}${user?.lastName?.get(0) ?: "_"}"
        val customerName = "${user?.firstName} ${user?.lastName}"
        val businessName = user?.company
        // The user row is dropped when there is no user, so the strings built above are never
        // shown in that case.
        val userRow = ProfileRow.UserRow(initials, customerName, businessName).takeIf { user != null }

        val userSectionTitle = ProfileRow.SectionHeaderRow(R.string.profile_section_account)

        // This row is kept only when the user has a non-empty activation token.
        val accountActivationRow = ProfileRow.AccountActivationRow(user?.activationToken)
                .takeIf { !user?.activationToken.isNullOrEmpty() }

        val personalInformationRow = ProfileRow.RegularRow(
                R.drawable.ic_personal_information,
                activity.getString(R.string.profile_item_personal_info),
                clickActions.personalInfo
        )

        val businessInformationRow = ProfileRow.RegularRow(
                R.drawable.ic_business_information,
                activity.getString(R.string.profile_item_business_info),
                clickActions.businessInfo
        )

        val manageMembersRow = ProfileRow.RegularRow(
                R.drawable.ic_manage_members,
                getManageMembersTitle(),
                clickActions.manageMembers
        ).takeIf {
            // Both values must match these exact strings, and a null user fails the check, so the
            // row is hidden.
            user?.businessType == "multi" && user?.businessRole == "manager"
        }

        val purchaseHistoryRow = ProfileRow.RegularRow(
                R.drawable.ic_purchase_history,
                activity.getString(R.string.profile_item_purchase_history),
                clickActions.purchaseHistory
        )

        val ronaChargeAccountRow = ProfileRow.RegularRow(
                R.drawable.ic_rona_charge_account,
                activity.getString(R.string.profile_item_rona_charge_account),
                clickActions.ronaChargeCard
        ).takeIf { !ChargeAccountManager.chargeAccounts.isNullOrEmpty() }

        val savedOffersRow = ProfileRow.RegularRow(
                R.drawable.ic_saved_offers,
                activity.getString(R.string.profile_item_saved_offers),
                clickActions.savedOffers
        )

        val favouriteStoresRow = ProfileRow.RegularRow(
                R.drawable.ic_favourite_stores,
                activity.getString(R.string.profile_item_favourite_stores),
                clickActions.favouriteStores
        )

        val memberRewardsRow = ProfileRow.RegularRow(
                R.drawable.ic_member_rewards,
                activity.getString(R.string.profile_item_member_rewards),
                clickActions.memberRewards
        )

        val generalSectionTitle = ProfileRow.SectionHeaderRow(R.string.profile_section_general)

        val accountSettingsRow = ProfileRow.RegularRow(
                R.drawable.ic_account_settings,
                activity.getString(R.string.profile_item_account_settings),
                clickActions.accountSettings
        )

        // The argument order is the display order; any null entries from hidden optional rows are
        // removed.
        rows = listOfNotNull(
                userRow,
                userSectionTitle,
                accountActivationRow,
                personalInformationRow,
                businessInformationRow,
                manageMembersRow,
                purchaseHistoryRow,
                ronaChargeAccountRow,
                savedOffersRow,
                favouriteStoresRow,
                memberRewardsRow,
                generalSectionTitle,
                accountSettingsRow
        )
    }

}
