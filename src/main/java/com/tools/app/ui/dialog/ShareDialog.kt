/*
 * Offers share, copy and save actions for a list of translation results. The share actions use
 * only the image of the result at position, while copy and save walk the whole list. Sharing to
 * the messaging app first checks through PaySdk that its channel is installed; if not, it shows a
 * toast naming the app to install. Saving asks for write storage permission and copies each image
 * on an IO coroutine tied to the hosting activity's lifecycle.
 */
package com.tools.app.ui.dialog

import android.content.ComponentName
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ShareBinding
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.audio.AudioHelper
import com.tools.app.common.ViewUtils
import com.tools.app.common.copyText
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.shareFile
import com.tools.app.common.shareFileBySystem
import com.tools.app.request.TranslateRequest
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.MediaSaver
import java.io.FileInputStream
import java.io.IOException

class ShareDialog(
    context: Context,
    private val results: List<TranslateRequest>,
    private val position: Int
) : PanelDialog(context) {

    /**
     * Set by createContentView; initContent does nothing while it is still null.
     */
    private var binding: ShareBinding? = null

    override fun createContentView(): View {
        binding = ShareBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun initContent() {
        binding?.run {
            wechat.setOnClickListener { shareToWeChat(it) }
            wechatPyq.setOnClickListener { shareToMoments(it) }
            more.setOnClickListener { shareImageBySystem(it) }
            copy.setOnClickListener { copyAllText(it) }
            save.setOnClickListener { saveAllFiles(it) }
        }
    }

    private fun shareToWeChat(view: View) {
        if (PaySdk.isChannelInstalled(0)) {
            // The ComponentName picks the app's image-share activity. shareToMoments differs only
            // in targeting the timeline activity.
            shareFile(
                results[position].pasteImgPath,
                "image/*",
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
            )
        } else {
            App.instance.run {
                ViewUtils.showToast(
                    getString(
                        R.string.please_install_app_first,
                        getString(R.string.pay_sdk_wx_app)
                    )
                )
            }
        }
    }

    private fun shareToMoments(view: View) {
        if (PaySdk.isChannelInstalled(0)) {
            shareFile(
                results[position].pasteImgPath,
                "image/*",
                ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI")
            )
        } else {
            App.instance.run {
                ViewUtils.showToast(
                    getString(
                        R.string.please_install_app_first,
                        getString(R.string.pay_sdk_wx_app)
                    )
                )
            }
        }
    }

    private fun shareImageBySystem(view: View) {
        // Leaves the choice of target app to the system, so no install check is made here.
        shareFileBySystem(results[position].pasteImgPath, "image/*")
    }

    private fun copyAllText(view: View) {
        // Each result adds its source text, a newline and its destination text. Results are
        // appended in list order with no separator between them.
        val content = buildString {
            results.forEach {
                append(it.sumSrc)
                append("\n")
                append(it.sumDst)
            }
        }
        copyText(content)
    }

    private fun saveAllFiles(view: View) {
        // If the context has no hosting activity, the tap does nothing.
        ViewUtils.findActivity(context)?.let { activity ->
            ensureWriteStoragePermission(activity) {
                // Runs on IO because every image is copied through a FileInputStream; a missing
                // file is skipped so later results are still saved, but the success toast is
                // skipped.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    var allSaved = true
                    results.forEach { request ->
                        val imgPath = request.pasteImgPath
                        try {
                            MediaSaver.save(
                                FileInputStream(imgPath),
                                App.instance,
                                AudioHelper.getFileName(imgPath),
                                null
                            )
                        } catch (e: IOException) {
                            // Only IOException is caught, and the FileNotFoundException thrown
                            // when opening a missing file is one of them.
                            allSaved = false
                        }
                    }
                    // Shown only when every result has been saved without throwing.
                    if (allSaved) ViewUtils.showToast(R.string.save_success)
                }
            }
        }
    }
}
