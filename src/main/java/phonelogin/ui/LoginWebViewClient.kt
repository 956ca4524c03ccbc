/*
 * WebViewClient that shows the activity's page helper when a page starts loading and keeps every
 * link navigation inside the same WebView.
 */
package phonelogin.ui

import android.webkit.WebResourceRequest
import android.webkit.WebViewClient

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class LoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {
    // 页面开始加载时调用
    override fun onPageStarted(view: android.webkit.WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        // If pageHelper is null, nothing is shown.
        super.onPageStarted(view, url, favicon)
        // 显示进度条
        activity.pageHelper?.show()
    }

    // 页面加载完成时调用
    override fun onPageFinished(view: android.webkit.WebView, url: String) {
        super.onPageFinished(view, url)
    }

    // 拦截加载url
    override fun shouldOverrideUrlLoading(
        view: android.webkit.WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Loading the URL into this same view and returning true stops the WebView's own handling
        // of the navigation, so no outside app is asked to open it.
        view?.loadUrl(request?.url.toString())
        return true
    }
}
