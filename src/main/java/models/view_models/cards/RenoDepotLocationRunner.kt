/*
 * Wraps a no-argument callback and forwards each invocation straight to it.
 */
package models.view_models.cards

internal class RenoDepotLocationRunner(private val directToRenoDepotLocation: () -> Unit) : () -> Unit {
    override fun invoke() {
        directToRenoDepotLocation()
    }
}
