package app.login

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Creates the activity's WebView, added to its container in code.
 */
class WebViewFactory(private val activity: PhoneLoginWebClientActivity) : () -> WebView {
    /**
     * Each call builds a new WebView bound to the activity, on the main thread.
     */
    override fun invoke() = WebView(activity)
}
