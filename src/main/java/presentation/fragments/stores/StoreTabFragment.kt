/*
 * Hosts the store tab as a stack of child fragments in one container: a list-with-map fragment is
 * the root, and a search fragment is pushed on top while the toolbar search view is open, then
 * popped when it collapses or a query is submitted. The contentFragments list mirrors that stack
 * so the top fragment can be checked and removed. Search and filter state lives in PlaceManager,
 * which this fragment reads and clears when the user leaves or resets the search. The options menu
 * must be created before searchQuery or dismissKeyboard are used, because they read the lateinit
 * searchView.
 */
package presentation.fragments.stores

import android.animation.LayoutTransition
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.zenmetix.contractorrewards.R

import managers.place.PlaceManager

import presentation.activities.main.MainActivity
import presentation.activities.main.NavigationManager
import presentation.activities.main.OnTabBarItemClickedListener
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager

import utilities.LogUtils
import utilities.extensions.TAG

class StoreTabFragment : Fragment(), ToolbarBuilder, OnTabBarItemClickedListener {

    private lateinit var mActivity: MainActivity
    private lateinit var searchView: SearchView

    /**
     * Created once per instance and reused as the root whenever the child stack has to be rebuilt.
     */
    private val storeListWithMapFragment = StoreListWithMapFragment()

    /**
     * Only the topmost child fragment counts, so this is null when another fragment sits above the
     * search fragment or when this fragment is not attached.
     */
    val searchFragment: StoreSearchFragment?
        get() = if (activity != null && isAdded) {
            val fragmentManager = childFragmentManager
            (fragmentManager.fragments.lastOrNull() as? StoreSearchFragment)?.takeIf { it.isAdded }
        } else null

    /**
     * Ordered like the child stack, so the last element is the fragment currently on top.
     */
    private var contentFragments: MutableList<Fragment> = mutableListOf()

    val searchQuery: CharSequence
        get() = searchView.query

    /**
     * LOCATION is always reported as handled; the filter and search are reset only when the root
     * list is on top, and every other type returns false.
     */
    override fun onTabBarItemClicked(type: NavigationManager.OrderedNavigationType): Boolean {
        if (type == NavigationManager.OrderedNavigationType.LOCATION) {
            if (contentFragments.lastOrNull() is StoreListWithMapFragment) {
                if (PlaceManager.filter.isFiltering) {
                    PlaceManager.filter.reset()
                }
                if (PlaceManager.search.isSearching.get()) {
                    PlaceManager.search.clearSearch()
                    collapseSearch()
                }
            }
            return true
        }

        return false
    }

    // Events
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_store_tab, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if this fragment is hosted by any other activity.
        mActivity = (activity as MainActivity)
    }

    // Override
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        restoreStateOrSetupDefault()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.close()
        inflater.inflate(R.menu.menu_location_search, menu)
        val searchItem = menu.findItem(R.id.store_search_item)
        searchView = searchItem.actionView as SearchView

        // Search bar animation
        val searchBar =
            searchView.findViewById<LinearLayout>(androidx.appcompat.R.id.search_bar)
        // Animates layout changes inside the search bar as it expands and collapses.
        searchBar.layoutTransition = LayoutTransition()

        // Restore SearchView if needed
        restoreSearchViewIfNeeded(searchItem)
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem?): Boolean {
                searchViewExpanded()
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem?): Boolean {
                searchViewCollapsed()
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // The search fragment is told first, while it is still on top, and only then is it
                // popped by confirmSearch.
                searchFragment?.searchVerboseImmediateSent()
                confirmSearch()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    searchFragment?.searchVerbose(it)
                }
                return true
            }
        })
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            Handler(Looper.getMainLooper()).post {
                if (hasFocus && searchFragment == null) {
                    addContent(StoreSearchFragment())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With request code 105, the search is collapsed only while a search fragment is on top.
        if (requestCode == 105) {
            if (searchFragment != null) {
                collapseSearch()
            }
        }
    }

    // Menu Actions
    private fun restoreSearchViewIfNeeded(menuItem: MenuItem) {
        // Used when the menu is rebuilt during an active search: the view is reopened with the
        // stored query, and submit=false keeps it from being submitted again.
        if (PlaceManager.search.isSearching.get()) {
            mActivity.toolbarManager.getEdit().setBackButton(true)
            searchView.isIconified = false
            menuItem.expandActionView()
            dismissKeyboard()
            searchView.setQuery(PlaceManager.search.getSearchQuery(), false)
        }
    }

    private fun searchViewExpanded() {
        mActivity.toolbarManager.getEdit().setBackButton(true)
        addContent(StoreSearchFragment())
    }

    private fun searchViewCollapsed() {
        mActivity.toolbarManager.getEdit().setBackButton(false)
        // Removes the fragment only if a search fragment is on top, so the root is never removed
        // here.
        remove(StoreSearchFragment::class.java)
        PlaceManager.search.clearSearch()
    }

    private fun collapseSearch() {
        mActivity.toolbarManager.getEdit().collapseActionView()
    }

    private fun confirmSearch() {
        PlaceManager.search.confirmSearch()
        dismissKeyboard()
        remove(StoreSearchFragment::class.java)
    }

    fun dismissKeyboard() {
        searchView.clearFocus()
    }

    // Toolbar Builder
    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setTitle(R.string.store_list_activity_title)
        build.setBackButton(false)
        build.setVisible(true)
        build.setHasOptionsMenu(this)
    }

    // Private
    private fun restoreStateOrSetupDefault() {
        // On first creation the list is empty, so the root is added. If the list survived but the
        // child manager lost its fragments, the root is added again. The list is then reset to
        // that single entry, because addContent has already appended a second copy.
        if (contentFragments.isEmpty()) {
            addContent(storeListWithMapFragment, true)
        } else {
            val fragmentManager = childFragmentManager
            if (fragmentManager.fragments.size == 0) {
                addContent(storeListWithMapFragment, true)
                contentFragments.clear()
                contentFragments.add(storeListWithMapFragment)
            }
        }
    }

    /**
     * A root replaces whatever fills the container, while other fragments are stacked on top. The
     * commit is asynchronous, but the list is updated at once.
     */
    private fun addContent(fragment: Fragment, isRoot: Boolean = false) {
        childFragmentManager.beginTransaction().apply {
            if (isRoot) {
                replace(R.id.fragmentReplaceView, fragment)
            } else {
                add(R.id.fragmentReplaceView, fragment)
            }
            commit()
        }
        contentFragments.add(fragment)
    }

    private fun <T> remove(objectClass: Class<T>) {
        val lastFragment = contentFragments.lastOrNull()
        // The class must match exactly, so a subclass does not count as a match.
        if (lastFragment != null && lastFragment.javaClass == objectClass)
            backToLastContent()
    }

    private fun backToLastContent() {
        // The root is always kept, so a request to pop it is only logged.
        if (contentFragments.size <= 1) {
            LogUtils.p(
                LogUtils.Level.WTF,
                this.TAG,
                "Cannot remove the last content fragment. This is the last content fragment exists."
            )
            return
        }

        childFragmentManager.beginTransaction()
            .remove(contentFragments.last())
            .commit()
        contentFragments.removeAt(contentFragments.size - 1)
    }
}
