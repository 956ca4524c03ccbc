/*
 * Base for OCR result screens: subclasses supply views, recognized results and their serialized
 * form, while this class handles saving, copying, export and reset from footer buttons. open() is
 * the entry point: it stores the record and its image paths, wraps the caller's OcrCallbacks
 * lambdas in an OcrCallback, wires the buttons, then reports onFinished. Saving overwrites an
 * existing record after a confirmation dialog, or for a new record moves each image to a unique
 * data path, sums the file sizes and upserts it. The context must be a LifecycleOwner, because
 * button handlers launch in its lifecycleScope.
 */
package com.tools.app.translate

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jpfyg.translator.tool.R
import com.tools.app.FlowEvents2
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.copyTextWithLabel
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.ui.PicTranslationRecordActivity
import com.tools.app.utils.Logger
import app.ui.binding.OcrResultFooterBinding
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.io.File

/**
 * 图片处理module,实现文字识别，OCR
 */
abstract class OcrModule(mTag: String, val context: Context) {

    /**
     * Subfolder name passed to FileUtils.createDocFilePath on export; empty until setDirectoryName
     * is called.
     */
    private var directory: String = ""

    /**
     * Record being shown, set only by open(); a non-null id means it is already stored (see
     * isSaved).
     */
    var translation: PicTranslation? = null
        private set
    /**
     * Written as the record's type by both buildTranslation and save.
     */
    private var tag: String = mTag

    var callback: OcrCallback? = null
        private set

    private var binding: OcrResultFooterBinding? = null

    /**
     * Image paths of the current record; replaced from the record in open() and again on a first
     * save.
     */
    var images = ArrayList<String>()

    private var sourceLanguage: String = ""
    private var targetLanguage: String = ""
    private var enabled = true

    /**
     * Overwrite path for a saved record: refreshes content and editTime, then inserts it through
     * the DAO. Returns null and writes nothing when there is no record.
     */
    private fun onOverrideConfirmed(module: OcrModule, openRecord: Boolean, view: View): Unit? {
        return module.translation?.let {
            it.content = module.serializeResults()
            it.editTime = System.currentTimeMillis()
            AppDatabase.getInstance().picTranslationDao.insert(it)
            postEvent(FlowEvents2.recordUpdated)
            if (openRecord) {
                PicTranslationRecordActivity.start(module.context)
            }
        }
    }

    /**
     * Copies the subclass's result text to the clipboard under its copy label.
     */
    private fun onCopy(module: OcrModule, view: View): Unit? {
        return copyTextWithLabel(module.context, module.getResultText(), module.getCopyLabel())
    }

    /**
     * Export runs in the context's lifecycleScope, so it is cancelled when that owner is
     * destroyed; the cast throws if the context is not a LifecycleOwner.
     */
    private fun onExport(module: OcrModule, view: View) {
        (module.context as LifecycleOwner).lifecycleScope.launch {
            module.exportList(module.getResults())
        }
    }

    /**
     * Bound to actionPdf. Shows loading only when the context is a BaseActivity, then hands off to
     * the subclass reset.
     */
    private fun onReset(module: OcrModule, view: View) {
        (module.context as LifecycleOwner).lifecycleScope.launch {
            if (module.context is BaseActivity) {
                module.context.showLoading("")
            }
            module.reset()
        }
    }

    private fun onSave(module: OcrModule, view: View): Unit? {
        return module.save()
    }

    /**
     * initViews runs first, so the subclass prepares its views before the four footer buttons get
     * click handlers on the main dispatcher; with no binding, no handlers are set.
     */
    fun bindListener() {
        initViews()
        binding?.let {
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                it.actionCopy.setOnClickListener {
                    onCopy(this@OcrModule, it)
                }
                it.actionWord.setOnClickListener {
                    onExport(this@OcrModule, it)
                }
                it.actionPdf.setOnClickListener {
                    onReset(this@OcrModule, it)
                }
                it.actionSave.setOnClickListener {
                    onSave(this@OcrModule, it)
                }
            }
        }
    }

    /**
     * Default export ignores the list: it only builds a doc file path in directory and reports it
     * through onFileSaved. It is open so subclasses can replace it.
     */
    open fun exportList(list: List<String>) {
        val filePath = FileUtils.createDocFilePath(context, directory)
        notifyFile(File(filePath))
    }

    /**
     * Builds a new unsaved record from images, e.g. ["a.jpg","b.jpg"] becomes that JSON array
     * string, with title "doc-" plus the current millisecond time and size 0. The result is only
     * returned; the translation property stays unchanged.
     */
    fun buildTranslation(): PicTranslation? {
        if (images == null) {
            return null
        }
        val translation = PicTranslation()
        val jsonArray = JSONArray()
        for (item in images) {
            jsonArray.put(item)
        }
        translation.imgPath = jsonArray.toString()
        translation.title = "doc-" + System.currentTimeMillis()
        translation.type = tag
        translation.content = serializeResults()
        translation.size = 0
        Logger.log(translation.toString())
        return translation
    }

    /**
     * A record with an id is rewritten only after the user confirms in a dialog; otherwise the
     * first save runs at once. Without a record nothing happens.
     */
    fun save(openRecord: Boolean = true) {
        if (isSaved()) {
            val dialog = MessageDialog(context)
            dialog.setTitle(context.getString(R.string.common_tips))
            dialog.setContent(context.getString(R.string.override_tips))
            dialog.setRightButton(context.getString(R.string.common_confirm)) {
                onOverrideConfirmed(this, openRecord, it)
            }
            dialog.setLeftButton(context.getString(R.string.common_cancel))
            dialog.show()
        } else {
            translation?.let {
                images = it.imagePaths
                var size = 0L
                val jsonArray = JSONArray()
                // Each image is renamed to a unique data path, that new path is stored, and sizes
                // are summed from the new files, e.g. 100 and 250 bytes give 350.
                for (item in images!!) {
                    val sourceFile = File(item)
                    val newFilePath = FileUtils.getUniqueDataFilePath(context, sourceFile.name)
                    sourceFile.renameTo(File(newFilePath))
                    jsonArray.put(newFilePath)
                    size += FileUtils.getFileSize(File(newFilePath))
                }
                it.imgPath = jsonArray.toString()
                it.type = tag
                it.content = serializeResults()
                it.size = size
                AppDatabase.getInstance().picTranslationDao.upsert(it)
                // Listeners learn of the write before the record list is opened.
                postEvent(FlowEvents2.recordUpdated)
                if (openRecord) {
                    PicTranslationRecordActivity.start(context)
                }
            }
        }
    }

    /**
     * block runs on a fresh OcrCallbacks so the caller can register lambdas; the installed
     * OcrCallback forwards each call to them, skipping any left unset.
     */
    fun open(doc: PicTranslation, block: OcrCallbacks.() -> Unit) {
        translation = doc
        images = doc.imagePaths
        val callbacks = OcrCallbacks()
        block(callbacks)
        setListener(object : OcrCallback {
            override fun onFinished(success: Boolean) {
                callbacks.onFinished?.invoke(success)
            }

            override fun onFileSaved(file: File) {
                callbacks.onFile?.invoke(file)
            }

            override fun onProgress(index: Int, size: Int, progress: Float) {
                callbacks.onProgress?.invoke(index, size, progress)
            }
        })
        bindListener()
        // translation was just set to doc, so success is true here.
        callback?.onFinished(translation != null)
    }

    /**
     * String stored in the record's content field by buildTranslation and both save paths.
     */
    abstract fun serializeResults(): String

    abstract fun initViews()

    abstract fun loadImages(images: ArrayList<String>)

    abstract fun reset()

    /**
     * List passed to exportList and returned to coroutines waiting through WaitRecognizeCallback.
     */
    abstract fun getResults(): List<String>

    abstract fun getResultText(): String

    abstract fun getCopyLabel(): String

    fun setListener(l: OcrCallback) {
        callback = l
    }

    fun setDirectoryName(name: String) {
        directory = name
    }

    /**
     * Does nothing until setListener or open has installed a callback.
     */
    fun notifyFile(file: File) {
        callback?.onFileSaved(file)
    }

    fun hasTranslation() = translation != null

    /**
     * True only once the record has a database id; selects the overwrite dialog in save.
     */
    fun isSaved() = translation?.id != null

    class OcrCallbacks {
        var onFinished: ((success: Boolean) -> Unit)? = null
            private set
        var onFile: ((file: File) -> Unit)? = null
            private set
        var onProgress: ((index: Int, size: Int, progress: Float) -> Unit)? = null
            private set

        fun onFinished(l: (success: Boolean) -> Unit) {
            onFinished = l
        }

        fun onProgress(l: (index: Int, size: Int, progress: Float) -> Unit) {
            onProgress = l
        }
    }

    /**
     * Set through setListener; open installs one that forwards to OcrCallbacks.
     */
    interface OcrCallback {
        fun onFinished(success: Boolean)
        fun onFileSaved(file: File)
        fun onProgress(index: Int, size: Int, progress: Float)
    }
}
