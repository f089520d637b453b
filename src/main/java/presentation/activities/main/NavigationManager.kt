/*
 * Keeps one fragment list per bottom tab and shows the top of the selected tab's list in the
 * fragment container, plus at most one modal in a container the caller chooses. A tab tap goes
 * through the bottom navigation listener. The shown fragment may claim the tap; otherwise the
 * tab's top fragment replaces the current one, and then an analytics event is logged and the
 * titles are reloaded. Pushing a fragment appends it to the current tab's list. Back presses go
 * first to the modal, then to the shown fragment, and otherwise pop the tab's list. setup() needs
 * the activity layout to be set already.
 */
package presentation.activities.main

import analytics.Analytics
import analytics.AnalyticsTags

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenmetix.contractorrewards.R

import models.view_models.DealsListViewModel

import presentation.fragments.DealsFragment
import presentation.fragments.MyProfileFragment
import presentation.fragments.card.CardListFragment
import presentation.fragments.stores.StoreTabFragment

import utilities.LogUtils

class NavigationManager(private val activity: MainActivity) {

    companion object {
        const val TAG = "NavigationManager"
    }

    /**
     * The view is looked up on every call, so this only works once the activity's content view is
     * set.
     */
    private fun getBottomNavigationView(): BottomNavigationView {
        return this.activity.findViewById(R.id.bottomNavigationView)
    }

    /**
     * Returns null until a fragment has been committed to the container.
     */
    fun getCurrentFragment(): Fragment? {
        return this.activity
                .supportFragmentManager
                .findFragmentById(R.id.fragmentContainer)
    }

    /**
     * Bottom navigation tabs in menu order
     */
    enum class OrderedNavigationType {
        /**
         * Declaration order must match bottomNavigationIds and the menu, because ordinals are used
         * as indexes into both.
         */
        CARD,
        OFFERS,
        LOCATION,
        PROFILE
    }

    /**
     * Current modal view, dismisses if interacted
     */
    private var mCurrentModal: Fragment? = null

    /**
     * Each tab's list starts with its root fragment and grows as fragments are pushed, and its
     * last element is what the tab shows. A list never drops below one entry. For example, pushing
     * X on CARD gives [CardListFragment, X]; switching to OFFERS and back to CARD shows X again.
     */
    private val navFragments = hashMapOf(OrderedNavigationType.CARD to arrayListOf<Fragment>(CardListFragment()),
        OrderedNavigationType.OFFERS to arrayListOf<Fragment>(DealsFragment.newInstance(DealsListViewModel.DealsType.LOWES)),
        OrderedNavigationType.LOCATION to arrayListOf<Fragment>(StoreTabFragment()),
        OrderedNavigationType.PROFILE to arrayListOf<Fragment>(MyProfileFragment()))

    /**
     * Bottom navigation tab id order
     */
    private val bottomNavigationIds = listOf(R.id.menu_navigation_home,
            R.id.menu_navigation_offers,
            R.id.menu_navigation_stores,
            R.id.menu_navigation_profile).asSequence()

    /**
     * Bottom navigation title resource ids in tab order
     */
    private var bottomNavigationTitleResIds = listOf(
            R.string.navigation_home,
            R.string.navigation_offers,
            R.string.navigation_stores,
            R.string.navigation_profile
    )

    /**
     * Lists to each navigation item.
     */
    fun setup() {
        // The first tab is shown directly, before the listener exists, so no analytics event or
        // title reload happens at startup.
        this.presentDefault(OrderedNavigationType.CARD)

        this.getBottomNavigationView()
                .setOnNavigationItemSelectedListener {
                    // The menu id's position in bottomNavigationIds picks the tab; for example,
                    // menu_navigation_stores sits at index 2, which gives LOCATION.
                    val navigationType = OrderedNavigationType.values()[this.bottomNavigationIds.indexOf(it.itemId)]
                    // A shown fragment implementing OnTabBarItemClickedListener can return true to
                    // handle the tap itself and stay in place.
                    val shouldHandle = (this.getCurrentFragment() as? OnTabBarItemClickedListener)
                            ?.onTabBarItemClicked(navigationType)
                            ?: false

                    if (!shouldHandle) {
                        this.navFragments[navigationType]?.apply {
                            // Replaced without a back stack entry, because the tab's own list, not
                            // the FragmentManager, keeps the history.
                            this@NavigationManager.present(this.last(), addsToBackstack = false, replace = true)
                        }
                    }

                    // The strings stay empty for an unmatched menu id, which skips the logging
                    // below.
                    var eventAction = ""
                    var eventName = ""
                    var currentView = ""
                    var previousView = ""
                    var secondaryValue = ""

                    when (it.itemId) {
                        R.id.menu_navigation_home -> {
                            eventAction = "cards_footer_tab_touched"
                            eventName = "Card tab Touched"
                            currentView = "Cards"
                            previousView = "Cards"
                            secondaryValue = "Card tab"
                        }
                        R.id.menu_navigation_offers -> {
                            eventAction = "offers_footer_tab_touched"
                            eventName = "Offers Tab Touched"
                            currentView = "Offers"
                            previousView = "Offers - Landing"
                            secondaryValue = "Offers home"
                        }
                        R.id.menu_navigation_profile -> {
                            eventAction = "profile_footer_tab_touched"
                            eventName = "Profile Tab Touched"
                            currentView = "Profile"
                            previousView = "Profile Landing"
                            secondaryValue = "Profile Tab Touched"
                        }
                        R.id.menu_navigation_stores -> {
                            eventAction = "map_footer_tab_touched"
                            eventName = "Map Tab Touched"
                            currentView = "Map"
                            previousView = "Map landing"
                            secondaryValue = "Search location start"
                        }
                    }

                    if (eventAction.isNotEmpty()) {
                        // The logged-in member id goes along with each tab event as an extra
                        // parameter.
                        val extraParams = hashMapOf("member_id" to AnalyticsTags.PARAMS_VAL.getLoginMemberId())
                        Analytics.getInstance(activity).logEvent(
                            currentView,
                            eventAction,
                            "Tap",
                            eventName,
                            previousView,
                            secondaryValue,
                            extraParams)
                    }

                    // Titles are read again from resources, so a language change shows up on the
                    // next tab tap.
                    this.reloadTitles()
                    // Returning true lets the view mark the tapped item as selected.
                    true
                }
    }

    /**
     * Reload bottom navigation titles for the current language.
     */
    fun reloadTitles() {
        // Title i is set on menu item i, so this list must keep the menu's order and size.
        this.bottomNavigationTitleResIds
                .forEachIndexed { index, titleResId ->
                    this.getBottomNavigationView()
                            .menu
                            .getItem(index)
                            .setTitle(this.activity.getString(titleResId))
                }
    }

    /**
     * Presents default fragment.
     */
    private fun presentDefault(type: OrderedNavigationType) {
        // Only CARD is shown directly; any other tab goes through selection so that the listener
        // renders it.
        when (type) {
            OrderedNavigationType.CARD -> {
                this.navFragments[type]
                        ?.also {
                            this.present(it.last(), addsToBackstack = false, replace = true)
                        }
            }
            else -> {
                this.present(type)
            }
        }
    }

    /**
     * Presents first fragment for the navigation item.
     */
    fun present(type: OrderedNavigationType) {
        // Setting selectedItemId triggers the item-selected listener from setup, which does the
        // fragment swap and the logging.
        this.getBottomNavigationView()
                .selectedItemId = this.bottomNavigationIds.elementAt(type.ordinal)
    }

    /**
     * Presents specific fragment.
     */
    fun present(fragment: Fragment) {
        // Public pushes always add on top of the current fragment and record it in the current
        // tab's list.
        this.present(fragment, addsToBackstack = true, replace = false)
    }

    /**
     * Presents fragment in main container
     * @param addsToBackstack whether to push to the navigation stack it is viewed again
     * @param replace replaces the current fragment
     */
    private fun present(fragment: Fragment, addsToBackstack: Boolean, replace: Boolean) {
        val transactionBuilder = this.activity
                .supportFragmentManager
                .beginTransaction()

        // Add leaves the previous fragment in the container under the new one, while replace
        // removes it.
        if (replace) {
            transactionBuilder.replace(R.id.fragmentContainer, fragment)
        } else {
            transactionBuilder.add(R.id.fragmentContainer, fragment)
        }

        if (addsToBackstack) {
            // The fragment is appended to the list of whichever tab is selected at this moment.
            this.navFragments[this.getCurrentNavigationType()]?.add(fragment)

            // A FragmentManager back stack entry is also recorded, but back handling in this class
            // pops the tab list instead.
            transactionBuilder.addToBackStack(null)
        }

        transactionBuilder.commit()

        // Running the transaction right away means later calls to getCurrentFragment already see
        // the new fragment.
        this.activity
                .supportFragmentManager
                .executePendingTransactions()

        val toolbarBuilderManager = this.activity.toolbarManager.getBuild()
        // Fragments implementing ToolbarBuilder configure the toolbar after they are in the
        // container.
        if (fragment is ToolbarBuilder) {
            fragment.setToolbar(toolbarBuilderManager)
        }
    }

    private fun getCurrentNavigationType(): OrderedNavigationType {
        // Maps the selected menu id back to its tab through bottomNavigationIds; the return inside
        // the block exits the function.
        this.getBottomNavigationView()
                .selectedItemId
                .also { index ->
                    return OrderedNavigationType.values()[this.bottomNavigationIds.indexOf(index)]
                }
    }

    /**
     * @return false when nothing handled the back press (a tab's root with no modal open)
     */
    fun onAndroidBackPressed(): Boolean {
        return this.onBackPressed(true)
    }

    fun onOptionsItemBackPressed() {
        // The result is ignored, because a toolbar back press never closes the activity.
        this.onBackPressed(false)
    }

    /**
     * Back pressed upon toolbar search X and android backs.
     * @param sender from android is true, toolbar is false
     */
    private fun onBackPressed(sender: Boolean): Boolean {
        // An open modal takes every back press: it either handles the press itself or is
        // dismissed, and the tab list is left alone.
        if (this.mCurrentModal != null) {
            this.onBackPressedModel()
            return true
        }

        this.activity
                .supportFragmentManager
                .also { fragmentManager ->
                    if (fragmentManager.fragments.size > 0) {
                        // The shown fragment gets the first say, through onAndroidBack for system
                        // back or onToolbarBack for the toolbar.
                        if (this.getCurrentFragment() is CustomBackPressed) {
                            if (sender && (this.getCurrentFragment() as CustomBackPressed).onAndroidBack()) {
                                return true
                            }

                            if (!sender && (this.getCurrentFragment() as CustomBackPressed).onToolbarBack()) {
                                return true
                            }
                        }

                        // With more than one entry, the top is dropped and the one beneath is
                        // shown again with replace. For example, [CardListFragment, X] becomes
                        // [CardListFragment], and CardListFragment returns to the container.
                        if ((this.navFragments[this.getCurrentNavigationType()]?.size ?: 0) > 1) {
                            this.navFragments[this.getCurrentNavigationType()]
                                ?.apply {
                                    this.remove(this.last())
                                }

                            this.navFragments[this.getCurrentNavigationType()]
                                    ?.apply {
                                        val fragmentToPresent = this.last()

                                        this@NavigationManager.present(fragmentToPresent, addsToBackstack = false, replace = true)

                                        // onBackResumed lets the revealed fragment refresh, and
                                        // setToolbar then runs again after it.
                                        if (fragmentToPresent is OnBackResumeListener) {
                                            fragmentToPresent.onBackResumed()
                                        }

                                        val toolbarBuilderManager = this@NavigationManager.activity.toolbarManager.getBuild()
                                        if (fragmentToPresent is ToolbarBuilder) {
                                            fragmentToPresent.setToolbar(toolbarBuilderManager)
                                        }
                                    }
                            return true
                        }
                    }
                }
        // Reached when the container is empty or the tab is at its root, which MainActivity treats
        // as a request to leave the app.
        return false
    }

    /**
     * Current modal in focus
     */
    fun getCurrentModal(): Fragment? = this.mCurrentModal

    /**
     * Presents modal.
     */
    fun presentModal(fragment: Fragment, replace: Int) {
        // Already presented.
        if (this.mCurrentModal != null) {
            // A second modal is ignored while one is open, so the caller must dismiss the first
            // one.
            return
        }

        // The modal is recorded before the commit, so back presses route to it at once.
        this.mCurrentModal = fragment

        // The replace argument is the id of the container view the modal goes into.
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // though the change may then be lost on restore.
        this.activity
                .supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                ).replace(replace, fragment)
                .commitAllowingStateLoss()
    }

    /**
     * Dismisses current presented modal.
     */
    fun dismissModal() {
        // If the removal throws IllegalStateException, the early return keeps mCurrentModal set,
        // so the modal still receives the next back press.
        this.mCurrentModal?.also { modal ->
            try{
                this.activity
                    .supportFragmentManager
                    .beginTransaction()
                    .remove(modal)
                    .commit()
            } catch (exception: IllegalStateException){
                LogUtils.p(LogUtils.Level.WTF, TAG, "Cannot dismiss model.")
                return
            }
        }

        // Cleared even when no modal was set, so a second call does nothing more.
        this.mCurrentModal = null
    }

    private fun onBackPressedModel() {
        // The modal can keep itself open by returning true from onModelBack.
        if ((this.mCurrentModal is CustomBackPressed)
                && (this.mCurrentModal as CustomBackPressed).onModelBack()) {
            return
        }

        this.dismissModal()
    }

}
