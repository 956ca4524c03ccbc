/*
 * Takes the URI from the launching intent, copies its content into the app cache on an IO
 * coroutine, and hands a file URI of the copy plus the intent's MIME type to either MainActivity
 * or SplashActivity. The activity finishes itself on every path: no data, a failed copy, or
 * success.
 */
package com.tools.app.ui

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.tools.app.App
import com.tools.app.base.BaseActivity
import com.tools.app.common.AnswerCounter
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeepLinkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("DeepLink", "deepLink scheme=${intent?.scheme} uri=${getIntent()?.data} type=${getIntent()?.type}")
        val path = getIntent()?.data
        if (path != null) {
            // Copying may be slow, so it runs on the IO dispatcher; failures are caught by
            // runCatching, logged, and the activity is closed.
            MainScope().launch(Dispatchers.IO) {
                runCatching {
                    val context = App.instance
                    // File(it).name keeps only the last path segment of the provider's name, and
                    // takeIf rejects empty, "." and "..", so only a bare file name reaches
                    // copyToCache.
                    val name = FileUtils.getFileName(context, path)
                        ?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: run {
                        // No name from the provider: build one from the MIME type's extension
                        val mimeType = intent?.type
                        // A null or unmapped MIME type gives an empty extension, so the built name
                        // ends with a trailing dot.
                        val ext = DataSource.mimeToExtension[mimeType] ?: ""
                        "文档${System.currentTimeMillis()}.$ext"
                    }
                    val copFilePath = FileUtils.copyToCache(App.instance, path, name)
                    Log.e("DeepLink", "copy to cache : $copFilePath")
                    // A null copy path starts no activity, but the activity still finishes below.
                    if (copFilePath != null) {
                        if (AnswerCounter.shouldSkipSplash()) {
                            MainActivity.start(App.instance, Uri.fromFile(File(copFilePath)), intent?.type)
                        } else {
                            SplashActivity.start(App.instance, Uri.fromFile(File(copFilePath)), intent?.type)
                        }
                    }
                    finish()
                }.onFailure {
                    Log.e("DeepLink", "copy to cache failed", it)
                    finish()
                }
            }
        } else {
            finish()
        }
    }
}
