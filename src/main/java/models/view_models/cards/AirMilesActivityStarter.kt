/*
 * Implements a no-argument callback that builds an explicit intent for AirMilesActivity and starts
 * it from the held MainActivity.
 */
package models.view_models.cards

import android.content.Intent
import presentation.activities.AirMilesActivity
import presentation.activities.main.MainActivity

internal class AirMilesActivityStarter(private val context: MainActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, AirMilesActivity::class.java)
        context.startActivity(intent)
    }

}
