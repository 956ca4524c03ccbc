/*
 * Shows a web page in a WebView inside a full-screen screen with a title bar and a close button.
 * Other screens start it through launch, whose bundle becomes the intent extras. The binding, the
 * WebView and the URL are all built lazily from this activity the first time each is used.
 * onCreate sets up the window and content view before the insets listener and initWebView touch
 * the binding's views. onDestroy blanks and detaches the WebView before destroying it, then
 * empties the progress animator's lists.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.callaren.phonelogin.PhoneLoginHelper

import app.login.IntentUrlProvider
import app.login.WebClientViewBinder
import app.login.WebViewFactory

import phonelogin.ui.KeyboardOffsetHelper
import phonelogin.ui.LoginWebChromeClient
import phonelogin.ui.LoginWebViewClient
import ui.PhoneLoginWebClientBinding
import phonelogin.ui.ProgressAnimator
import ui.WindowSetup

class PhoneLoginWebClientActivity : Activity() {

    private val binding: PhoneLoginWebClientBinding by lazy(
        WebClientViewBinder(
            this
        )
    )

    /**
     * Created in initWebView around progressBar and set back to null in onDestroy once its lists
     * are emptied; internal lets other code in the module reach it.
     */
    internal var pageHelper: ProgressAnimator? = null
    /**
     * Created on first use; it is only added to the screen when the URL is non-null.
     */
    private val webView: WebView by lazy(WebViewFactory(this))
    /**
     * May be null, in which case initWebView finishes the activity without loading anything.
     */
    private val url by lazy(IntentUrlProvider(this))


    companion object { 

        /**
         * Opens the page named by parameters' "url", with its "title".
         */
        fun launch(activity: Activity, parameters: Bundle) {
            // All of parameters is copied into the intent extras, so its keys, such as "title",
            // are what this activity later reads from intent.
            activity.startActivity(Intent(activity, PhoneLoginWebClientActivity::class.java).putExtras(parameters))
        }

        private fun onCloseClick(
            activity: PhoneLoginWebClientActivity,
            view: View
        ) {
            activity.finish()
        }

        // 顶部栏应用 WindowInsets，处理系统栏遮挡
        private fun applyTopInset(
            topBar: ConstraintLayout,
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // The top margin becomes the status bar height, e.g. a 24px status bar gives topMargin
            // 24. Assigning layoutParams again makes the change take effect, and the insets are
            // returned unconsumed so other views still get them.
            val topBarParams =
                topBar.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            topBarParams.topMargin = statusBarHeight
            topBar.layoutParams = topBarParams
            return insets
        }

        const val ZERO = 0
    }


    private fun applyWindowInsets() {
        // With no topBar no listener is set and the bar keeps the margin from its layout.
        binding.topBar?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                applyTopInset(it, v, insets)
            }
        }
    }


    // ----------------------- WebView 初始化 ---------------------

    private fun initWebView() {
        binding?.progressBar?.visibility = View.INVISIBLE

        pageHelper = ProgressAnimator(binding.progressBar)

        // A missing "title" extra leaves the title empty.
        binding?.titleView?.text = intent.getStringExtra("title")
        binding?.closeButton?.setOnClickListener { onCloseClick(this, it) }

        // The block runs only for a non-null URL; otherwise the activity closes straight away.
        url?.run {

            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            binding?.webContainer?.addView(webView)

            // JavaScript, DOM storage and database storage are on. Pinch zoom works while the zoom
            // buttons stay hidden, and wide viewport with overview mode fits the page width to the
            // screen.
            webView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = false
                setSupportZoom(true)
                displayZoomControls = false
                cacheMode = WebSettings.LOAD_DEFAULT
                domStorageEnabled = true
                databaseEnabled = true
                setAllowFileAccess(true)
                savePassword = false
                loadsImagesAutomatically = true


                defaultTextEncodingName = "utf-8"
                textZoom = 100
                useWideViewPort = true
                loadWithOverviewMode = true
                // this@run is the URL string, not the WebSettings receiver of apply.
                webView.loadUrl(this@run)
            }


            webView.apply {
                webViewClient = LoginWebViewClient(this@PhoneLoginWebClientActivity)
                webChromeClient =
                    LoginWebChromeClient(this@PhoneLoginWebClientActivity)
                // This switch is static and covers every WebView in the process, not just this
                // one.
                if (PhoneLoginHelper.isLogPrint) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
            }
        } ?: run { finish() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowSetup.configure(activity = this)
        setContentView(binding.root)
        KeyboardOffsetHelper(this)
        applyWindowInsets()
        initWebView()
    }

    override fun onDestroy() {
        webView.apply {
            // Blank HTML and an empty history stop the current page. The WebView is then taken off
            // both webContainer and any other parent before destroy, so it is not destroyed while
            // still attached.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            binding?.webContainer?.removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        // Emptying and nulling the animator's lists lets its pending callbacks and listeners be
        // released along with it.
        pageHelper?.let {
            it.pendingCallbacks?.clear()
            it.pendingCallbacks = null
            it.listeners?.clear()
            it.listeners = null
            pageHelper = null
        }
        super.onDestroy()
    }

}
