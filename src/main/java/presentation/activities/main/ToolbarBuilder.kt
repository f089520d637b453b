package presentation.activities.main

/**
 * A screen shown in MainActivity that sets up the shared toolbar when it is presented (the
 * toolbar is reset just before, see ToolbarManager.getBuild).
 */
interface ToolbarBuilder {
    fun setToolbar(build: ToolbarManager.Edit)
}
