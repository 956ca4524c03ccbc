/*
 * Shows a PDF in a viewer widget and picks the source by the url's prefix: content URIs after a
 * storage permission request, http urls after downloading to a temp file, and anything else as a
 * local file path. Downloaded paths are cached per url. If the permission is refused for good, a
 * dialog opens app settings, and a coroutine waiting on ResumeObserver runs loadFile again after
 * the fragment pauses and resumes. Each successful load ends in loadCompleteListener, which hides
 * the loading indicator.
 */
package com.tools.app.ui

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PdfFragmentBinding
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.common.FileUtils
import com.tools.app.utils.Logger
import dialog.MessageDialog
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

class PdfViewFragment : LoadFileFragment() {
    private val binding: PdfFragmentBinding by lazy { PdfFragmentBinding.inflate(layoutInflater) };
    /**
     * Maps a remote url to its downloaded local path for the life of this fragment instance; only
     * the download success callback fills it.
     */
    private val downloadedPaths = mutableMapOf<String, String>()
    override fun loadFile(url: String, format: String) {
        Logger.d("loadFile $format $url")
        if (url.startsWith("content")) {
            val applyStorageText = App.instance.getString(R.string.permission_apply_external_storage)
            PermissionTool.requestPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                applyStorageText,
                {
                    // 1. 已授权 - 执行文件操作
                    showLoading()
                    binding.reader.fromUri(Uri.parse(url))
                        .enableDoubletap(true)
                        .enableSwipe(true)
                        .defaultPage(0)
                        .onLoad(loadCompleteListener)
                        .load()
                },
                {
                    // 2. 被拒绝 - it 为 true 时引导去设置，否则提示后重新加载
                    if (it) {
                        MessageDialog(requireActivity())
                            .setContent(App.instance.getString(R.string.permission_to_settings,"存储"))
                            .setRightButton(App.instance.getString(R.string.go_to_setting)) {
                                // The click handler runs on the main thread and lifecycleScope
                                // dispatches there immediately, so the observer is registered
                                // before openAppSettings sends the user away.
                                activity?.lifecycleScope?.launch {
                                    suspendCancellableCoroutine<Unit> { continuation ->
                                        val wasPaused = Ref.BooleanRef().apply {
                                            // Starts false because adding an observer to a resumed
                                            // fragment replays ON_RESUME at once; only a later
                                            // pause, such as leaving for settings, arms the
                                            // reload.
                                            element = false
                                        }
                                        val observer = ResumeObserver(wasPaused, this@PdfViewFragment, continuation, this@PdfViewFragment, url, format)
                                        lifecycle.addObserver(observer)
                                        // If the scope is cancelled before a resume or destroy
                                        // arrives, the observer is detached so it cannot reload
                                        // later.
                                        continuation.invokeOnCancellation {
                                            lifecycle.removeObserver(observer)
                                        }
                                    }
                                }
                                PermissionTool.openAppSettings()
                            }
                            .show()
                    } else {
                        MessageDialog(requireActivity())
                            .setContent(App.instance.getString(R.string.plz_grant_storage))
                            .setRightButton(App.instance.getString(R.string.ok)) {
                                loadFile(url, format)
                            }
                            .show()
                    }
                }
            )
        }else if (url.startsWith("http")) {
            // 未下载的，才去下载，同一个页面中不需要重复下载同一个文件
            if (!downloadedPaths.containsKey(url)) {
                // Each download gets a new temp path; the success callback stores the returned
                // path against the url.
                val filePath = FileUtils.createTempFilePath(requireContext(),"pdf")
                FileUtils.downloadFile(url, File(filePath), object : FileUtils.Companion.DownloadListener2 {
                    override fun onSuccess(path: String) {
                        hideLoading()
                        Logger.d("download HTML finish:$path")
                        // Cached before loading again, so a later loadFile for the same url reads
                        // the local file instead of downloading.
                        downloadedPaths[url] = path
                        lifecycleScope.launch(Dispatchers.Main) { loadFile(url) }
                    }

                    override fun onProgress(progress: Double) {}

                    // A failed download only hides the indicator; nothing is cached, so the next
                    // load of this url downloads again.
                    override fun onFailure() {
                        hideLoading()
                    }

                })
            } else {
                // A repeat load of an already downloaded url reads the cached copy.
                binding.reader.fromFile(File(downloadedPaths[url]))
                    .enableDoubletap(true)
                    .enableSwipe(true)
                    .defaultPage(0)
                    .onLoad(loadCompleteListener)
                    .load()
            }
        } else {
            binding.reader.fromFile(File(url))
                .enableDoubletap(true)
                .enableSwipe(true)
                .defaultPage(0)
                .onLoad(loadCompleteListener)
                .load()
        }
    }


    private val loadCompleteListener = OnLoadCompleteListener { i ->
        onPdfLoaded(i)
    }

    /**
     * The listener's argument is ignored; a finished load only hides the loading indicator.
     */
    private fun onPdfLoaded(i: Int) {
        hideLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

}
