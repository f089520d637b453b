/*
 * Implements a callback that takes an Activity, opens AirMilesActivity and then logs a tap event
 * for the card. The intent is built with the held MainActivity but started from the activity
 * passed in.
 */
package models.view_models.cards

import analytics.Analytics
import analytics.AnalyticsTags
import android.app.Activity
import android.content.Intent
import presentation.activities.AirMilesActivity
import presentation.activities.main.MainActivity

internal class AirMilesRowAction(private val context: MainActivity, private val card: CardViewModel) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {

        /****** launch the Air Miles Activity *****/
        val intent = Intent(context, AirMilesActivity::class.java)
        activity.startActivity(intent)

        // The event parameters are the logged-in member id and a card name derived from the card's
        // type.
        val paramsMap = HashMap<String, String>()
        paramsMap["member_id"] = AnalyticsTags.PARAMS_VAL.getLoginMemberId()
        paramsMap["card_name"] = AnalyticsTags.PARAMS_VAL.getCardName(card.cardType)
        Analytics.getInstance(context).logEvent("Cards", "card_add_airmiles_number_btn", "Tap", "Add Airmiles number touched", "Cards", "Card information touched (i)", paramsMap)
    }
}
