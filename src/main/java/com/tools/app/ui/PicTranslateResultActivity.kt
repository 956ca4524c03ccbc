/*
 * Displays a stored picture translation and lets the user switch between an image view and a text
 * view, change languages to translate again, copy, save, and share exported files. onCreate reads
 * the record and both languages from the intent and builds the OcrPicTranslateModule. It then
 * wires the footer buttons, restores the saved result through open, and attaches the language
 * listener. The module holds the result and draws it into whichever of the two content bindings is
 * attached, and showingImage decides which one gets redrawn. Every export ends in sendFile, which
 * hides the loading indicator and starts a send intent for the file.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityPicTranslateResultBinding
import app.ui.binding.OcrResultFooterBinding as LayoutOcrTextResultFooterBinding
import app.ui.binding.ImageResultBinding as LayoutPicTranslateImageResultBinding
import app.ui.binding.TextResultBinding as LayoutPicTranslateTextResultBinding
import com.tools.app.FlowBusKeys
import com.tools.app.FlowEvents
import com.tools.app.base.BaseActivity
import com.tools.app.common.DocumentExporter
import com.tools.app.common.FileUtils
import com.tools.app.common.copyResult
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.OcrCallbackAdapter
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.ui.view.TranslateTitleBar
import dialog.MessageDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PicTranslateResultActivity : BaseActivity() {

    /**
     * Empty when the "lang_to" extra is absent; langFrom falls back to "auto" instead.
     */
    private var langTo: String = ""
    private var langFrom: String = ""
    /**
     * Starts true to match initResult, which shows the image layout first.
     */
    private var showingImage: Boolean = true
    /**
     * Set from the intent in onCreate; confirmExit checks its id to decide whether to ask before
     * leaving.
     */
    private lateinit var recognizedDoc: PicTranslation
    /**
     * Taken from the record; startTranslating asserts it is non-null, so a record without paths
     * throws there.
     */
    private var imagePaths: ArrayList<String>? = null
    /**
     * Built in onCreate; every click handler uses it, so the footer is only wired after it exists.
     */
    private lateinit var ocrModule: OcrPicTranslateModule

    // Bindings are created through their static factory method looked up by reflection
    private val activityBinding: ActivityPicTranslateResultBinding by lazy {
        ActivityPicTranslateResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPicTranslateResultBinding
    }
    /**
     * Its root is placed into bottomLayout by initLayout and carries every action button.
     */
    private val footerBinding: LayoutOcrTextResultFooterBinding by lazy {
        LayoutOcrTextResultFooterBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutOcrTextResultFooterBinding
    }
    /**
     * Only one of imageBinding and textBinding has its root inside resultContent at a time.
     */
    private val imageBinding: LayoutPicTranslateImageResultBinding by lazy {
        LayoutPicTranslateImageResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutPicTranslateImageResultBinding
    }
    private val textBinding: LayoutPicTranslateTextResultBinding by lazy {
        LayoutPicTranslateTextResultBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as LayoutPicTranslateTextResultBinding
    }

    private fun initLayout() {
        // Clearing first keeps the footer root from being added to a parent it already belongs to.
        activityBinding.bottomLayout.removeAllViews()
        activityBinding.bottomLayout.addView(footerBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        footerBinding.actionConvert.setOnClickListener { onConvertClick(it) }
        footerBinding.actionCopy.setOnClickListener { onCopyClick(it) }
        footerBinding.actionSave.setOnClickListener { onSaveClick(it) }
        footerBinding.actionDownload.setOnClickListener { onExportClick(it) }
        footerBinding.actionWord.setOnClickListener { onWordClick(it) }
        footerBinding.actionPdf.setOnClickListener { onPdfClick(it) }
        activityBinding.history.setOnClickListener { onHistoryClick(it) }
    }

    private fun onConvertClick(view: View) {
        // The flag flips before the branch, so the branch shows the newly chosen mode and relabels
        // the button to offer the other one. For example, after switching to the image view, the
        // button offers conversion to text.
        showingImage = !showingImage
        if (showingImage) {
            showImageLayout()
            footerBinding.actionConvert.setText(com.jpfyg.translator.tool.R.string.result_operation_convert_to_text)
            footerBinding.actionConvert.setCompoundDrawablesWithIntrinsicBounds(0, com.jpfyg.translator.tool.R.drawable.ic_op_show_text, 0, 0)
        } else {
            showTextLayout()
            footerBinding.actionConvert.setText(com.jpfyg.translator.tool.R.string.result_operation_convert_to_image)
            footerBinding.actionConvert.setCompoundDrawablesWithIntrinsicBounds(0, com.jpfyg.translator.tool.R.drawable.ic_op_show_image, 0, 0)
        }
    }

    private fun onCopyClick(view: View) {
        // Copies the module's current result text under the label the module supplies.
        copyResult(this, ocrModule.getResultText(), language = ocrModule.getCopyLabel())
    }

    private fun onSaveClick(view: View) {
        ocrModule.save()
    }

    private fun onExportClick(view: View) {
        // The export runs in lifecycleScope, so it is cancelled if the activity is destroyed;
        // sendFile hides the loading indicator again, which is harmless.
        lifecycleScope.launch { 
            showLoading("")
            // Asks FileUtils for a document path, passing an empty name argument.
            val file = FileUtils.createDocFilePath(this@PicTranslateResultActivity, "")
            DocumentExporter().export(listOf(ocrModule.getResultText()), file)
            hideLoading()
            sendFile(File(file))
        }
    }

    private fun onWordClick(view: View) {
        // The loading indicator stays up until the export callback reaches sendFile, which hides
        // it.
        showLoading("")
        lifecycleScope.launch { 
            ocrModule.generateWord(object : OcrPicTranslateModule.ExportCallback {
                override fun onExported(path: String) {
                    sendFile(File(path))
                }

            })
        }
    }

    private fun onPdfClick(view: View) {
        showLoading("")
        lifecycleScope.launch {
            ocrModule.generatePdf(object : OcrPicTranslateModule.ExportCallback {
                override fun onExported(path: String) {
                    sendFile(File(path))
                }

            })
        }
    }

    private fun onHistoryClick(view: View) {
        PicTranslationRecordActivity.start(this)
    }

    /**
     * Opens MainActivity and then closes this screen, so back does not return here.
     */
    private fun onExitConfirmClick(view: View) {
        MainActivity.start(this)
        finish()
    }

    private fun showImageLayout() {
        // An index of -1 means the image root is not attached yet. Views are swapped only in that
        // case, so repeated calls just rebind the data.
        if (activityBinding.resultContent.indexOfChild(imageBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(imageBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        ocrModule.bindImageResult(imageBinding)
    }

    private fun showTextLayout() {
        if (activityBinding.resultContent.indexOfChild(textBinding.root) == -1) {
            activityBinding.resultContent.removeAllViews()
            activityBinding.resultContent.addView(textBinding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        ocrModule.bindTextResult(textBinding)
    }

    private fun startTranslating() {
        // Loading is shown before the equal-language check, so the early return below has to hide
        // it.
        showLoading(getString(com.jpfyg.translator.tool.R.string.translate_loading))
        ocrModule.srcLanguage = activityBinding.topBar.srcLang
        ocrModule.dstLanguage = activityBinding.topBar.dstLang
        // When source and target match, for example "en" and "en", the languages are stored but no
        // translation starts.
        if (activityBinding.topBar.srcLang == activityBinding.topBar.dstLang) {
            hideLoading()
            return
        }
        val ocrCallbacks = OcrModule.OcrCallbacks()
        // The callback gets a success flag. On failure it only hides loading; on success it
        // redraws whichever view isShowingImage reports.
        ocrCallbacks.onFinished { 
            hideLoading()
            if (it) {
                if (isShowingImage()) {
                    ocrModule.bindImageResult(imageBinding)
                } else {
                    ocrModule.bindTextResult(textBinding)
                }
            }
        }
        // The listener is attached before loadImages starts the work.
        ocrModule.setListener(OcrCallbackAdapter(ocrCallbacks))
        ocrModule.loadImages(imagePaths!!)
    }

    fun confirmExit() {
        // A record with a null id is treated as unsaved, so the user confirms first. OK goes to
        // MainActivity; a saved record just finishes.
        if (recognizedDoc.id == null) {
            MessageDialog(this).apply {
                setContent(getString(com.jpfyg.translator.tool.R.string.recognition_result_exit_tips))
                setRightButton(getString(com.jpfyg.translator.tool.R.string.ok)) { onExitConfirmClick(it) }
                setLeftButton(getString(com.jpfyg.translator.tool.R.string.cancel))
            }.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityBinding.root)
        langTo = intent.getStringExtra("lang_to") ?: ""
        langFrom = intent.getStringExtra("lang_from") ?: "auto"
        // Reads back the Serializable record that start put in the intent.
        recognizedDoc = intent.getSerializableExtra("recognized_doc") as PicTranslation
        ocrModule = OcrPicTranslateModule("TRANSLATE", this)
        ocrModule.dstLanguage = langTo
        ocrModule.srcLanguage = langFrom
        // The title bar shows the intent's languages until initResult replaces them with the ones
        // the module restores.
        activityBinding.topBar.srcLanguage = langFrom
        activityBinding.topBar.dstLanguage = langTo
        if (recognizedDoc == null) {
            finish()
            return
        }
        ocrModule.setDirectoryName(recognizedDoc.title)
        imagePaths = recognizedDoc.imagePaths
        initLayout()
        initResult()
        bindLanguageListener()
        observeEvent(FlowEvents.FINISH) { finish() }
        // Saves with false only when the module reports nothing saved yet, so repeated events do
        // not save twice.
        observeEvent(FlowBusKeys.SAVE_RESULT) { if (!ocrModule.isSaved()) ocrModule.save(false) }
    }

    private fun initResult() {
        // Restore the saved result; once loaded, sync the title bar languages and show the image view
        ocrModule.open(recognizedDoc) {
            // The qualified this references reach the activity from inside the builder lambda.
            onFinished {
                this@PicTranslateResultActivity.activityBinding.topBar.dstLanguage =
                    this@PicTranslateResultActivity.ocrModule.dstLanguage
                this@PicTranslateResultActivity.activityBinding.topBar.srcLanguage =
                    this@PicTranslateResultActivity.ocrModule.srcLanguage
                this@PicTranslateResultActivity.showImageLayout()
            }
        }
    }

    private fun sendFile(file: File) {
        // Runs on Main because the export callbacks may arrive off the main thread, and the
        // loading and startActivity calls need the UI thread.
        lifecycleScope.launch(Dispatchers.Main) { 
            hideLoading()
            // FileProvider throws if no provider with this authority covers the file's directory.
            val uriForFile = FileProvider.getUriForFile(this@PicTranslateResultActivity, "$packageName.translator.FILE_PROVIDER", file)
            Intent(Intent.ACTION_SEND).apply {
                // The file is sent with a generic binary type. The grant flags let the receiving
                // app open the content URI, and NEW_TASK is added to the launch.
                setDataAndType(uriForFile, "application/octet-stream")
                putExtra(Intent.EXTRA_STREAM, uriForFile)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        }
    }

    private fun bindLanguageListener() {
        activityBinding.topBar.mCallback = object : TranslateTitleBar.OnLanguageChangeListener {
            // Each change stores both languages on the module, then translates again;
            // startTranslating reads them again from the top bar.
            override fun onLanguageChanged(src: String, dst: String) {
                this@PicTranslateResultActivity.ocrModule.srcLanguage = src
                this@PicTranslateResultActivity.ocrModule.dstLanguage = dst
                this@PicTranslateResultActivity.startTranslating()
            }
        }
    }

    /**
     * Read by the translation finish callback to choose which binding to refresh.
     */
    fun isShowingImage(): Boolean {
        return showingImage
    }

    /**
     * Back always goes through confirmExit, which may show a dialog instead of closing.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    companion object {
        /**
         * Puts the three extras that onCreate reads: the record, the source language and the
         * target language.
         */
        fun start(context: Context, doc: PicTranslation, from: String, to: String) {
            context.startActivity(Intent(context, PicTranslateResultActivity::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("lang_from", from)
                putExtra("lang_to", to)
            })
        }
    }
}
