/*
 * Callback for a fragment shown again after the one above it is popped.
 */
package presentation.activities.main

interface OnBackResumeListener {
    fun onBackResumed()
}
