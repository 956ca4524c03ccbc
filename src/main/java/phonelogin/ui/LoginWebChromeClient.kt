/*
 * Forwards WebView loading progress to the hosting activity's page helper. Received titles only go
 * to the default handling.
 */
package phonelogin.ui

import android.webkit.WebChromeClient

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class LoginWebChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {

    // 更新进度条
    override fun onProgressChanged(view: android.webkit.WebView?, newProgress: Int) {
        // newProgress runs from 0 to 100. When pageHelper is null, the update is skipped.
        super.onProgressChanged(view, newProgress)
        // 调用 animateProgressTo 方法更新进度条
        activity.pageHelper?.animateProgressTo(newProgress)
    }

    // 收到标题时调用
    override fun onReceivedTitle(view: android.webkit.WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
