/*
 * Translates a batch of images one at a time through BaiduTranslator and keeps one
 * TranslateRequest per image in results. It then shows, stores and exports those results.
 * loadImages clears the state and starts translateImage, which calls itself again from each
 * callback until getCurrentImageUri returns null; it then calls initViews and reports completion.
 * bindImageResult and bindTextResult link ViewPager2 pages to the shared currentPosition.
 * serializeResults writes the JSON that initViews reads back, and generatePdf and generateWord
 * pair images[i] with results[i] inside a coroutine on the context's lifecycle scope.
 */
package com.tools.app.translate

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.itextpdf.text.pdf.PdfWriter
import com.jpfyg.translator.tool.R
import com.tools.app.common.DocumentExporter
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.dpToPx
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.DataCallback
import com.tools.app.request.TranslateRequest
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.ui.adapter.ImageResultAdapter
import com.tools.app.utils.Logger

import app.ui.binding.ImageResultBinding
import app.ui.binding.TextResultBinding

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.launch

class OcrPicTranslateModule(tag: String, context: Context) : OcrModule(tag, context) {

    /**
     * Index of the next image to translate; each translation callback advances it by one.
     */
    var imageIndex = 0

    /**
     * Page shown in the pager bound most recently; both bind methods reset it to 0.
     */
    var currentPosition = 0
    /**
     * Copied from images.size when a result view is bound, not when images are loaded.
     */
    private var imageCount = 0

    /**
     * Results in the order the callbacks arrive; loadImages clears it before a new batch so that
     * results[i] matches images[i].
     */
    val results = ArrayList<TranslateRequest>()

    // 每张图片的译文在合并文本中的起始位置
    private val resultOffsets = mutableListOf<Int>()
    /**
     * initViews falls back to these defaults when a restored list is empty.
     */
    var toLanguage = "zh"
    var fromLanguage = "auto"
    /**
     * Delegates to the property reference, so srcLanguage and fromLanguage read and write the same
     * field (likewise dstLanguage and toLanguage).
     */
    var srcLanguage by ::fromLanguage
    var dstLanguage by ::toLanguage

    private val resultAdapter = ImageResultAdapter()
    private val imageAdapter = ImagePagerAdapter()

    /**
     * 识别结果布局的显示切换，topMargin 在 5dp 与 292dp 之间做动画
     * */
    private fun slideRecognitionLayout(resultLayout: View, show: Boolean) {
        // 定义动画效果
        val layoutParams = resultLayout.layoutParams as ConstraintLayout.LayoutParams
        // Each frame changes the same LayoutParams object and assigns it back, so the view lays
        // itself out again; the show branch grows the margin and the hide branch shrinks it.
        if (show) {
            val obj = ValueAnimator.ofInt(dpToPx(5), dpToPx(292))
            obj.duration = 300
            obj.addUpdateListener {
                layoutParams.topMargin = it.animatedValue as Int
                // 更新视图的 LayoutParams
                resultLayout.layoutParams = layoutParams
            }
            obj.start()
        } else {
            val obj = ValueAnimator.ofInt(dpToPx(292), dpToPx(5))
            obj.duration = 300
            obj.addUpdateListener {
                layoutParams.topMargin = it.animatedValue as Int
                // 更新视图的 LayoutParams
                resultLayout.layoutParams = layoutParams
            }
            obj.start()
        }
    }

    /**
     * For example, position 0 with three images shows "1/3".
     */
    private fun updateImageStage(resultCount: TextView) {
        resultAdapter.setCurrentPosition(currentPosition)
        resultCount.text = "${currentPosition + 1}/${images?.size}"
    }

    private fun updateImageIndicator(imageIndicator: TextView, textResult: TextView) {
        if (imageCount > 1) {
            imageIndicator.visibility = View.VISIBLE
            imageIndicator.text = "${currentPosition + 1}/$imageCount"

            // resultOffsets is rebuilt only by getResultText, which bindSingleImageBinding
            // calls before this, so it holds one entry per result; if fewer results than images
            // were loaded, a later page index can run past it.
            val intValue = resultOffsets[currentPosition]
            Logger.d("update:$currentPosition to count ${resultOffsets[currentPosition]}")

            if (textResult.layout != null) {
                var f = textResult.layout.getLineForOffset(intValue).toFloat()
                if (f > 2f) {
                    f -= 1.5f
                }
                textResult.scrollTo(0, (f * textResult.lineHeight).toInt())
            }
        } else {
            imageIndicator.visibility = View.GONE
        }
    }

    /**
     * A null return ends the translateImage loop, whether images is unset or every image is done.
     */
    fun getCurrentImageUri(): String? {
        if (images == null) {
            return null
        }
        return if (imageIndex < images!!.size) {
            images!![imageIndex]
        } else null
    }

    /**
     * Progress is reported before each request, e.g. index 1 of 4 gives 0.25. The final call with
     * a null uri reports 1.0 just before finishing. images must already be set.
     */
    fun translateImage(imageUri: String?) {
        callback?.onProgress(imageIndex, images!!.size, imageIndex * 1.0F / images!!.size)
        if (imageUri == null) {
            initViews()
            callback?.onFinished(true)
            return
        }
        BaiduTranslator.picTranslate(imageUri, fromLanguage, toLanguage, object : DataCallback {
            // When no data arrives, a placeholder that keeps the languages and the source path is
            // still added, so results stays aligned with images.
            override fun onFinish() {
                val item = TranslateRequest().apply {
                    from = fromLanguage
                    to = toLanguage
                    // imageIndex still points at the image just translated, because the increment
                    // happens only after this entry is added.
                    if (images != null && imageIndex < images!!.size) {
                        pasteImgPath = images!![imageIndex]
                    }
                }
                results.add(item)
                imageIndex++
                translateImage(getCurrentImageUri())
            }

            override fun onData(result: TranslateRequest) {
                imageIndex++
                results.add(result)
                translateImage(getCurrentImageUri())
            }
        })
    }

    /**
     * The previous and next buttons are wired only when there is more than one image. They change
     * currentPosition and then the pager item, and the page callback also sets the same position.
     */
    fun bindImageResult(b: ImageResultBinding) {
        currentPosition = 0
        imageCount = images!!.size

        if (imageCount > 1) {
            b.multiImageGroup.visibility = View.VISIBLE
            b.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    updateImageStage(b.multiImageStage)
                }
            })
            b.imageNext.setOnClickListener {
                if (currentPosition < images!!.size - 1) {
                    currentPosition++
                    b.imagePager.currentItem = currentPosition
                    updateImageStage(b.multiImageStage)
                }

            }
            b.imagePrevious.setOnClickListener {
                if (currentPosition > 0) {
                    currentPosition--
                    b.imagePager.currentItem = currentPosition
                    updateImageStage(b.multiImageStage)
                }
            }
        } else {
            b.multiImageGroup.visibility = View.GONE
        }

        // Translated image paths, in the same order as images, for the adapter to pair by index.
        val values = ArrayList<String>()
        results.forEach {
            values.add(it.pasteImgPath)
        }

        resultAdapter.setData(images!!, values)
        b.imagePager.adapter = resultAdapter
        b.operationTips.setOnClickListener {
            resultAdapter.refreshCurrent()
        }
    }

    /**
     * getResultText has to run first: it rebuilds resultOffsets, which updateImageIndicator reads
     * at once.
     */
    fun bindTextResult(b: TextResultBinding) {
        b.textResult.text = getResultText()
        currentPosition = 0
        imageCount = images!!.size
        updateImageIndicator(b.imageIndicator, b.textResult)


        imageAdapter.setImages(images!!)
        b.imagePager.adapter = imageAdapter
        b.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateImageIndicator(b.imageIndicator, b.textResult)
            }
        })
        b.toggleImage.setOnClickListener {
            val params = b.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
            // A margin under 50dp counts as the collapsed state near 5dp, so the click expands it.
            val shouldShow = params.topMargin < dpToPx(50)
            if (shouldShow) {
                b.toggleImage.setText(R.string.toggle_image_hide)
                b.toggleImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fullscreen, 0)
            } else {
                b.toggleImage.setText(R.string.toggle_image_show)
                b.toggleImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_halfscreen, 0)
            }
            slideRecognitionLayout(b.recognitionLayout, shouldShow)
        }
        val params = b.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // If the layout is already expanded at bind time, the simulated click collapses it to 5dp
        // and sets the show label, so every bind begins collapsed.
        if (params.topMargin > dpToPx(50)) {
            b.toggleImage.performClick()
        }
    }

    /**
     * Each offset is the text length before that result is added. A result with an empty sumDst
     * adds nothing, so it shares the next offset. Example: "ab", "", "c" gives offsets 0, 4, 4 and
     * the text "ab\n\nc\n\n".
     */
    override fun getResultText(): String {
        resultOffsets.clear()
        val stringBuilder = StringBuilder()
        results.forEach {
            resultOffsets.add(stringBuilder.toString().length)
            if (!TextUtils.isEmpty(it.sumDst)) {
                stringBuilder.append(it.sumDst)
                stringBuilder.append("\n\n")
            }
        }
        return stringBuilder.toString()
    }

    override fun reset() {
    }

    /**
     * Stored JSON is read only when nothing is held in memory. Then any base64 image is written
     * out as a PNG file so later code can use its path; the string is cleared and the bitmap
     * recycled.
     */
    override fun initViews() {
        if (hasTranslation() && results.isEmpty()) {
            val request = Gson().fromJson<List<TranslateRequest>>(
                translation?.content,
                ParameterizedTypeImpl(TranslateRequest::class.java)
            )
            results.addAll(request ?: ArrayList())
            toLanguage = if (results.isNotEmpty()) results[0].to else "zh"
            fromLanguage = if (results.isNotEmpty()) results[0].from else "auto"
        }
        results.forEach {
            if (it.pasteImgPath.isEmpty() && it.pasteImg.isNotEmpty()) {
                val bitmap = FileUtils.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath = FileUtils.saveBitmapAsPng(context, bitmap, FileUtils.createImageTransPath(context))
                it.pasteImg = ""
                bitmap?.recycle()
            }
        }
    }

    /**
     * Clearing results before the first request keeps result indices in step with image indices.
     */
    override fun loadImages(image: ArrayList<String>) {
        images = image
        imageIndex = 0
        results.clear()
        translateImage(getCurrentImageUri())
    }

    override fun getResults(): List<String> = listOf(serializeResults())

    /**
     * Entries without a path get their base64 image saved as a PNG first, so the JSON holds file
     * paths instead of image data.
     */
    override fun serializeResults(): String {

        results.forEach {
            if (TextUtils.isEmpty(it.pasteImgPath)) {
                val bitmap = FileUtils.decodeBase64Bitmap(it.pasteImg)
                it.pasteImgPath = FileUtils.saveBitmapAsPng(context, bitmap, FileUtils.createImageTransPath(context))
                it.pasteImg = ""
            }
        }

        return Gson().toJson(results)
    }

    override fun getCopyLabel(): String {
        return context.getString(R.string.pic_translate_text_copy)
    }

    /**
     * The list passed in is ignored; the merged translation text is exported in its place.
     */
    override fun exportList(list: List<String>) {
        super.exportList(listOf(getResultText()))
    }

    /**
     * The context has to be a LifecycleOwner, because the cast is unchecked. The PDF is built in
     * an in-memory buffer, then written to a file, and the path goes to the callback.
     */
    fun generatePdf(c: ExportCallback?) {

        (context as LifecycleOwner).lifecycleScope.launch {
            val baseFont = DocumentExporter().createFont()
            val document = DocumentExporter().createDocument()
            val outputStream = ByteArrayOutputStream()
            val writer = PdfWriter.getInstance(document, outputStream)
            writer.open()
            document.open()
            // Both the original and translated images are scaled to 60% of the page width.
            val imageWidth = document.pageSize.width * 0.6f
            // Loops over results but reads images[i], so it assumes both lists have the same
            // length.
            for (i in 0 until results.size) {
                // 2、添加图片
                DocumentExporter().addText(document, "\n原图：", baseFont)
                DocumentExporter().addImage(document, images!![i], imageWidth)
                DocumentExporter().addText(document, "\n译图：", baseFont)
                DocumentExporter().addImage(document, results[i].pasteImgPath, imageWidth)
                DocumentExporter().addText(document, "\n", baseFont)
                // 3、添加纯文本
                DocumentExporter().addText(document, "\n\n原文：\n", baseFont)
                DocumentExporter().addText(document, results[i].sumSrc, baseFont)
                DocumentExporter().addText(document, "\n", baseFont)
                DocumentExporter().addText(document, "\n\n译文：\n", baseFont)
                DocumentExporter().addText(document, results[i].sumDst, baseFont)
                DocumentExporter().addText(document, "\n\n", baseFont)

                // Each image pair and its text start a new page.
                document.newPage()
            }
            // 关闭文档
            document.close()
            writer.close()
            val pdfBytes = outputStream.toByteArray()

            val path = FileUtils.createPdfFilePath(context, "")
            FileUtils.writeBytesToFile(pdfBytes, path)
            c?.onExported(path)
        }
    }

    /**
     * Same layout as generatePdf but without page breaks; saveWordDocument picks the output path.
     */
    fun generateWord(c: ExportCallback?) {
        (context as LifecycleOwner).lifecycleScope.launch {
            val document = DocumentExporter().createWordDocument()

            for (i in 0 until results.size) {
                // 2、添加图片

                DocumentExporter().addWordText(document, "\n原图：")
                DocumentExporter().addWordImage(document, images!![i])
                DocumentExporter().addWordText(document, "\n译图：")
                DocumentExporter().addWordImage(document, results[i].pasteImgPath)
                // 3、添加文本

                DocumentExporter().addWordText(document, "\n")
                DocumentExporter().addWordText(document, "\n\n原文：\n")
                DocumentExporter().addWordText(document, results[i].sumSrc)
                DocumentExporter().addWordText(document, "\n")
                DocumentExporter().addWordText(document, "\n\n译文：\n")
                DocumentExporter().addWordText(document, results[i].sumDst)
                DocumentExporter().addWordText(document, "\n\n")
            }
            val path = DocumentExporter().saveWordDocument(context, document)
            c?.onExported(path)
        }
    }


    /**
     * Receives the path of the file just written.
     */
    interface ExportCallback {
        fun onExported(path: String)
    }
}
