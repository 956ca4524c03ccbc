/*
 * Runs a home screen whose buttons open the translation, document, realtime, OCR camera, recording
 * and VIP screens, and whose list shows recent translations. Picked gallery images go from the
 * picker contract to onImagesPicked, which copies them to local files, then to
 * processPickedImages, which rotates each one by its EXIF orientation and hands the paths to
 * CaptureResultActivity. Two coroutines in lifecycleScope keep the VIP title and the history list
 * in step with their flows. The binding is inflated once and shared by every method.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.util.Pair
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.tools.app.App
import com.tools.app.base.BaseFragment
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import com.tools.app.common.getUrisFromIntent
import com.tools.app.common.isFeatureOff
import com.tools.app.common.isPromotionUser
import com.tools.app.common.setOnClick as setOnClickListeners
import com.tools.app.common.setRoundRadius
import app.ui.binding.HomeFragmentBinding
import com.tools.app.db.AppDatabase
import com.tools.app.ui.adapter.HistoryAdapter
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Deprecated("not use")
class HomeFragment : BaseFragment() {

    /**
     * Inflated on first access and kept for the fragment's lifetime, so onCreateView returns the
     * same root view on each call.
     */
    private val mBinding by lazy { HomeFragmentBinding.inflate(layoutInflater) }
    private val adapter = HistoryAdapter()

    /**
     * Registered as a field initializer so it exists before the fragment is started, as the
     * Activity Result API requires.
     */
    private val imagePicker = registerForActivityResult(PickImagesContract()) { uris ->
        onImagesPicked(uris)
    }


    /**
     * Asks for several images through ACTION_PICK; a cancelled result, a missing intent or a null
     * from getUrisFromIntent all give an empty list.
     */
    class PickImagesContract : ActivityResultContract<Void?, List<Uri>>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            if (resultCode != Activity.RESULT_OK || intent == null) return emptyList()
            return intent.getUrisFromIntent() ?: emptyList()
        }
    }

    /**
     * Uris that fail to copy give a null or blank path and are skipped. The size check runs after
     * each add, so the loop stops once 13 paths are kept: 20 readable picks give 13 paths.
     */
    private fun onImagesPicked(uris: List<Uri>?) {
        if (uris.isNullOrEmpty()) return
        val paths = mutableListOf<String>()
        for (u in uris) {
            val path = FileUtils.copyUriToFile(App.instance, u)
            if (!path.isNullOrBlank()) paths.add(path)
            if (paths.size > 12) break
        }
        if (paths.isNotEmpty()) processPickedImages(paths)
    }

    /**
     * Passes the input and mic views with their transition names as shared elements; only the int
     * argument differs from the voice handler (0 here, 1 there).
     */
    private fun onTextTranslateClick(binding: HomeFragmentBinding, view: View) {
        TranslateActivity.Launcher.startWithShared(
            hostActivity, 0, Pair(binding.input, binding.input.transitionName),
            Pair(binding.mic, binding.mic.transitionName)
        )
    }

    private fun onVoiceTranslateClick(binding: HomeFragmentBinding, view: View) {
        TranslateActivity.Launcher.startWithShared(
            hostActivity, 1, Pair(binding.input, binding.input.transitionName),
            Pair(binding.mic, binding.mic.transitionName)
        )
    }

    private fun onPickImagesClick(view: View) {
        // Reports the event before opening the picker; the null input is ignored by
        // PickImagesContract.
        FunReportSdk.b().g("t_p_c")
        imagePicker.launch(null)
    }

    private fun onOcrCameraClick(view: View) {
        OcrCameraActivity.launch(requireContext(), "CAMERA")
    }

    private fun onRecordClick(view: View) {
        RecordActivity.start(hostActivity, "TEXT")
    }

    private fun onVipClick(view: View) {
        VipActivity.start(hostActivity)
    }

    /**
     * VIP users and non-promotion users get the hot badge. Only non-VIP promotion users get the
     * free badge. Because onResume calls this, it follows the current PaySdk state.
     */
    private fun updateBadge() {
        val binding = mBinding
        if (PaySdk.isVip() || (!isPromotionUser())) {
            binding.captureBadge.imageAssetsFolder = "badge_hot/images"
            binding.captureBadge.setAnimation("badge_hot/data.json")
        } else {
            binding.captureBadge.imageAssetsFolder = "badge_free/images"
            binding.captureBadge.setAnimation("badge_free/data.json")
        }
    }

    override fun onFirstShow() {
        super.onFirstShow()
        with(mBinding.captureBadge) {
            // Posted on the badge view with a 200 ms delay, so playback starts on the main thread
            // after the view is attached.
            postDelayed({
                mBinding.captureBadge.playAnimation()
            }, 200)
        }
    }

    override fun onVisible() {
        super.onVisible()
        FunReportSdk.b().g("home_f_p")
    }

    override fun onResume() {
        super.onResume()
        updateBadge()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.title.append(" ")
        mBinding.recentlyScroll.setRoundRadius(20f)
        mBinding.recentlyScroll.layoutManager = LinearLayoutManager(hostActivity)
        mBinding.recentlyScroll.adapter = adapter
        mBinding.input.setOnClickListener {
            onTextTranslateClick(mBinding, it)
        }
        mBinding.mic.setOnClickListener {
            onVoiceTranslateClick(mBinding, it)
        }
        // The aliased setOnClick gives both views one shared action; the same is done for realtime
        // and for road/menu.
        setOnClickListeners(mBinding.doc, mBinding.doc2) {
            val activity = hostActivity
            activity.startActivity(Intent(activity, DocActivity::class.java))
        }
        setOnClickListeners(mBinding.realtime, mBinding.realtime2) {
            val activity = hostActivity
            activity.startActivity(Intent(activity, RealtimeActivity::class.java))
        }
        mBinding.picture.setOnClickListener {
            onPickImagesClick(it)
        }
        mBinding.capture.setOnClickListener {
            onOcrCameraClick(it)
        }

        // Unlike the capture button, this launches the OCR camera without a mode string.
        setOnClickListeners(mBinding.road, mBinding.menu) { OcrCameraActivity.launch(requireContext()) }
        mBinding.more.setOnClickListener {
            onRecordClick(it)
        }

        mBinding.vipTitle.setOnClickListener {
            onVipClick(it)
        }
        // No else branch, so when the feature is on both views keep the visibility set in the
        // layout.
        if (isFeatureOff()) {
            mBinding.qqStore.visibility = View.VISIBLE
            mBinding.normal.visibility = View.GONE
        }
        lifecycleScope.launch {
            // collectLatest drops an unfinished update when newer user info arrives; null user
            // info counts as non-VIP and shows the title.
            PaySdk.userInfoFlow.collectLatest {
                mBinding.vipTitle.visibility = if (it != null && it.isVip) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }

        lifecycleScope.launch {
            AppDatabase.instance.translateDao.getAllFlow().collectLatest {
                // Pad the recent list with welcome entries up to three items
                if (it.size < 3) {
                    // With 1 saved translation this adds 2 welcome entries, for 3 in total; with
                    // none it adds 3. take returns fewer if the welcome list is shorter.
                    val needs = it + DataSource.welcomeTranslates.take(3 - it.size)
                    adapter.setTranslates(needs.toMutableList())
                } else {
                    adapter.setTranslates(it.toMutableList())
                }
            }
        }
    }

    /**
     * Blank paths are skipped. Any other EXIF orientation, flips included, maps to 0 and keeps the
     * original file. For ORIENTATION_ROTATE_90 the image is decoded, turned 90 degrees and saved
     * as a PNG.
     */
    private fun processPickedImages(paths: MutableList<String>) {
        Logger.d("show: $paths")
        val mergedList = mutableListOf<String>()
        for (path in paths) {
            if (path.isBlank()) {
                continue
            }
            val exif = ExifInterface(File(path))
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            Logger.d("captured saved:$degree")

            val savePath: String? = if (degree == 0) {
                path
            } else {
                val bitmap = FileUtils.decodeSampledBitmap(path)
                val after = if (bitmap != null) {
                    FileUtils.rotateBitmap(bitmap, degree)
                } else {
                    null
                }
                val rotatedPath = FileUtils.saveBitmapAsPng(requireContext(), after)
                // If saving gives an empty path, the original unrotated path is used, so the image
                // still reaches the result screen.
                if (!TextUtils.isEmpty(rotatedPath)) {
                    rotatedPath
                } else {
                    path
                }
            }
            if (!TextUtils.isEmpty(savePath)) {
                savePath?.let {
                    mergedList.add(it)
                }
            }
        }
        // Called even when no path survived, so the result screen can receive an empty list.
        CaptureResultActivity.start(
            hostActivity,
            ArrayList(mergedList),
            "TRANSLATE",
            "PICTURE"
        )
    }
}
