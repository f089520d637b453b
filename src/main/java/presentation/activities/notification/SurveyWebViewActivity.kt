/*
 * Shows the survey linked to the current remote-notification payload in a WebView, loading the
 * English or French URL according to the current locale. A private WebViewClient checks each
 * navigation and, when the target equals the payload's watch URL, blocks it and runs a callback
 * that flags a pending success banner, finishes the activity and reports the submission. Two
 * companion flags are shared state that other code can read. If the payload contents are not a
 * survey, the activity logs and finishes at once.
 */
package presentation.activities.notification

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zenmetix.contractorrewards.R
import java.util.concurrent.atomic.AtomicBoolean
import managers.LowesNetworkManager
import managers.RemoteNotificationManager
import managers.localization.Language
import managers.localization.LocalizationManager
import models.notification_payload.NotificationContentSurvey
import utilities.LogUtils

class SurveyWebViewActivity: AppCompatActivity() {

	private lateinit var mSurveyWebview: WebView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_survey_web_view)
		setSupportActionBar(findViewById<Toolbar>(R.id.tb_survey_web_view))
		supportActionBar?.setTitle(R.string.survey_web_view_title)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		val payload = RemoteNotificationManager.shared.payload
		val nc = payload?.contents
		if (nc is NotificationContentSurvey)
		{
			val url = when(LocalizationManager.current.locale)
			{
				Language.Locale.ENGLISH -> nc.urlEn
				Language.Locale.FRENCH -> nc.urlFr
			}
			// Set only on the survey path and never reset in this class.
			isDisplayed.set(true)
			mSurveyWebview = findViewById<WebView>(R.id.wv_survey).apply {
				// Closes the survey once the page navigates to the watch URL
				webViewClient = SurveyWebViewClient(nc.watchUrl) {
					// Raised before finish() so the banner request is recorded even though the
					// activity is closing.
					isWaitSurveySucceedBanner.set(true)
					finish()
					LowesNetworkManager.surveySubmitted(nc.watchUrl, null)
				}
				loadUrl(url)
			}
		}
		else
		{
			LogUtils.p(LogUtils.Level.WTF, TAG, "Survey web view launched. However, we cannot get any payload from the remote notification manager.")
			finish()
		}
	}

	companion object {
		const val TAG = "SurveyWebViewActivity"
		var isDisplayed = AtomicBoolean(false)
		var isWaitSurveySucceedBanner = AtomicBoolean(false)
	}

	private class SurveyWebViewClient(val watchUrl: String, val dismiss: ()->Unit): WebViewClient() {
		@Suppress("OVERRIDE_DEPRECATION")
		override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
			// Exact string match: a URL that differs only by a trailing slash or query string does
			// not close the survey. Returning false lets the WebView load every other URL itself.
			return if(url == watchUrl)
			{
				dismiss()
				true
			}
			else
			{
				false
			}
		}

		@RequiresApi(21)
		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			return if(request?.url.toString() == watchUrl)
			{
				dismiss()
				true
			}
			else
			{
				false
			}
		}
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		return if (item?.itemId == android.R.id.home)
		{
			// The toolbar's Up arrow behaves like the back button.
			onBackPressed()
			true
		}
		else super.onOptionsItemSelected(item)
	}
}
