/*
 * Hosts one WebView that loads the URL passed to newInstance and forwards its page start and
 * finish events to the attached activity. The URL travels in the fragment arguments. The listener
 * is taken from the context at attach and cleared at detach, so events are reported only while a
 * listening host is attached.
 */
package presentation.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.zenmetix.contractorrewards.R
import presentation.interfaces.PagesLoadListener

/**
 * Shows one web page for a host that follows its loading through [PagesLoadListener]
 * (ProfilePagesActivity): the host hears when a page starts and when it has finished loading.
 */
class EmbeddedBrowserFragment : Fragment() {

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(url: String?): EmbeddedBrowserFragment {
            val fragment = EmbeddedBrowserFragment()
            // The framework restores arguments when the fragment is recreated, so the URL survives
            // recreation where a constructor field would not.
            fragment.arguments = Bundle().apply { putString(ARG_URL, url) }
            return fragment
        }
    }

    private var listener: PagesLoadListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement PagesLoadListener leaves this null; the page still loads
        // but is not reported.
        listener = context as? PagesLoadListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_embedded_browser, container, false)

        root.findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    listener?.onPageLoadStarted(this@EmbeddedBrowserFragment)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    listener?.onPageLoadFinished(this@EmbeddedBrowserFragment)
                }
            }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // A null URL loads nothing.
            arguments?.getString(ARG_URL)?.let { loadUrl(it) }
        }

        return root
    }
}
