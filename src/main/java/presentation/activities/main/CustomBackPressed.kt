package presentation.activities.main

/**
 * Custom manager for handling popping views
 */

interface CustomBackPressed {
    /**
     * Android native back pressed override
     * @return true if handled
     */
    fun onAndroidBack(): Boolean {
        // Returning false means not handled, so NavigationManager goes on with its own back
        // handling.
        return false
    }

    /**
     * Toolbar back pressed handler
     * @return true if handled
     */
    fun onToolbarBack(): Boolean {
        // Default false lets the tab's own fragment stack handle the toolbar back.
        return false
    }

    /**
     * Handler for modals
     * @return true if handled
     */
    fun onModelBack(): Boolean {
        // Returning false lets NavigationManager dismiss the modal.
        return false
    }
}
