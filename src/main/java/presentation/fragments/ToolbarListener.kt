/*
 * Callback that receives a new toolbar title, which may be null.
 */
package presentation.fragments

interface ToolbarListener {
    fun onToolbarTitleChanged(title: String?)
}
