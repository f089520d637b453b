package presentation.interfaces

/**
 * Interface which provides methods that is common to the Loading process
 */

interface FragmentLoadingListener {

    /**
     * For Showing Loading Indicator on Loading fragment
     */
    fun showLoadingIndicator(){}

    /**
     * For Hiding Loading Indicator on Loading fragment
     */
    fun hideLoadingIndicator(){}

    /**
     * Unlike the indicator methods, this has no default body, so every implementer must provide
     * it.
     */
    fun reloadViewOnly()
}
