/*
 * Hosts a WebView in the fragment's container that loads web, content or local-file URLs, and
 * connects the page's file uploads and downloads to Android. onViewCreated builds a fresh WebView
 * through setupWebView, which loads the current url. loadFile later replaces that url, turning
 * plain paths into content URIs through FileUtils and remembering them in localUrlMap. A page's
 * file input goes through FileChooserChromeClient, then the permission check, then a picker
 * started with request code 257, whose result onActivityResult returns to the stored callback.
 * Downloaded http URLs are saved to a temp file, mapped in localUrlMap and handed to the
 * single-argument loadFile.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.ui.binding.WebFragmentBinding

import com.tools.app.common.FileUtils
import com.tools.app.utils.Logger

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebFragment : LoadFileFragment() {
     /**
      * Null before onViewCreated and after onDestroy, so every use goes through a safe call.
      */
     private  var webView: WebView? = null

    /**
     * Pending upload callback stored by onShowFileChooser; it is answered once and then cleared,
     * and null means no upload is waiting.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView always
     * returns the same root.
     */
    private val binding: WebFragmentBinding by lazy {
        WebFragmentBinding.inflate(this.layoutInflater)
    }

    /**
     * Clears the container and destroys any previous WebView before making a new one, so only one
     * WebView lives in the container; it then loads url, which is still "" if loadFile has not run
     * yet.
     */
    private fun setupWebView() {
        binding.containerLayout.removeAllViews()
        webView?.destroy()
        webView = WebView(requireContext())
        binding.containerLayout.addView(webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT))
        webView?.settings?.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true) // 设置出现缩放工具
            displayZoomControls = false//不显示webview缩放按钮
            builtInZoomControls = true
            useWideViewPort = true // 扩大比例的缩放

            // 支持多窗口
            setSupportMultipleWindows(true)

            // 开启 DOM storage
            domStorageEnabled = true
            // 允许访问文件
            allowFileAccess = true
            // 允许访问内容
            allowContentAccess = true
            // 设置数据库路径
            databaseEnabled = true
            // Database files go under the app's internal files directory.
            databasePath = requireContext().filesDir.absolutePath + "/databases"

            //自动保存表单数据
            saveFormData = true
            //自动保存 password
            savePassword = true

            //地理定位
            setGeolocationEnabled(true)
            setGeolocationDatabasePath(
                (requireContext().filesDir.absolutePath + File.separator + "location")
            )

            // 设置 WebView 插件状态
            pluginState = WebSettings.PluginState.ON_DEMAND

            // Every load goes to the network instead of a cached copy.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // Clients and the download listener are attached before loadUrl so the first page's events
        // reach them.
        webView?.webViewClient = PageWebViewClient()
        // 设置 WebChromeClient
        webView?.webChromeClient = FileChooserChromeClient()
        webView?.setDownloadListener(downloadListener)

        webView?.loadUrl(url)
        Logger.d("load url : $url")
    }

    /**
     * Last URL or path given to loadFile; setupWebView reloads it when the view is recreated.
     */
    private var url = ""

    /**
     * Maps an original path or download URL to the content URI string it was turned into; once an
     * entry exists, loadFile loads the mapped value directly.
     */
    private val localUrlMap = mutableMapOf<String, String>()

    private inner class PageWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("jsbridge://")) {
                return true
            }
            view.loadUrl(url)
            return true
        }

        // Same rule for the request-based callback, keyed on the request URL's string form.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            if (request.url.toString().startsWith("jsbridge://")) {
                return true
            }
            view.loadUrl(request.url.toString())
            return true
        }
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Show progress bar when page starts loading
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hide progress bar when page finishes loading
            binding.progressBar.visibility = View.INVISIBLE
        }
    }



    private inner class FileChooserChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is hidden from 90 onward, before onPageFinished; for example, progress 95
            // already hides it.
            binding.progressBar.progress = newProgress
            // Hide progress bar when page finishes loading
            if (newProgress>=90) {
                binding.progressBar.visibility = View.INVISIBLE
            }

        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            view: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            params: FileChooserParams?
        ): Boolean {
            Logger.a("上传的类型" + params?.acceptTypes?.get(0))
            // Callback for file chooser
            filePathCallback = callback
            imageChooser = params?.acceptTypes?.get(0).equals("image/*")
            requestFilePermissions()
            return true
        }

    }

    /**
     * Set on each chooser request; read by openFileChooser once permissions are settled.
     */
    private var imageChooser = true
    /**
     * If either storage permission is missing, both are requested together under code 100;
     * otherwise the chooser opens at once.
     */
    private fun requestFilePermissions() {
        val permissions = mutableListOf<String>()

        // Check for write permission
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            // Check for read permission
            ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Add permissions to the list
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (permissions.isNotEmpty()) {
            // Request for each missing permission
            requestPermissions(
                permissions.toTypedArray(),
                100
            )
        } else {
            // Permissions are already granted, proceed with your logic
            openFileChooser()
        }
    }


    /**
     * For code 100 the chooser opens whatever the grant results are.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 100) {
            openFileChooser()
        }
    }

    /**
     * Both pickers use request code 257, so one branch in onActivityResult handles either.
     */
    private fun openFileChooser() {

        if (imageChooser) {
            openImagePicker()
            return
        }
        // Accepts any MIME type but only sources that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 257)
    }

    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, 257)
    }

    /**
     * With no data, the callback receives null and is cleared so the page can request another
     * upload; results with data go to handleFileChooserResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handle the result from opening the file manager application
        if (requestCode == 257) {
            // Handle file selection and pass it to the filePathCallback
            if (filePathCallback == null) {
                return
            }
            if (data != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Lifecycle is forwarded so the WebView pauses and resumes with the fragment.
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    /**
     * The WebView is destroyed before super and nulled, so later safe calls do nothing.
     */
    override fun onDestroy() {
        webView?.destroy()
        webView = null
        binding.containerLayout.removeAllViews()
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupWebView()

    }

    /**
     * Runs on the main dispatcher because the WebView must be used on the UI thread. A mapped url
     * loads its stored URI. A path without an http or content prefix, such as "/sdcard/a.html", is
     * turned into a content URI, cached and passed to the single-argument loadFile. http or
     * content URLs load as given. format is not used.
     */
    override fun loadFile(url: String, format: String) {

        lifecycleScope.launch(Dispatchers.Main) {
            this@WebFragment.url = url

            if (localUrlMap.containsKey(url)) {

                webView?.loadUrl(localUrlMap[url] ?: url)
                Logger.d("load url : ${localUrlMap[url] ?: url}")
            } else {
                if (!this@WebFragment.url.startsWith("http")
                    && !this@WebFragment.url.startsWith("content")
                ) {

                    val fileUri =
                        FileUtils.getFileUri(requireContext(), url)
                    localUrlMap[url] = fileUri.toString()
                    loadFile(url)
                } else {
                    webView?.loadUrl(this@WebFragment.url)
                    Logger.d("load url : ${this@WebFragment.url}")
                }
            }

        }
    }

    /**
     * clipData fills one URI per picked item, but a non-null dataString then replaces that with a
     * one-element array. Any result other than RESULT_OK delivers null.
     */
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == 257) {
            if (filePathCallback != null) {
                var result: Array<Uri>? = null

                // Handle file selection if needed
                if (resultCode == Activity.RESULT_OK) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    if (clipData != null) {
                        result = Array(clipData.itemCount) { i ->
                            clipData.getItemAt(i).uri
                        }
                    }

                    if (dataString != null) {
                        result = arrayOf(Uri.parse(dataString))
                    }
                }

                // Pass the selected file to the WebView
                filePathCallback?.onReceiveValue(result)
                // Cleared after delivery so the next file input can register a fresh callback.
                filePathCallback = null
            }
        }
    }


    companion object {

        /**
         * Declared as an extension inside the companion so it can reach the fragment's private
         * localUrlMap through its receiver. Only http URLs are downloaded; all others are ignored.
         */
        private fun WebFragment.onDownloadStart(
            url: String,
            userAgent: String?,
            contentDisposition: String?,
            mimetype: String?,
            contentLength: Long
        ) {

            Logger.d(
                "DownloadListener:$url, contentLength:$contentLength, mimetype:$mimetype,userAgent:$userAgent,contentDisposition:$contentDisposition"
            )

            if (url.startsWith("http")) {


                val filePath = FileUtils.createTempFilePath(
                    requireContext(), "html"
                )
                FileUtils.downloadFile(url, File(filePath), object : FileUtils.Companion.DownloadListener2 {
                    override fun onProgress(progress: Double) {

                    }

                    override fun onFailure() {

                    }

                    // Maps the original download URL to the saved file's content URI, so a later
                    // loadFile of that URL reuses the file, then loads the URI.
                    override fun onSuccess(tmpFilePath: String) {
                        Logger.d("download HTML finish:$tmpFilePath")
                        val tmpContentUri =
                            FileUtils.getFileUri(requireContext(), tmpFilePath)
                        Logger.d("set HTML contenturi:$tmpContentUri")
                        this@onDownloadStart.localUrlMap[url] = tmpContentUri.toString()
                        this@onDownloadStart.loadFile(tmpContentUri.toString())
                    }

                })
            }
        }
    }
    /**
     * The listener only forwards to the companion extension; setupWebView attaches it to each new
     * WebView.
     */
    private val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength)
    }
}
