/*
 * Hosts the bottom-tab screen. It inflates the layout, starts the shared data managers, and sets
 * up the toolbar, tab navigation and user status helpers. It then opens a tab, a notification or
 * an app link carried by the launching intent. Back presses and the toolbar home button go to
 * NavigationManager, permission results go to PermissionManager, and activity results go to every
 * attached fragment. The current language is reapplied to the activity on resume, on back presses
 * and on menu taps.
 */
package presentation.activities.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.dalnorio.utilities.PromotionsResources
import com.zenmetix.contractorrewards.R

import managers.AppLinkManager
import managers.ChargeAccountManager
import managers.CustomerCardRegionManager
import managers.RemoteNotificationManager
import managers.ResourceManager
import managers.localization.LocalizationManager
import managers.offers.PromotionManager
import managers.place.PlaceManager

import models.BusinessMembersManager

import presentation.activities.BaseActivity

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra holding a tab's ordinal in NavigationManager.OrderedNavigationType; for
         * example, 1 opens OFFERS. A missing key reads as -1 and is ignored.
         */
        const val SELECTED_TAB_BUNDLE_KEY = "SelectedTab"
    }

    /**
     * Toolbar manager for home adapt
     */
    val toolbarManager = ToolbarManager(this)

    /**
     * Navigation manager for home adapt
     */
    val navigationManager = NavigationManager(this)

    /**
     * Status manager for checking home adapt atuentication
     */
    val statusManager = UserStatusManager(this)

    /**
     * Business memebers manager
     */
    val businessMemberManager = BusinessMembersManager()

    private val resourceManager: ResourceManager = ResourceManager()

    /**
     * Permissions manager to request permission for requested results
     */
    private val permissionManager: PermissionManager = PermissionManager(this)

    /**
     * Launch's app if intent contains
     */
    private val appLinkManager: AppLinkManager = AppLinkManager(this)

    /**
     * Order matters here. The layout must exist before the managers' setup looks up views, and the
     * bundle is parsed after navigation setup so a requested tab replaces the default CARD tab
     * through the tab listener that setup installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        this.setupConfig()
        this.setupManagers()

        this.toolbarManager.setup()
        this.navigationManager.setup()
        this.statusManager.setup()

        this.parseBundle(this.intent.extras)
        this.parseAppLinkIfNeeded()
    }

    override fun onResume() {
        super.onResume()

        this.refreshLocale()
    }

    /**
     * Sets up managers
     */
    private fun setupManagers() {
        this.resourceManager.setup()
        this.businessMemberManager.reload()

        ChargeAccountManager.fetchChargeAccounts()
        CustomerCardRegionManager.fetchRegions()
        PromotionManager.favorite.setup(this)
        PlaceManager.setup(this)
    }

    /**
     * Sets up config overrides
     */
    private fun setupConfig() {
        // Sets a global date pattern for the promotions library before any manager is set up.
        PromotionsResources.DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }

    private fun parseBundle(nullableExtras: Bundle?) {
        nullableExtras
                ?.let { extras ->
                    extras
                            .getInt(SELECTED_TAB_BUNDLE_KEY, -1)
                            .takeIf { it != -1 }
                            ?.also {
                                // Selecting the tab fires the bottom navigation listener, which
                                // shows that tab's top fragment.
                                this.navigationManager.present(NavigationManager.OrderedNavigationType.values()[it])
                            }

                    // Any extras that contain a view string are handed whole to the notification
                    // manager, together with this activity.
                    extras.getString("view")
                            ?.also {
                                RemoteNotificationManager.shared.received(this, extras)
                            }
                }
    }

    /**
     * Handler for permissions
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and grant results are passed on; the permission names are dropped.
        this.permissionManager.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * All activity resulted results handler
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every attached fragment gets the result, whichever one started the request, so each
        // fragment has to check the request code itself.
        this.supportFragmentManager
                .fragments
                .forEach { fragment ->
                    fragment.onActivityResult(requestCode, resultCode, data)
                }
    }

    override fun onBackPressed() {
        // Back is handled once: by the open modal or the current tab's stack; at a tab's root it
        // leaves the app.
        if (!this.navigationManager.onAndroidBackPressed()) {
            this.finish()
        }
        // The locale is reapplied even when the activity is finishing.
        this.refreshLocale()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item skips everything and is still reported as handled by returning true.
        item?.let { menuItem ->
            this.refreshLocale()

            return when (menuItem.itemId) {
                android.R.id.home -> {
                    // Toolbar home counts as a toolbar back press, which, unlike system back,
                    // never finishes the activity.
                    this.navigationManager.onOptionsItemBackPressed()
                    true
                }
                else -> super.onOptionsItemSelected(menuItem)
            }
        }

        return true
    }

    /**
     * Resets current locale
     */
    private fun refreshLocale() {
        LocalizationManager.updateContextToCurrentLanguage(this)
    }

    /**
     * Parses app link
     */
    private fun parseAppLinkIfNeeded() {
        // Only intents that carry a data URI reach the app link manager, and this runs after the
        // bundle has been parsed.
        this.intent
                .data
                ?.also {
                    this.appLinkManager.parseUrl(it)
                }
    }
}
