/*
 * Implements a callback that takes an Activity and opens the LOWES feedback page for the current
 * locale in an embedded web view, titled with the profile feedback string.
 */
package models.view_models.cards

import android.app.Activity
import com.zenmetix.contractorrewards.R
import constants.FeedbackUrls
import presentation.activities.main.MainActivity
import presentation.fragments.EmbeddedWebViewFragment

internal class LowesFeedbackAction(private val context: MainActivity) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        FeedbackUrls.setCoolDown(activity)
        // A null URL presents nothing, although setCoolDown has already been called.
        FeedbackUrls.getUrlWithCurrentLocale(FeedbackUrls.UrlBrand.LOWES)?.let { url ->
            context.navigationManager.present(
                EmbeddedWebViewFragment.newInstance(
                    context.getString(R.string.profile_item_feedback), url))
        }
    }

}
