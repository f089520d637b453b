package models.view_models.profile.settings

import com.zenmetix.contractorrewards.R
import managers.RemoteNotificationManager
import managers.localization.Language
import presentation.activities.main.MainActivity
import presentation.interfaces.FragmentLoadingListener

/**
 * Builds the settings rows for the fragment and supplies the click actions attached to them.
 */
class AccountSettingsViewModel(val activity: MainActivity) {

    /**
     * Null until a fragment attaches; every call through it is skipped while null.
     */
    var fragment: FragmentLoadingListener? = null
    /**
     * Must be declared before init: properties initialize in order, and reloadAll reads
     * clickActions.
     */
    private val clickActions = AccountSettingsClickActions(activity, this)

    /**
     * Class representing a row in Settings with different possible types.
     * These types inherit from this class.
     *
     */
    sealed class Row {
        /**
         * @property titleId for [R.string] must be a `@StringRes Int`
         * @property action represents the method that gets called when item is clicked
         */
        class RegularRow(
            val titleId: Int,
            val action: () -> Unit
        ) : Row()

        /**
         * same as [RegularRow] but with switch AND get's optionally fed with the switch state
         */
        class RegularRowWithSwitch(
            val titleId: Int,
            val isOn: Boolean,
            val switchAction: () -> Unit
        ) : Row()

        /**
         * Simple class with a title
         */
        class SectionHeader (
            val titleId: Int
        ) : Row()

        /**
         * This type gives back the selected language in action.
         *
         */
        class LanguageSelector (
            val action: (Language) -> Unit
        ) : Row()

        /**
         * Row for deactivating the account
         */
        class DeactivateAccount (
            val titleId: Int,
            val action: () -> Unit
        ) : Row()
    }

    /**
     * @property rows is rebuilt in [reloadAll]
     */
    var rows: List<Row> = listOf()
        /**
         * Only reloadAll replaces the list, so the fragment always sees a full rebuild.
         */
        private set

    init {
        reloadAll()
    }

    /**
     * Call this to rebuild all Rows and reload the fragment's view
     */
    fun reloadAll() {
        // New Row objects every time, so isOn re-reads the current notification status on each
        // reload.
        this.rows = listOf(
            Row.RegularRowWithSwitch(
                titleId = R.string.profile_item_receive_alerts,
                isOn = RemoteNotificationManager.shared.fusedStatusDisplayBoolean(activity),
                switchAction = clickActions.alertSwitchAction
            ),
            Row.RegularRow(
                titleId = R.string.change_password,
                action = clickActions.changePasswordAction
            ),
            Row.SectionHeader(
                titleId = R.string.profile_section_language
            ),
            Row.LanguageSelector(clickActions.languageItemClickAction),
            Row.DeactivateAccount(R.string.tv_deactivate_account, clickActions.deactivateAccountAction)
        )
        // No-op during init, because the fragment is not yet set.
        fragment?.reloadViewOnly()
    }

}
