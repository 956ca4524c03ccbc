/*
 * Launches WebViewActivity from the application context with a title and the privacy policy URL
 * string, then builds the started activity from that intent. It checks the title view, the WebView
 * added as the first child of the container, and the URL that WebView loaded.
 */
package com.tools.app

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.jpfyg.translator.tool.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An agreement page opens in WebViewActivity with its title and URL. */
@RunWith(RobolectricTestRunner::class)
class CoreWebViewActivityTest {
    @Test
    fun launchShowsTheTitleAndLoadsTheAgreementPage() {
        val app: Application = RuntimeEnvironment.getApplication()
        val url = app.getString(R.string.privacy_policy_url)
        WebViewActivity.launch(app, "隐私政策", url)
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", activity.findViewById<TextView>(R.id.tv_web_title).text.toString())
        val webView = activity.findViewById<FrameLayout>(R.id.container).getChildAt(0) as WebView
        // The loaded URL points into the app's assets, so the last check confirms privacy.html is
        // packaged in the agreement folder.
        assertEquals("file:///android_asset/agreement/privacy.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(true, app.assets.list("agreement")!!.contains("privacy.html"))
    }
}
