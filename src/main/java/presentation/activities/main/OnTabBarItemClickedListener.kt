/*
 * Lets the shown fragment claim a bottom tab tap by returning true.
 */
package presentation.activities.main

interface OnTabBarItemClickedListener {
    fun onTabBarItemClicked(type: NavigationManager.OrderedNavigationType): Boolean
}
