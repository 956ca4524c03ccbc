/*
 * Shows one web page in a WebView built at runtime, with the title and address taken from the
 * launching intent. launch builds that intent. onCreate reads it, and setupWebView configures the
 * view, attaches WebClient and ChromeClient and loads the address. WebClient keeps http and https
 * navigation inside the view, toggles the progress bar and runs the clean.js asset a moment after
 * each page loads. When a page asks for a file, ChromeClient stores the page's callback and the
 * activity checks storage permissions and opens a picker. onActivityResult then hands the chosen
 * URIs back through that callback and clears it.
 */
package com.tools.app

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tools.app.base.BaseActivity
import com.tools.app.utils.AssetReader
import com.tools.app.utils.Logger
import app.ui.binding.CommonWebActivityBinding
import java.io.File
import kotlin.jvm.JvmStatic

class WebViewActivity : BaseActivity() {
    /**
     * Works from any Context. A non-Activity context has no task to start into, so NEW_TASK is
     * added.
     */
    companion object Launcher {
        @JvmStatic
        fun launch(c: Context, title: String?, url: String?) {
            val intent = Intent(c, WebViewActivity::class.java)
            intent.putExtra("k_title", title)
            intent.putExtra("k_url", url)
            if (c !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            c.startActivity(intent)
        }
    }

    private var url = ""
    /**
     * Set by onShowFileChooser on each request. true sends openFileChooser to the image picker.
     */
    private var imageOnly = true
    /**
     * Created in setupWebView and nulled in onDestroy. Every use goes through ?., so calls after
     * destroy do nothing.
     */
    private var webView: WebView? = null
    private val binding by inflate<CommonWebActivityBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.WHITE
        setContentView(binding.root)

        // The string template turns a missing extra into the text "null" rather than a null value,
        // so url is never null. The title at the end of onCreate behaves the same way.
        url = "${intent.getStringExtra("k_url")}"
        setupWebView()

        binding.back.setOnClickListener { onBackPressed() }
        binding.title.text = "${intent.getStringExtra("k_title")}"
    }

    override fun onDestroy() {
        // Destroys the view and drops the reference so later ?. calls are no-ops, then detaches it
        // before the base class finishes.
        webView?.destroy()
        webView = null
        binding.container.removeAllViews()
        super.onDestroy()
    }

    private fun setupWebView() {
        // The view is built in code with this activity as its context and fills binding.container,
        // which onDestroy empties.
        webView = WebView(this)
        binding.container.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        val settings = webView?.settings
        // Compatibility mode lets an https page load some http sub-resources. Pages from file URLs
        // get no file or universal cross-origin access, while file and content access stay on.
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings?.javaScriptEnabled = true
        settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings?.setSupportZoom(true)
        settings?.builtInZoomControls = true
        settings?.useWideViewPort = true
        settings?.setSupportMultipleWindows(true)
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = true
        settings?.allowContentAccess = true
        settings?.allowFileAccessFromFileURLs = false
        settings?.allowUniversalAccessFromFileURLs = false
        settings?.databaseEnabled = true
        settings?.setGeolocationEnabled(true)
        // Geolocation data lives under a location path in the app's private files directory.
        settings?.setGeolocationDatabasePath(filesDir.absolutePath + File.separator + "location")
        settings?.setPluginState(WebSettings.PluginState.ON_DEMAND)
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        webView?.webViewClient = WebClient()
        webView?.webChromeClient = ChromeClient()
        webView?.setDownloadListener(downloadListener)
        // Loading starts only after the clients and the download listener are attached, so the
        // first page's events reach them.
        webView?.loadUrl(url)
        Logger.debug("load url : $url")
    }

    override fun isLightStatusBar() = true

    // Downloads are ignored.
    private val downloadListener =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> }


    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and closes the activity only at its start. The
        // toolbar back button also routes here.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else super.onBackPressed()
    }

    private inner class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            if (url.startsWith("jsbridge://")) return true
            if (!isWebScheme(request.url)) return false

            view.loadUrl(request.url.toString())
            return true
        }

        /**
         * Older overload taking a string, with the same rules. The string is parsed only to check
         * its scheme.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("jsbridge://")) return true
            if (!isWebScheme(Uri.parse(url))) return false
            view.loadUrl(url)
            return true
        }

        private fun isWebScheme(uri: Uri): Boolean {
            // A URI with no scheme, such as a relative path, is not web. The match ignores case,
            // so HTTPS passes.
            val scheme = uri.scheme ?: return false
            return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.INVISIBLE
            // 1500 ms after each finished page, clean.js runs. runCleanScript reads
            // activity.webView at that moment, so after onDestroy it is null and nothing runs.
            view.postDelayed({ runCleanScript(this@WebViewActivity) }, 1500)
        }

        private fun onScriptResult(s: String?) {

        }

        private fun runCleanScript(activity: WebViewActivity) {
            val webView = activity.webView
            // The asset text is prefixed with javascript:. Its result string goes to
            // onScriptResult, which does nothing with it.
            webView?.evaluateJavascript("javascript:" + AssetReader.readText(activity, "clean.js")) {
                onScriptResult(it)
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Any SSL certificate error cancels the load instead of proceeding.
            handler.cancel()
            super.onReceivedSslError(view, handler, error)
        }

    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
            // The bar hides from 90 percent on, even before onPageFinished. onPageStarted shows it
            // again for the next page.
            if (newProgress >= 90) {
                binding.progressBar.visibility = View.INVISIBLE
            }
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            val acceptType = fileChooserParams?.acceptTypes?.get(0)
            Logger.log("上传的类型$acceptType")
            // Kept until a picker result arrives. Returning true tells WebView that the app will
            // answer this callback.
            __filePathCallback = filePathCallback
            imageOnly = acceptType == "image/*"
            ensureStoragePermissions()
            return true
        }
    }

    private fun ensureStoragePermissions() {
        val unReached = mutableListOf<String>()
        // If either storage permission is missing, both are requested together under code 100. If
        // both are granted, the picker opens at once.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            unReached.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            unReached.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }


        if (unReached.isNotEmpty()) {
            //申请写的权限
            ActivityCompat.requestPermissions(this, unReached.toTypedArray(), 100)
        } else {
            openFileChooser()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 100 opens the picker whatever the user answered, so a denial still shows a chooser.
        if (requestCode == 100) {
            openFileChooser()
        }

    }

    private var __filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Both pickers use this code, so one result path handles them.
     */
    private val REQUEST_SELECT_FILE = 0x101


    private fun openFileChooser() {
        if (imageOnly) {
            openImagePicker()
        } else {
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.type = "*/*"
            i.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(i, REQUEST_SELECT_FILE)
        }
    }

    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_SELECT_FILE)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFileResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == REQUEST_SELECT_FILE) {
            if (__filePathCallback == null) return

            // results stays null unless the result is OK, so a cancelled pick sends null to the
            // page.
            var results: Array<Uri>? = null
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                val dataString = data.dataString

                // Clip items map by index to their URIs, so two selected images give an array of
                // two.
                data.clipData?.let { clipData ->
                    results = Array(clipData.getItemCount()) {
                        val item = clipData.getItemAt(it)
                        item.uri
                    }
                }

                // A single data URI takes precedence over the clip data
                dataString?.let { source ->
                    results = arrayOf(Uri.parse(source))
                }
            }

            // The callback is answered once and then cleared, and the null check on entry ignores
            // later results.
            __filePathCallback?.onReceiveValue(results)
            __filePathCallback = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_FILE) {
            // A result with no pending page callback is ignored.
            if (__filePathCallback == null) return
            // A null Intent still answers the stored callback with null and clears it, the same as
            // a failed pick.
            if (data != null) {
                handleFileResult(requestCode, resultCode, data)
            } else {
                __filePathCallback?.onReceiveValue(null)
                __filePathCallback = null
            }
        }
    }
}
