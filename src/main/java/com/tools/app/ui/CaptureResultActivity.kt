/*
 * Shows captured images in a pager where they can be rotated and cropped, then runs OCR
 * translation on them and opens the translation result screen. `start` packs the image URIs, type,
 * source page and languages into the intent, and `onCreate` reads them back to wire the pager,
 * buttons and top bar. Tapping the recognize button starts a looping scan animation. VIP or
 * promotion users then go through `startRecognition`, whose callbacks end in `showResult` or
 * `showError`. Other users get a VIP panel after 2.5 seconds, and its button re-clicks recognize.
 * `mModule` is assigned only in `startRecognition`, so `showResult` depends on that call having
 * happened first.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.AppEvents
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapConverter
import com.tools.app.common.checkVip
import com.tools.app.common.dpToPx
import com.tools.app.common.isPromotionUser
import com.tools.app.common.showToast
import app.ui.binding.CaptureResultActivityBinding as ActivityCaptureResultBinding
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.OcrCallbackAdapter
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated("not use")
class CaptureResultActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, which is `setContentView` in `onCreate`, and every view
     * reference goes through it.
     */
    private val binding: ActivityCaptureResultBinding by lazy {
        ActivityCaptureResultBinding.inflate(layoutInflater)
    }

    /**
     * A missing "type" extra becomes the string "null" here, because `toString` is called on a
     * nullable value.
     */
    private var type: String = ""
    /**
     * Decoded only from the first URI and only for non-VIP users; `showVipEntry` shows it in the
     * blurred image if decoding finished in time.
     */
    var previewBitmap: Bitmap? = null
    val imageAdapter = ImageEditAdapter(this)
    /**
     * Picks which report event names are sent; a missing extra gives an empty string, so no
     * source-specific event is reported.
     */
    private val mFrom: String by lazy { intent.getStringExtra("fromPage") ?: "" }
    /**
     * Null when the intent has no "uri" list; the next/previous handlers use `!!` but are only
     * attached when the list exists and has more than one entry.
     */
    private var imageUris: ArrayList<String>? = null
    /**
     * Zero-based page index, kept equal to the pager page by both the swipe callback and the arrow
     * buttons.
     */
    var currentIndex: Int = 0

    /**
     * Throws if read before `startRecognition` assigns it; `showResult` is only reached through
     * the callback set up there.
     */
    private lateinit var mModule: OcrPicTranslateModule

    /**
     * Holds the running infinite animation so that stop, restart and destroy can cancel it; it
     * never ends on its own.
     */
    private var scanAnimSet: AnimatorSet? = null

    /**
     * The extra keys written here must match the ones `onCreate` and `initLanguages` read; the
     * language defaults are repeated there as fallbacks.
     */
    companion object LAUNCHER {
        fun start(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            from: String = "",
            src : String = "auto",
            dst : String = "zh") {
            val intent = Intent(context, CaptureResultActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("type", type)
            intent.putExtra("fromPage", from)
            intent.putExtra("srcLang", src)
            intent.putExtra("dstLang", dst)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        imageUris = intent.getStringArrayListExtra("uri")
        type = intent.getStringExtra("type").toString()
        val uris = imageUris

        // Without a URI list the pager gets no adapter, and only the buttons, languages and finish
        // event are set up.
        if (uris != null) {
            binding.imagePager.adapter = imageAdapter
            imageAdapter.setData(uris, true, false)

            if (uris.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updateIndexLabel()
                    }
                })
                binding.nextImage.setOnClickListener { onNextClicked(it) }
                binding.previousImage.setOnClickListener { onPrevClicked(it) }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }

            binding.operationRecog.setText(getString(R.string.result_operation_translate))
            binding.recognizingText.setText(R.string.translate_single_tips)
            binding.operationTips.setText(R.string.translate_crop_tips)

            // For several images the multi-image tip replaces the single-image recognizing text
            // set just above.
            if (uris.size > 1) {
                binding.recognizingText.setText(R.string.recog_multi_tips)
            }

            // Keeps the crop button label in step with the adapter's crop mode, so the same button
            // both starts and cancels cropping.
            imageAdapter.setCropStateListener(object :
                ImageEditAdapter.CropStateListener {
                override fun onCropStateChanged(cropping: Boolean) {
                    if (cropping) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })

            // Runs on `lifecycleScope`, so decoding is cancelled if the activity is destroyed
            // first.
            if (!PaySdk.isVip()) {
                lifecycleScope.launch {
                    previewBitmap = BitmapConverter().convert(
                        uris[0]
                    )
                }
            }
        }

        binding.operationRecog.setOnClickListener { onStartClicked(it) }
        binding.operationLeft.setOnClickListener { onRotateLeftClicked(it) }
        binding.operationRight.setOnClickListener { onRotateRightClicked(it) }
        binding.operationCrop.setOnClickListener { onCropButtonClicked(it) }

        initLanguages()

        // Removes itself on the first layout pass, so the adapter receives the pager's measured
        // size once; before layout both values would be 0.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageAdapter.setCanvasSize(
                    binding.imagePager.width,
                    binding.imagePager.height
                )
            }
        })

        // Lets another screen close this one by posting `FINISH_PAGE`.
        observeEvent(AppEvents.FINISH_PAGE) { finish() }
    }

    private fun initLanguages() {
        binding.topBar.setTranslateGroupVisible(true)
        val src = intent.getStringExtra("srcLang") ?: "auto"
        // Fallbacks match the defaults of `start`: "auto" source and "zh" target.
        val dst = intent.getStringExtra("dstLang") ?: "zh"
        binding.topBar.srcLanguage = src
        binding.topBar.dstLanguage = dst
    }

    private fun onStartClicked(view: View) {
        startRecognitionAnim()
    }

    /** 非会员：扫描动画 2.5 秒后展示会员入口 */
    private fun startRecognitionAnim() {
        startScanAnim()
        // The 2500 ms delay is not cancelled by `stopScanAnim`; it runs until this coroutine
        // resumes and calls `showVipEntry`, which stops the scan itself.
        if (PaySdk.isVip() || isPromotionUser()) {
            startRecognition()
        } else {
            lifecycleScope.launch {
                delay(2500L)
                showVipEntry()
            }
        }
    }

    fun showResult() {
        val activity = this
        // Built on whatever thread the OCR callback uses, before switching to Main. A null
        // translation leaves the user on this screen with only the overlay hidden.
        val translation: PicTranslation? = mModule.buildTranslation()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnim()
            translation?.let {
                PicTranslateResultActivity.start(activity, it, binding.topBar.srcLang, binding.topBar.dstLang)
                // Event names depend on the source page; any other `mFrom` value reports nothing.
                if(mFrom == "CAMERA"){
                    FunReportSdk.b().g("pt_r_p")
                }else if(mFrom == "PICTURE"){
                    FunReportSdk.b().g("tp_r_p")
                }
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    fun updateIndexLabel() {
        imageAdapter.setCurrentPosition(currentIndex)
        // Shown one-based, e.g. index 0 of 3 images reads "1/3".
        binding.multiImageStage.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    private fun onNextClicked(view: View) {
        // With 3 images the last index is 2, so the button does nothing there. Setting
        // `currentItem` also fires `onPageSelected`, which stores the same index again.
        if (currentIndex < imageUris!!.size - 1) {
            currentIndex++
            binding.imagePager.currentItem = currentIndex
            updateIndexLabel()
        }
    }

    private fun onPrevClicked(view: View) {
        if (currentIndex > 0) {
            currentIndex--
            binding.imagePager.currentItem = currentIndex
            updateIndexLabel()
        }
    }

    private fun onRotateLeftClicked(view: View) {
        imageAdapter.rotateLeft()
    }

    private fun onRotateRightClicked(view: View) {
        imageAdapter.rotateRight()
    }

    private fun showExitDialog() {
        // Back first closes the VIP panel if it is open; only otherwise does it ask to leave.
        if (binding.vipPart.visibility == View.VISIBLE) {
            binding.vipPart.visibility = View.GONE
        } else {
            MessageDialog(this).apply {
                setContent(getString(R.string.edit_result_exit_tips))
                setRightButton(
                    getString(R.string.ok)
                ) { onExitConfirmed(it) }
                setLeftButton(getString(R.string.cancel))
                show()
            }
        }
    }

    private fun onCropButtonClicked(view: View) {
        toggleCrop()
    }

    private fun onExitConfirmed(view: View) { finish() }

    /**
     * A click listener makes the blurred image consume taps, so they don't reach the views beneath
     * the VIP panel.
     */
    private fun onEmptyClick(view: View) {}

    /** 扫描动画 */
    private fun startScanAnim() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE

        // Keyframes are spaced evenly over 4000 ms: the line starts at -100 dp, reaches 450 dp at
        // 2000 ms and returns to 0 at 4000 ms, then restarts.
        val transA = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            -100.dpToPx().toFloat(),
            450.dpToPx().toFloat(),
            0f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        // Ten evenly spaced values give 9 intervals of about 444 ms. The scale goes from 1 to -1
        // between about 1778 ms and 2222 ms, so the line flips vertically around the 2000 ms
        // turnaround.
        val transB = ObjectAnimator.ofFloat(
            binding.scaning,
            View.SCALE_Y,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            1.0F,
            -1.0F,
            -1.0F,
            -1.0F,
            -1.0F,
            -1.0F
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }


        // Cancelling the previous set keeps repeated taps from stacking several infinite animators
        // on the same view.
        scanAnimSet?.cancel()
        scanAnimSet = AnimatorSet().apply {
            playTogether(transA, transB)
            start()
        }
    }

    private fun stopScanAnim() {
        // clearAnimation does not touch the ObjectAnimators started in startScanAnim, so the set
        // holding them is cancelled here before the view is hidden.
        scanAnimSet?.cancel()
        scanAnimSet = null
        binding.scaning.clearAnimation()
        binding.scaning.visibility = View.GONE
    }

    private fun onVipClicked(view: View) {
        // Only a `true` result is reported. In every case the panel is closed and recognize is
        // clicked again, which starts recognition for a paid user and otherwise repeats the VIP
        // flow.
        checkVip(this) {
            if (it) {
                if(mFrom == "CAMERA"){
                    FunReportSdk.b().g("pay_pt_s")
                }else if(mFrom == "PICTURE"){
                    FunReportSdk.b().g("pay_tp_s")
                }
            }
            binding.vipPart.visibility = View.GONE
            binding.operationRecog.performClick()
        }
    }

    private fun toggleCrop() {
        imageAdapter.toggleCrop()
    }

    private fun showVipEntry() {
        stopScanAnim()
        // When the preview bitmap is not ready, the blurred image keeps whatever it already shows
        // and only a log line is written.
        if (imageUris != null && !PaySdk.isVip()) {
            if (previewBitmap != null) {
                Logger.d("use blue bitmap")
                binding.blurImage.setImageBitmap(previewBitmap)
            } else {
                Logger.d("use glide bitmap")
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        binding.blurImage.setOnClickListener { onEmptyClick(it) }
        binding.vipButton.setOnClickListener { onVipClicked(it) }
    }

    /**
     * `progress` is a 0–1 fraction, e.g. 0.42 shows 42% and sets a 0.42 horizontal bias so the
     * percentage label moves along the bar. The `currentIndex` parameter hides the field of the
     * same name.
     */
    private fun updateMultiImageProgress(currentIndex: Int, total: Int, progress: Float) {
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text = getString(R.string.multi_image_progress, currentIndex, total)
            val percentage = (100 * progress).toInt()
            binding.recognizeProgress.progress = percentage
            binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, percentage)
            with(ConstraintSet()) {
                clone(binding.multiImageProgress)
                setHorizontalBias(binding.recognizeTextPercentage.id, progress)
                applyTo(binding.multiImageProgress)
            }
        } else {
            // A single image never shows the per-image progress panel.
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    override fun onBackPressed() { showExitDialog() }

    override fun onResume() { super.onResume() }

    override fun onDestroy() {
        // Stops the infinite animators so they don't keep running against views of a destroyed
        // activity.
        scanAnimSet?.cancel()
        super.onDestroy()
    }

    private fun startRecognition() {

        // A new module is created on each run, and it takes the languages from the top bar as they
        // are at the moment of the tap.
        mModule = OcrPicTranslateModule("TRANSLATE", this@CaptureResultActivity)

        // Exports the images with the rotations and crops made in the adapter applied.
        val imagePaths = imageAdapter.exportResults()

        mModule.srcLanguage = binding.topBar.srcLang
        mModule.dstLanguage = binding.topBar.dstLang
        val ocrCallback = OcrModule.OcrCallbacks().apply {
            onFinished { success ->
                if (success) showResult()
                else showError()
            }

            onProgress { imageIndex, total, progress ->
                // UI update on main thread
                lifecycleScope.launch(Dispatchers.Main) {
                    updateMultiImageProgress(imageIndex, total, progress)
                }
            }
        }
        mModule.setListener(OcrCallbackAdapter(ocrCallback))
        mModule.loadImages(imagePaths)
    }

    fun showError() {
        // Posted to Main because the failure callback may arrive on another thread; the user stays
        // on this screen and can try again.
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnim()
            binding.recognizing.visibility = View.GONE
            showToast(R.string.recog_error_toast_common)
        }
    }

}
