/*
 * The chosen document is copied into the app's document folder, and its path in docPath is the one
 * state that picking and translating share. Translating runs in two stages: createDocTranslation
 * uploads the file and returns a task id, then waitingForDocResult polls that task. On success, a
 * DocTranslation record built from the result opens the result screen. Either failure ends in
 * onTranslateFailed. The record list is a Room flow collected for the activity's lifetime, so it
 * redraws on every change in the table.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DocActivityBinding
import app.ui.binding.ItemRecordDocTranslationBinding
import app.ui.binding.LayoutDocTransUploadBinding
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import com.tools.app.common.formatFileSize
import com.tools.app.common.getLanguageName
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.DetailCallback
import com.tools.app.request.DocumentTranslateResult
import java.io.File
import kotlinx.coroutines.launch

/**
 * Document translation: a document of a supported type, picked here or handed in as the intent's
 * data, is shown in the upload card; start uploads it with the LangBar's languages, waits for the
 * translated file and opens it in DocTranslateResultActivity. The latest records are listed below.
 */
class DocActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { DocActivityBinding.inflate(layoutInflater) }

    // Takes the place of the upload button and tips once a document is chosen
    private val uploadBinding by lazy {
        // Inflating with attachToRoot true adds the card to pickBackgroundLayout on first access.
        // That first access comes from showDoc after docPath is set, so the start button only
        // exists once a document has been copied.
        LayoutDocTransUploadBinding.inflate(layoutInflater, binding.pickBackgroundLayout, true).apply {
            reChoose.setOnClickListener { pickDoc() }
            startTranslate.setOnClickListener { translate() }
        }
    }
    /**
     * Empty until showDoc copies a document. Each later pick that succeeds overwrites it.
     */
    private var docPath = ""

    /**
     * Registered as a field because launchers must be registered before the activity starts. A
     * cancelled picker gives a null uri, which changes nothing.
     */
    private val docPicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { showDoc(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.langBar.setFunction("doc")
        binding.langBar.setType(1)
        binding.uploadButton.setOnClickListener { pickDoc() }
        binding.recordAllText.setOnClickListener { DocRecordActivity.start(this) }
        // Each emission carries the whole table, and showRecords rebuilds the list from it.
        lifecycleScope.launch {
            AppDatabase.instance.docTranslationDao.getAllFlow().collect { showRecords(it) }
        }
        // A uri passed through start is handled just like one picked here.
        intent.data?.let { showDoc(it) }
    }

    /**
     * The picker only filters by MIME type, so showDoc still checks the file's extension.
     */
    private fun pickDoc() = docPicker.launch(DataSource.mimeToExtension.keys.toTypedArray())

    // Only the extensions of DataSource are translated; the document is copied into the app's
    // document folder (a file uri is used where it is)
    private fun showDoc(uri: Uri) {
        val name = FileUtils.getFileName(this, uri) ?: ""
        // The last dot decides the extension, compared in lower case, so "Report.V2.DOCX" gives
        // "docx". A name with no dot gives an empty extension.
        if (name.substringAfterLast('.', "").lowercase() !in DataSource.extensions) {
            showToast(R.string.doc_type_unsupported)
            return
        }
        val dir = File(FileUtils.getDocTransDir(this)).apply { mkdirs() }
        // A failed copy returns here, leaving the previous docPath and the card as they were.
        docPath = FileUtils.copyUriToFile(this, uri, name, dir) ?: return
        binding.uploadButton.visibility = View.INVISIBLE
        binding.tipsText.visibility = View.INVISIBLE
        uploadBinding.fileName.text = name
        // The size shown is that of the copied file.
        uploadBinding.state.text = File(docPath).length().formatFileSize()
        uploadBinding.recognizeProgress.visibility = View.INVISIBLE
    }

    private fun translate() {
        val from = binding.langBar.getFromLang()
        val to = binding.langBar.getToLang()
        // Copied to a local value so the callbacks describe the uploaded document even if the user
        // picks another one during the upload.
        val path = docPath
        uploadBinding.state.setText(R.string.doc_uploading)
        uploadBinding.recognizeProgress.visibility = View.VISIBLE
        // This callback runs on the main thread, so it can touch the views directly.
        BaiduTranslator.createDocTranslation(path, from, to) { id ->
            if (id == null) {
                onTranslateFailed()
                return@createDocTranslation
            }
            uploadBinding.state.setText(R.string.doc_translating)
            // The second stage: the task id from the upload is polled until the translation ends.
            BaiduTranslator.waitingForDocResult(id, object : DetailCallback {
                override fun onDetail(translateResult: DocumentTranslateResult) {
                    uploadBinding.recognizeProgress.visibility = View.INVISIBLE
                    uploadBinding.state.setText(R.string.doc_trans_done)
                    // The record carries the task id and both languages. Its title is the name of
                    // the copied file.
                    DocTranslateResultActivity.start(this@DocActivity, DocTranslation().apply {
                        title = File(path).name
                        srcPath = path
                        dstUrl = translateResult.url
                        format = translateResult.format
                        size = translateResult.size
                        taskId = id
                        srcLang = from
                        dstLang = to
                    })
                }

                // Reached when the task failed or polling gave up
                override fun onFinish() = onTranslateFailed()
            })
        }
    }

    /**
     * Shared by a failed upload and a failed or abandoned task, so both leave the card in the same
     * state.
     */
    private fun onTranslateFailed() {
        uploadBinding.recognizeProgress.visibility = View.INVISIBLE
        uploadBinding.state.setText(R.string.doc_trans_fail)
        showToast(R.string.doc_trans_fail)
    }

    // The three latest records; the group stays hidden while there are none
    private fun showRecords(records: List<DocTranslation>) {
        // An empty list hides the whole group, including the link to all records.
        binding.recordGroup.visibility = if (records.isEmpty()) View.GONE else View.VISIBLE
        // Old rows are cleared first so each emission replaces the list instead of appending to
        // it.
        binding.recordList.removeAllViews()
        // Fewer than three records are all shown.
        records.take(3).forEach { record ->
            ItemRecordDocTranslationBinding.inflate(layoutInflater, binding.recordList, true).run {
                title.text = record.title
                icon.setImageResource(DataSource.getIconResId(record.format))
                fromTo.text = getString(R.string.doc_from_to, getLanguageName(record.srcLang), getLanguageName(record.dstLang))
                size.text = record.size.formatFileSize()
                /**
                 * The row's own button is hidden here; tapping anywhere on the row opens the
                 * record instead.
                 */
                button.visibility = View.GONE
                root.setOnClickListener { DocTranslateResultActivity.start(this@DocActivity, record) }
            }
        }
    }

    companion object {
        /**
         * With a null uri the intent has no data, and onCreate shows the empty upload state.
         */
        fun start(context: Context, uri: Uri? = null) {
            context.startActivity(Intent(context, DocActivity::class.java).setData(uri))
        }
    }
}
