/*
 * Shows a web page in a WebView that is built in code. It shows load progress, exposes a bridge
 * object to the page, and runs an asset script after each page finishes. It also collects the pay
 * SDK's user flow to show the VIP title button and a guide overlay for non-VIP users. The WebView
 * is created in onViewCreated, paused and resumed with the fragment, and destroyed in
 * onDestroyView.
 */
package com.tools.app.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.binding.AiFragmentBinding
import app.ui.binding.LayoutAiVipGuideBinding
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.ChatJsBridge
import com.tools.app.common.ViewUtils
import com.tools.app.common.checkVip
import com.tools.app.utils.AssetReader
import com.tools.pay.PaySdk
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Deprecated("")
class AIChatFragment : BaseFragment() {
    /**
     * The binding lives as long as the fragment object, not its view. For this reason
     * onDestroyView empties the container, so a recreated view starts without the old WebView.
     */
    private val binding by lazy { AiFragmentBinding.inflate(layoutInflater) }
    /**
     * It is nullable so that calls after onDestroyView skip the WebView.
     */
    private var webView: WebView? = null

    private var url = "http://ai-market.example/quick-game/ai-market/index.html"

    private fun setupWebView() {
        webView = WebView(hostActivity)
        // It fills the container at full size.
        binding.container.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val settings = webView?.settings
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings?.javaScriptEnabled = true
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = true
        settings?.useWideViewPort = true
        settings?.setSupportMultipleWindows(true)
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = true
        settings?.allowContentAccess = true
        settings?.databaseEnabled = true
        val dir = hostActivity.filesDir
        // The database and geolocation paths sit under the app's files directory.
        settings?.databasePath = "${dir.absolutePath}/databases"
        settings?.saveFormData = true
        settings?.savePassword = true
        settings?.setGeolocationEnabled(true)
        settings?.setGeolocationDatabasePath("${dir.absolutePath}${File.separator}location")
        settings?.pluginState = WebSettings.PluginState.ON_DEMAND
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE// 不使用缓存
        webView?.webViewClient = PageWebViewClient()
        webView?.webChromeClient = ProgressChromeClient()
        //注入统计接口
        webView?.addJavascriptInterface(ChatJsBridge(), "statistics")
        webView?.loadUrl(url)
    }

    override fun onVisible() {
        super.onVisible()
        FunReportSdk.b().g("home_a_x")
    }

    override fun onDestroyView() {
        // The WebView is destroyed first. Then the reference is cleared, so later onPause and
        // onResume calls do nothing, and then the container is emptied.
        webView?.destroy()
        webView = null
        binding.container.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }


    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.webProgress.progress = newProgress
            // The bar hides from 90 onward, so at 85 it shows and at 92 it hides. onPageStarted
            // shows it again.
            if (newProgress >= 90) {
                binding.webProgress.visibility = View.INVISIBLE
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    private inner class PageWebViewClient : WebViewClient() {

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // 默认实现会取消加载
            super.onReceivedSslError(view, handler, error)
        }


        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link is loaded in this same WebView. Returning true keeps the system from
            // handling it.
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // A request with no URL loads nothing, but the navigation is still consumed.
            request.url?.let {
                val url = it.toString()
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.webProgress.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.webProgress.visibility = View.INVISIBLE
            // The asset is read again on every page finish and run with the prefix "javascript:".
            // Its result string goes to onScriptEvaluated, which has an empty body.
            webView?.evaluateJavascript("javascript:${AssetReader.readText(hostActivity, "ai_statistics.js")}") {
                onScriptEvaluated(it)
            }
        }

        private fun onScriptEvaluated(response: String) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WebView is built before the pay state is collected.
        setupWebView()
        binding.title.append(" ")
        binding.vipTitle.setOnClickListener { openVipPage(it) }
        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier emission when a newer one arrives. A
            // null user counts as non-VIP.
            PaySdk.userInfoFlow.collectLatest {
                val isVip = it?.isVip ?: false
                binding.vipTitle.visibility = if (!isVip) View.VISIBLE else View.GONE
                if (isVip) {
                    // For a VIP user, the guide is hidden only if it was ever added.
                    binding.root.findViewById<View>(R.id.ai_vip_guide)?.let {
                        ViewUtils.hide(it)
                    }
                } else if (binding.root.findViewById<View>(R.id.ai_vip_guide) == null) {
                    LayoutAiVipGuideBinding.inflate(LayoutInflater.from(hostActivity), binding.root, false).run {
                        root.id = R.id.ai_vip_guide
                        ViewUtils.setOnClick(root, vipPay) {
                            // The Boolean that checkVip passes to its callback goes to
                            // vipGuideAction.
                            checkVip(hostActivity) { vipGuideAction(it) }
                        }
                        // A size of 0 x 0 with these constraints fills the space from below the
                        // title to the parent's start, end and bottom, since 0 is the parent id.
                        binding.root.addView(root, ConstraintLayout.LayoutParams(0, 0).apply {
                            topToBottom = R.id.title
                            startToStart = 0
                            endToEnd = 0
                            bottomToBottom = 0
                        })
                    }
                }
            }
        }
    }

    private fun openVipPage(view: View) {
        // 打开订阅页面
        VipActivity.start(hostActivity)
    }

    /** Access is granted: the guide over the page goes, as it does when the user turns VIP. */
    private fun vipGuideAction(paid: Boolean) {
        // It hides the guide whatever value paid has.
        binding.root.findViewById<View>(R.id.ai_vip_guide)?.let { ViewUtils.hide(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // It returns the same lazy root each time, and inflater and container are not used.
        return binding.root
    }
}
