/*
 * Adapts a no-argument callback into one that takes an Activity, ignoring the activity argument.
 */
package models.view_models.cards

import android.app.Activity

internal class DirectToRenoDepotAction(private val directToRenoDepotLocation: () -> Unit) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        directToRenoDepotLocation()
    }
}
