/*
 * Shows one document translation result, switching between the source file and the translated file
 * inside a single viewer fragment picked from the file format. The DocTranslation record comes in
 * through the launch intent; a null id marks a record that has not been saved to the database yet.
 * Exit, save and unsupported-format paths all check that id, saving the record and posting
 * docRecordChanged only when it is still unsaved. The viewer fragment must be attached in onCreate
 * before showTranslated runs, because loading goes through currentFragment.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.FlowBusKeys
import com.tools.app.FlowEvents2
import com.tools.app.base.BaseActivity
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.shortToast
import com.tools.app.common.showToast
import app.ui.binding.ActivityDocTranslateResultBinding
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.logDebug
import dialog.MessageDialog

/**
 * Intent extra key shared by Launcher.start, which writes the record, and the item property, which
 * reads it back.
 */
private const val REQ_K_ITEM = "param_item"

class DocTranslateResultActivity : BaseActivity() {

    // 通过反射调用生成的绑定类的 inflate 方法
    private val binding by lazy {
        // The inflate method is looked up by the name "inflate" at runtime, so renaming it in the
        // binding class fails here rather than at compile time.
        ActivityDocTranslateResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityDocTranslateResultBinding
    }
    /**
     * When the extra is missing this falls back to a fresh DocTranslation, which then goes through
     * the same checks as a real record.
     */
    private val item by lazy { (intent.getSerializableExtra(REQ_K_ITEM) ?: DocTranslation()) as DocTranslation }

    // 当前显示的fragment
    private var currentFragment: LoadFileFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        logDebug("showResult=>$item")
        // A record with no source file cannot be shown: any stored copy is deleted by id, a toast
        // is shown and the screen closes; the return stops the rest of setup from running.
        if (item.srcPath.isEmpty()) {
            val id = item.id ?: -1L
            if (id != -1L) {
                AppDatabase.instance.docTranslationDao.deleteByIds(listOf(id))
            }
            shortToast(R.string.failed_to_view_pic_record)
            finish()
            return
        }
        when {
            // Extensions listed in DataSource.officeExtensions use WebFragment and exactly "pdf"
            // uses PdfViewFragment; any other format leaves currentFragment null and hands off to
            // the record list.
            item.format.isWebFormat() -> showResultFragment(WebFragment())
            item.format.isPdfFormat() -> showResultFragment(PdfViewFragment())
            else -> {
                // 不支持直接跳转到结果列表页
                handleUnsupported()
            }
        }
        binding.run {
            history.setOnClickListener { onMyDocClick(it) }
            if (item.srcPath.isEmpty()) originalTitle.isEnabled = false
            translateTitle.setOnClickListener { onTranslatedClick(it) }
            originalTitle.setOnClickListener { onOriginalClick(it) }
            back.setOnClickListener { onBackClick(it) }
            save.setOnClickListener { onSaveClick(it) }
            download.setOnClickListener { onDownloadClick(it) }
        }
        // 记录变化时，未保存则保存并退出
        observeEvent(FlowBusKeys.docRecordChanged) {
            // Records that already have an id ignore the event, so only an unsaved record is
            // stored once before the screen closes.
            if (item.id == null) {
                AppDatabase.instance.docTranslationDao.save(item)
                postEvent(FlowEvents2.docRecordChanged)
                finish()
            }
        }
        // Opens on the translated side; for unsupported formats currentFragment is null, so no
        // file is loaded.
        showTranslated()
        FunReportSdk.b().g("zjsm_wd_p")
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    private fun showResultFragment(fragment: LoadFileFragment) {
        // commitNow attaches the fragment synchronously, so currentFragment can load a file right
        // after this returns.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.result_content , fragment, "fragment")
            .show(fragment)
            .commitNow()
        currentFragment = fragment
    }

    // 原内容
    private fun showOriginal() {
        binding.translateTitle.isSelected = false
        binding.originalTitle.isSelected = true
        // Without a fragment the toggle only changes which title is selected.
        currentFragment?.loadFile(item.srcPath, item.format)
    }

    // 译内容
    private fun showTranslated() {
        binding.translateTitle.isSelected = true
        binding.originalTitle.isSelected = false
        currentFragment?.loadFile(item.dstUrl, item.format)
    }

    private fun showExitDialog() {
        // Unsaved results ask for confirmation; OK goes to MainActivity and drops the result,
        // while Cancel keeps the screen open. Saved records close at once.
        if (item.id == null) {
            MessageDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.ok)) { MainActivity.start(this@DocTranslateResultActivity); finish() }
                setLeftButton(getString(R.string.cancel))
                show()
            }
        }
        else finish()
    }

    // 保存并退出
    private fun saveAndExit() {
        // Posting the event after saving lets observers refresh before the record list is opened.
        AppDatabase.instance.docTranslationDao.save(item)
        postEvent(FlowEvents2.docRecordChanged)
        DocRecordActivity.start(this)
        finish()
    }

    // 不支持时弹toast，然后跳转到文档记录界面
    private fun handleUnsupported() {
        shortToast(R.string.doc_x5_unsupported_toast)
        // Saving only when the id is null keeps an existing record from being saved a second time.
        if (item.id == null) {
            AppDatabase.instance.docTranslationDao.save(item)
            postEvent(FlowEvents2.docRecordChanged)
        }
        DocRecordActivity.start(this)
        finish()
    }

    private fun String.isPdfFormat() = this == "pdf"
    private fun String.isWebFormat() = DataSource.officeExtensions.contains(this)

    companion object Launcher {

        fun start(context: Context, item: DocTranslation) {
            val intent = Intent(context, DocTranslateResultActivity::class.java)
            logDebug("show=>$item")
            intent.putExtra(REQ_K_ITEM, item)
            context.startActivity(intent)
        }
    }

    // 点击我的文档
    private fun onMyDocClick(view: View) {
        FunReportSdk.b().g("doc_result_mydoc")
        DocRecordActivity.start(this)
    }

    // 点击保存
    private fun onSaveClick(view: View) {
        FunReportSdk.b().g("doc_result_save")
        // A record with an id is already stored, so saving just closes the screen.
        if (item.id != null) {
            finish()
        } else {
            saveAndExit()
        }
    }

    // 点击下载
    private fun onDownloadClick(view: View) {
        FunReportSdk.b().g("doc_result_download")
        val filename = item.makeTitle()
        // The download starts only inside the permission callback; the success toast shows the
        // title-based filename and the downloads folder path.
        ensureWriteStoragePermission(this) {
            FileUtils.downloadToExternalStorage(this, item.dstUrl, filename, object : FileUtils.Companion.DownloadListener2 {
                override fun onProgress(d: Double) {}

                override fun onSuccess(path: String) {
                    showToast(getString(R.string.doc_download_success, filename, FileUtils.getDownloadsPath()))
                }

                override fun onFailure() {
                    shortToast(R.string.doc_download_fail)
                }
            })
        }
    }

    // 已译
    private fun onTranslatedClick(view: View) {
        showTranslated()
    }

    // 原文
    private fun onOriginalClick(view: View) {
        showOriginal()
    }
    // 返回
    private fun onBackClick(view: View) {
        showExitDialog()
    }
}
