/*
 * Lists three brands and, on tap, opens ProfilePagesActivity with page type 100, the feedback page
 * title and that brand's feedback URL for the current locale. The three click handlers build the
 * same intent and differ only in the brand passed to FeedbackUrls.
 */
package presentation.activities

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.zenmetix.contractorrewards.R

import constants.FeedbackUrls

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity uses the fragment_feedback layout directly as its content view.
        setContentView(R.layout.fragment_feedback)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = "Share your feedback"

        findViewById<LinearLayout>(R.id.lowesViewGroup).setOnClickListener {
            // The URL is resolved at tap time, so it follows the locale in effect when the row is
            // tapped.
            val url = FeedbackUrls.getUrlWithCurrentLocale(FeedbackUrls.UrlBrand.LOWES)

            val intent = Intent(this, ProfilePagesActivity::class.java)
            intent.putExtra("page_type", 100)
            intent.putExtra("page_title", getString(R.string.profile_item_feedback))
            intent.putExtra("page_url", url)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.renoDepotViewGroup).setOnClickListener {
            val intent = Intent(this, ProfilePagesActivity::class.java)
            intent.putExtra("page_type", 100)
            intent.putExtra("page_title", getString(R.string.profile_item_feedback))
            intent.putExtra("page_url", FeedbackUrls.getUrlWithCurrentLocale(FeedbackUrls.UrlBrand.RENODEPOT))
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ronaViewGroup).setOnClickListener {
            val intent = Intent(this, ProfilePagesActivity::class.java)
            intent.putExtra("page_type", 100)
            intent.putExtra("page_title", getString(R.string.profile_item_feedback))
            intent.putExtra("page_url", FeedbackUrls.getUrlWithCurrentLocale(FeedbackUrls.UrlBrand.RONA))
            startActivity(intent)
        }
    }
}
