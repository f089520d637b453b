/*
 * Shows a single web page inside the main activity, under a toolbar with a back button and the
 * page title. newInstance puts the title and URL in the arguments, onCreate pulls them into
 * fields, setToolbar reads the title, and onCreateView builds the WebView and starts loading the
 * URL. The WebView client keeps every link inside the same view and shows the progress bar while a
 * page loads, hiding it when loading finishes. Load, HTTP and SSL errors are logged but not shown
 * to the user.
 */
package presentation.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import presentation.activities.main.MainActivity
import presentation.activities.main.ToolbarBuilder
import presentation.activities.main.ToolbarManager
import utilities.LogUtils
import utilities.LogUtils.Level
import utilities.extensions.TAG

class EmbeddedWebViewFragment : Fragment(), ToolbarBuilder {

    companion object {
        const val BUNDLE_KEY_TITLE = "KEY_TITLE"
        const val BUNDLE_KEY_URL = "KEY_URL"

        fun newInstance(title: String, url: String): EmbeddedWebViewFragment {
            val fragment = EmbeddedWebViewFragment()
            fragment.arguments = Bundle().apply {
                putString(BUNDLE_KEY_TITLE, title)
                putString(BUNDLE_KEY_URL, url)
            }
            return fragment
        }
    }

    private var title: String? = null
    private var url: String? = null

    /**
     * Called with a toolbar editor; an unset title shows as an empty string.
     */
    override fun setToolbar(build: ToolbarManager.Edit) {
        build.setVisible(true)
        build.setBackButton(true)
        build.setTitle(title ?: "")
    }

    private lateinit var mActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getArgs(arguments)

        mActivity = activity as MainActivity
    }

    /**
     * The URL is read first, and if it is missing the method returns at once, leaving both url and
     * title null. A missing title on its own leaves url set. Each failure is logged at WTF level
     * rather than thrown.
     */
    private fun getArgs(args: Bundle?) {
        url = args?.getString(BUNDLE_KEY_URL) ?: run {
            LogUtils.p(
                Level.WTF,
                TAG, "Cannot fetch url from the fragment argument. Please init the fragment using newInstance method."
            )
            return
        }

        title = args.getString(BUNDLE_KEY_TITLE) ?: run {
            LogUtils.p(
                Level.WTF,
                TAG, "Cannot fetch title from the fragment argument. Please init the fragment using newInstance method."
            )
            return
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_embedded_browser, container, false)

        // The progress bar id comes from another module's R class than the layout, so the inflated
        // layout must contain a view with that id, or findViewById returns null.
        val progressBar = root.findViewById<ProgressBar>(com.dalnorio.kcpui.R.id.progressBar)
        progressBar.visibility = VISIBLE
        progressBar.animate()

        root.findViewById<WebView>(R.id.webView).apply {
            webChromeClient = WebChromeClient()
            // Both overloads load the requested URL into the same view and return true, which
            // keeps navigation inside this WebView instead of handing links to another app. The
            // request-based overload serves newer API levels and the string-based one older ones.
            webViewClient = object: WebViewClient() {
                @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return true
                }

                // The start and finish callbacks toggle the progress bar for every page, including
                // links followed inside the view.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progressBar.visibility = GONE
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    progressBar.visibility = VISIBLE
                }

                // The error callbacks only log and defer to the base behaviour; hiding the
                // progress bar is left to onPageFinished.
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    LogUtils.p(Level.E, TAG, "Cannot load the webview")
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    LogUtils.p(Level.E, TAG, "Cannot load the webview")
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    super.onReceivedSslError(view, handler, error)
                    LogUtils.p(Level.E, TAG, "Cannot load the webview")
                }
            }

            // JavaScript and DOM storage are turned on before loadUrl, so the first page already
            // has them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // The qualified url is the fragment's field. Inside apply on the WebView, an
            // unqualified url would resolve to the WebView's own url property.
            loadUrl(this@EmbeddedWebViewFragment.url)
        }

        return root
    }
}
