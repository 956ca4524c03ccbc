/*
 * A camera screen that takes photos or picks gallery images, straightens their rotation and passes
 * them, with the chosen languages, to PicTranslateActivity. onCreate sets up the mode carousel,
 * the buttons and an orientation listener that keeps CameraHelper told of the device rotation
 * while the screen is in front. In multi-image mode, each capture is appended to selectedPaths and
 * selectedDegrees until the thumbnail is tapped; in any other mode, a capture goes straight to
 * showResult. showResult compresses the images with Luban, rotates them if needed, then starts the
 * result screen on the main thread and clears the collected images.
 */
package com.tools.app.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.FlowEvents2
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.applyPressEffect
import com.tools.app.common.getUrisFromIntent
import com.tools.app.common.isFastClick
import com.tools.app.common.loadImage
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.CaptureModeConfig
import com.tools.app.translate.CenteredItemDecoration
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.tools.app.utils.Logger
import androidx.activity.result.contract.ActivityResultContract
import app.ui.binding.ActivityOcrBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

class OcrCameraActivity : BaseActivity() {
    companion object {

        /**
         * Stores the caller's tag under "from", which fromSource reads lazily and forwards to the
         * language bar and the result screen; it defaults to an empty string.
         */
        fun launch(context: Context, from: String = "") {
            val intent = Intent(context, OcrCameraActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }

        fun start(context: Context, from: String = "") = launch(context, from)

    }

    /**
     * Null until setupViews creates it; onResume and onPause toggle it, so rotation updates reach
     * CameraHelper only while this screen is resumed.
     */
    private var orientationListener: OrientationListener? = null


    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    // 通过反射调用绑定类的静态构建方法
    private val binding: ActivityOcrBinding by lazy {
        // Lazy, so inflation happens on first access, which is setContentView(binding.root) in
        // onCreate.
        ActivityOcrBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityOcrBinding
    }
    /**
     * Index into the capture-mode list, also used directly as the carousel adapter position, so
     * the two orders must match.
     */
    private var selectedMode = 0
    /**
     * Parallel to selectedDegrees: entry i of each belongs to the same capture, and showResult
     * reads degrees by the same index.
     */
    private val selectedPaths = ArrayList<String>()
    private val selectedDegrees = ArrayList<Int>()
    /**
     * Assigned in onCreate before setupViews, which reads modes from it; any earlier access
     * throws.
     */
    private lateinit var translationModule: CaptureModeConfig
    private var audioManager: AudioManager? = null

    /**
     * The same instance must be given to the RecyclerView and to the snapHelper calls, because
     * findSnapView and getPosition only make sense against the attached manager.
     */
    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

    val snapHelper = LinearSnapHelper()
    private val fromSource: String by lazy {
        intent.getStringExtra("from") ?: ""
    }
    // 3: 闪光灯开启, 2: 关闭
    private var flashMode = 2


    /**
     * Order matters: translationModule and selectedMode must be set before setupViews, which
     * builds the carousel from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK

        translationModule = CaptureModeConfig("")
        selectedMode = translationModule.getDefaultMode()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        setContentView(binding.root)
        setupViews()
        observeEvent(FlowEvents2.finishEvent) {
            finish()
        }

        FunReportSdk.b().g("p_t_c")

    }

    /**
     * Blank paths are ignored. The counter shows the list size and the thumbnail shows the newest
     * capture; for example, after the third capture the text reads "3". The click listener is
     * re-set on every add.
     */
    private fun addMultiImage(imagePath: String, degree: Int) {
        if (imagePath.isBlank()) return
        selectedPaths += imagePath // 保存路径
        selectedDegrees += degree
        if (selectedPaths.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.multiText.text = "${selectedPaths.size}"
            binding.multiImageThumb.loadImage(imagePath)
            binding.multiImageContainer.setOnClickListener {
                onMultiImageClick(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()

    }

    /**
     * Runs on the main thread after the result screen is started, so the next session starts with
     * empty lists and a hidden thumbnail.
     */
    private fun resetMultiImages() {
        selectedPaths.clear()
        selectedDegrees.clear()
        binding.multiImageContainer.visibility = View.GONE
        binding.multiText.text = "0"
        binding.multiImageThumb.setImageResource(0)
    }

    /**
     * Two 50 ms phases give a flash of about 100 ms. The alpha is reset to 0 first, so rapid
     * captures restart from transparent.
     */
    private fun playFlashAnimation() {
        binding.apply {
            // 显示遮罩
            overlay.alpha = 0f
            overlay.visibility = View.VISIBLE

            // 快速淡入 + 淡出模拟快门闪烁
            overlay.animate()
                .alpha(1f)
                .setDuration(50)
                .withEndAction {
                    overlay.animate()
                        .alpha(0f)
                        .setDuration(50)
                        .withEndAction {
                            overlay.visibility = View.GONE
                        }
                        .start()
                }
                .start()
        }
    }

    /**
     * Only hides the container; switching into multi mode leaves it as it is, and addMultiImage
     * shows it again on the next capture.
     */
    private fun updateMultiImageVisibility(modeName: String) {
        if (!isMultiMode()) {
            binding.multiImageContainer.visibility = View.GONE
        }
    }

    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }

    /**
     * The language bar starts at "auto" to "zh"; showResult reads whatever it holds at hand-off
     * time.
     */
    private fun setupViews() {
        updateMultiImageVisibility(translationModule.getModeName(selectedMode))
        binding.langBar.setFunction(fromSource)
        binding.langBar.setLightMode(false)
        binding.langBar.setType(1)
        binding.langBar.setFromLang("auto")
        binding.langBar.setToLang("zh")
        // 返回按钮
        binding.close.setOnClickListener {
            onBackClick(it)
        }

        // 历史记录
        binding.history.setOnClickListener {
            onHistoryClick(it)
        }

        // 拍照按钮
        binding.capture.applyPressEffect(0.8f)
        binding.capture.setOnClickListener {
            onCaptureClick(it)
        }

        // 相册按钮
        binding.gallery.setOnClickListener {
            onAlbumClick(it)
        }
        // The icon is set from the starting flashMode of 2, so it first shows the off state.
        binding.flash.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        // 闪关灯按钮
        binding.flash.setOnClickListener {
            onFlashToggle(it)
        }


        // With no modes, the whole carousel is hidden and selectedMode keeps the default from
        // CaptureModeConfig.
        val modes = translationModule.getCaptureModes()
        if (modes.isNullOrEmpty()) {
            binding.captureModeLayout.visibility = View.GONE
        } else {
            binding.modeRecyclerView.layoutManager = layoutManager

            snapHelper.attachToRecyclerView(binding.modeRecyclerView)
            binding.modeRecyclerView.addItemDecoration(CenteredItemDecoration())
            val adapter = CaptureModeAdapter()
            adapter.setItems(modes)

            adapter.setSelectedPosition(selectedMode)
            binding.modeRecyclerView.adapter = adapter
            // This first jumps so the item two slots before the selection is in view (for example,
            // selectedMode 3 scrolls to position 1; 0 and 1 skip the jump). After 200 ms it nudges
            // the selected view onto the snap center.
            lifecycleScope.launch {
                if (selectedMode > 1)
                    binding.modeRecyclerView.scrollToPosition(selectedMode - 2)
                delay(200)
                scrollAdapterToSelected(adapter)
            }
            // When a fling settles, the snapped child's position becomes the selected mode,
            // following the same update path as a tap, and nothing changes if it is already
            // selected.
            binding.modeRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snappedView = snapHelper.findSnapView(layoutManager)
                        if (snappedView != null) {
                            val centerPos = layoutManager.getPosition(snappedView)
                            if (centerPos != selectedMode) {
                                adapter.setSelectedPosition(centerPos)
                                selectedMode = centerPos
                                adapter.notifyDataSetChanged()
                                updateMultiImageVisibility((translationModule.getModeName(selectedMode)))
                            }
                        }
                    }
                }
            })
            // A tap selects the item, then after 200 ms measures the rebound selected view and
            // scrolls it onto the snap point.
            adapter.setItemClickListener(object : CaptureModeAdapter.ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    if (position != selectedMode) {
                        adapter.setSelectedPosition(position)
                        selectedMode = position
                        adapter.notifyDataSetChanged()
                        updateMultiImageVisibility(translationModule.getModeName(selectedMode))
                        lifecycleScope.launch {
                            delay(200)
                            scrollAdapterToSelected(adapter)
                        }
                    }
                }
            })

        }
        // Created last, once all views are wired; onResume enables it again on later returns.
        enableOrientationListener()

    }


    /**
     * Clicks within 800 ms of the previous one are dropped.
     */
    private fun onCaptureClick(view: View) {
        if (!view.isFastClick(800L)) {
            handleCapture()
        }

    }

    /**
     * The capture button stays disabled until onSaved re-enables it, which blocks overlapping
     * takePicture calls.
     */
    private fun handleCapture() {

        binding.capture.setEnabled(false)

        // The shutter sound plays only if the system stream volume is above 0; a missing
        // AudioManager counts as 0.
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (currentVolume > 0) {
            MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
        }
        Logger.d("currentVolume:${currentVolume}")

        playFlashAnimation()

        CameraHelper.getInstance().takePicture(this, object : CameraHelper.SaveCallback {
            override fun onSaved(uri: Uri?, degree: Int) {
                binding.capture.setEnabled(true)

                // If the uri or its path is null, nothing is passed on, but the button has already
                // been re-enabled.
                uri?.path?.let {

                    if (isMultiMode()) {
                        FunReportSdk.b().g("cam_click_multi")
                        addMultiImage(it, degree)
                    } else {
                        FunReportSdk.b().g("cam_click_single")
                        showResult(arrayListOf(it), arrayListOf(degree))
                    }

                }
            }
        })
    }

    /**
     * isMultiMode() becomes the contract input, which sets EXTRA_ALLOW_MULTIPLE on the pick
     * intent.
     */
    private fun onAlbumClick(view: View) {
        FunReportSdk.b().g("cam_album_click")
        imagePickerLauncher.launch(isMultiMode())

    }

    // 闪光灯切换逻辑
    private fun onFlashToggle(view: View) {
        flashMode =
            if (flashMode == 3) 2 else 3
        binding.flash.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        CameraHelper.getInstance().setFlashMode(flashMode)
    }


    /**
     * Passes the live lists rather than copies; resetMultiImages clears them only after showResult
     * has finished its loop and started the result screen.
     */
    private fun onMultiImageClick(view: View) {
        showResult(selectedPaths, selectedDegrees)
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    private val imagePickerLauncher =
        registerForActivityResult(PickImagesContract()) { uris ->
            onImagesPicked(uris)
        }

    /**
     * Copies each uri to a file on a background dispatcher and skips failed copies. The loop
     * breaks once the list holds more than 12 entries, so at most 13 paths are kept. Gallery
     * images carry no device degrees and open without the scene transition.
     */
    private fun onImagesPicked(uris: List<Uri>?) {
        if (!uris.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.Default) {
                val resultUriList = ArrayList<String>()
                for (uri in uris) {
                    FileUtils.copyUriToFile(App.instance, uri)?.let { resultUriList.add(it) }
                    if (resultUriList.size > 12) break
                }
                showResult(resultUriList, null, false)
            }
        }
    }


    /**
     * Compresses all inputs with Luban, then indexes degrees by each compressed file's position,
     * which relies on Luban returning one file per input in the same order. The rotation applied
     * is EXIF rotation plus device rotation, modulo 360. For example, EXIF ROTATE_90 with
     * ROTATION_270 gives 360 % 360 = 0, so the file is kept as is, while ROTATE_90 with
     * ROTATION_90 gives 180 and the image is rewritten as a PNG.
     */
    private fun showResult(original: ArrayList<String>, degrees: ArrayList<Int>?, customAnim: Boolean = true) {

        lifecycleScope.launch(Dispatchers.Default) {
            val resultList = ArrayList<String>()
            val compressList = Luban.with(this@OcrCameraActivity)
                .load(original)
                .get()
            Logger.d("showResult original:${original}  compressedList:${compressList}")
            compressList.forEachIndexed { index, file ->

                val exif = ExifInterface(file)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                Logger.d("exif:${orientation}")
                val savedImageRotationDegree = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // Surface.ROTATION_* are index constants, not degrees, so they are mapped here;
                // null degrees, as from the gallery, give 0.
                val deviceRotationDegree = when (degrees?.get(index)) {
                    Surface.ROTATION_0 -> 0
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> 0
                }

                Logger.d("captured saved:${savedImageRotationDegree}")
                Logger.d("device degree :${deviceRotationDegree}")
                val key = file.absolutePath
                var finalFile: String? = key
                val deltaAngle = (deviceRotationDegree + savedImageRotationDegree) % 360
                if (deltaAngle != 0) {
                    val rotatedBitmap = FileUtils.decodeSampledBitmap(key)?.let {
                        FileUtils.rotateBitmap(it, deltaAngle)
                    }
                    finalFile = FileUtils.saveBitmapAsPng(this@OcrCameraActivity, rotatedBitmap)
                    // If decoding or saving fails, the compressed file is used unrotated.
                    if (finalFile != null && !TextUtils.isEmpty(finalFile)) {
                    } else {
                        finalFile = key
                    }
                }

                if (!TextUtils.isEmpty(finalFile)) {
                    resultList += finalFile!!
                }
            }
            // Starting the activity and reading the language bar need the main thread. Clearing
            // the lists afterwards keeps them intact while they are still being read.
            withContext(Dispatchers.Main) {
                PicTranslateActivity.Launcher.start(this@OcrCameraActivity, resultList, binding.langBar.getFromLang(), binding.langBar.getToLang(), fromSource,
                    if (customAnim) ActivityOptions.makeSceneTransitionAnimation(this@OcrCameraActivity) else null
                )
                resetMultiImages()
            }
        }
    }

    /**
     * A true input allows multiple selection. Any result other than RESULT_OK, or a null intent,
     * yields an empty list, which onImagesPicked ignores.
     */
    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            val result = if (resultCode == Activity.RESULT_OK) intent else null
            return result?.getUrisFromIntent() ?: emptyList()
        }
    }

    /**
     * Buckets the raw angle: 45–135 maps to ROTATION_90, 136–225 to ROTATION_180 and 226–315 to
     * ROTATION_270. Everything else, including 0–44, 316–359 and ORIENTATION_UNKNOWN, maps to
     * ROTATION_0; for example, 200 gives ROTATION_180. The result is pushed to CameraHelper on
     * every callback.
     */
    class OrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            var deviceDegree = Surface.ROTATION_0
            when (orientation) {
                in 45..135 -> {
                    deviceDegree = Surface.ROTATION_90
                }

                in 136..225 -> {
                    deviceDegree = Surface.ROTATION_180
                }

                in 226..315 -> {
                    deviceDegree = Surface.ROTATION_270
                }

            }
            CameraHelper.getInstance().setOrientation(deviceDegree)
        }

    }

    /**
     * Does nothing if the adapter has no selected view yet or the snap distance is null. Only the
     * horizontal component is applied, matching the horizontal layout manager.
     */
    private fun scrollAdapterToSelected(adapter: CaptureModeAdapter) {
        val view: View = adapter.selectedView ?: return
        val snapDistance: IntArray? = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
        if (snapDistance != null) {
            if (snapDistance[0] != 0) {
                binding.modeRecyclerView.scrollBy(snapDistance[0], 0)
            }
        }
    }

    /**
     * The mode rule lives in CaptureModeConfig; this checks the current carousel index against it.
     */
    private fun isMultiMode(): Boolean {
        return translationModule.isMultiMode(selectedMode)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * Opens the record screen without finishing this one, so back returns to the camera.
     */
    private fun onHistoryClick(view: View?) {
        PicTranslationRecordActivity.Launcher.start(this)
    }


}
