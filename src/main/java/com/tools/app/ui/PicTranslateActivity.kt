/*
 * Shows a set of images, sends each one for translation through BaiduTranslator and lets the user
 * page through the translated images, flipping any page back to the originals. On a fresh launch,
 * onCreate goes to prepareTranslating. That method either translates at once or first shows a
 * scanning animation and the VIP page. startTranslating then fills resultList and trims uriList,
 * and the flags translated and showingOriginal decide which of the two lists ImageAdapter shows. A
 * saved record skips translation: loadRecord rebuilds both lists from the database, and the save
 * button writes them back as a PicTranslation.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.`fun`.report.sdk.FunReportSdk
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.FlowEvents2
import com.tools.app.MainThread
import com.tools.app.base.BaseActivity
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.ViewUtils
import com.tools.app.common.gson
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isPromotionUser
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.DataCallback
import com.tools.app.request.TranslateRequest
import com.tools.app.ui.dialog.ContentDialog
import com.tools.app.ui.dialog.ShareDialog
import com.tools.app.ui.view.LangBar
import com.tools.app.ui.view.fromLang
import com.tools.app.ui.view.toLang
import com.tools.pay.PaySdk
import dialog.MessageDialog
import app.ui.binding.ActivityPicTranslateBinding
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray

class PicTranslateActivity : BaseActivity() {

    /**
     * Passes the image paths, both language codes and the calling page tag as extras; the optional
     * ActivityOptions bundle lets the caller supply a transition.
     */
    companion object Launcher {
        fun start(
            activity: Activity,
            uri: ArrayList<String>,
            fromLang: String,
            toLang: String,
            from: String,
            options: ActivityOptions? = null
        ) {
            val intent = Intent(activity, PicTranslateActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("fromLang", fromLang)
            intent.putExtra("toLang", toLang)
            intent.putExtra("fromPage", from)
            activity.startActivity(intent, options?.toBundle())
        }

        /**
         * A null id becomes -1, the same sentinel recordId uses for a fresh translation. This
         * launch sets no "uri" extra, so uriList starts empty.
         */
        fun startFromRecord(context: Context, id: Long?) {
            val intent = Intent(context, PicTranslateActivity::class.java)
            intent.putExtra("id", id ?: -1L)
            intent.putExtra("fromPage", "record")
            context.startActivity(intent)
        }
    }

    private val binding: ActivityPicTranslateBinding by lazy {
        ActivityPicTranslateBinding.inflate(
            layoutInflater
        )
    }
    /**
     * Kept mutable because a finished run removes failed paths from it and loadRecord appends a
     * record's paths. It is empty when the extra is absent.
     */
    private val uriList: MutableList<String> by lazy {
        intent.getStringArrayListExtra("uri")?.toMutableList() ?: mutableListOf()
    }

    private val fromPage: String by lazy {
        intent.getStringExtra("fromPage") ?: ""
    }
    /**
     * Successful results in the order they finished. Once failed paths are removed from uriList,
     * the same index in both lists refers to the same image.
     */
    private val resultList = mutableListOf<TranslateRequest>()

    /**
     * Read by the adapter only while translated is true; false means the translated images are
     * shown.
     */
    private var showingOriginal = false

    /**
     * Reset at the start of every run and set only after a run with at least one success or after
     * a record loads.
     */
    private var translated = false

    /**
     * Set once any run succeeds and never cleared. loadRecord does not set it, so leaving a
     * reopened record skips the confirmation dialog.
     */
    private var hasResults = false

    private val adapter = ImageAdapter()

    private val recordId by lazy { intent.getLongExtra("id", -1) }

    /**
     * A single Runnable instance, so onDestroy can remove exactly the callback prepareTranslating
     * posted.
     */
    private val scanTimeout = Runnable { onScanTimeout() }

    /**
     * 翻译单张图片
     * 返回null表示失败
     */
    private suspend fun translateOne(path: String): TranslateRequest? {
        // Suspends until BaiduTranslator calls back: onData resumes with the result and onFinish
        // resumes with null. The isActive checks make only the first callback count and ignore any
        // after cancellation. Languages are read from langBar at call time.
        return suspendCancellableCoroutine { continuation ->
            BaiduTranslator.picTranslate(
                path, binding.langBar.fromLang, binding.langBar.toLang,
                object : DataCallback {
                    override fun onFinish() {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }

                    override fun onData(result: TranslateRequest) {
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                }
            )
        }
    }

    private fun initViews() {
        // Adds the status bar height plus 5dp to the language bar's top margin, then removes the
        // listener, so only the first insets pass is applied.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            val bars = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.statusBars())
            binding.langBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = bars.top + ViewUtils.dpToPx(5)
            }
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }

        binding.close.setOnClickListener { onBackPressed() }

        binding.langBar.setFunction(fromPage)
        binding.langBar.setLightMode(false)
        binding.langBar.setType(1)
        binding.langBar.setFromLang(intent.getStringExtra("fromLang") ?: "auto")
        binding.langBar.setToLang(intent.getStringExtra("toLang") ?: "zh")

        // A language change calls prepareTranslating with no delay, so a non-VIP user goes
        // straight to the VIP page.
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
            override fun onLanguageChanged(from: String, to: String) {
                prepareTranslating()
            }
        })

        binding.viewPager.setAdapter(adapter)

        // The label is 1-based: moving to position 2 of 5 shows "3/5".
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.count.text = "${position + 1}/${adapter.itemCount}"
                binding.indicator.current = position
            }
        })

        binding.toggleTip.setText(if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)

        binding.translate.setOnClickListener { prepareTranslating() }
        // Stores every current path as a JSON array, the total of their file sizes and resultList
        // as JSON, which loadRecord parses back. When opened from a record, the record's id is
        // reused. Afterwards it announces the change, opens the record list and closes this
        // screen.
        binding.save.setOnClickListener {
            FunReportSdk.b().g("cam_result_save")
            if (resultList.isNotEmpty()) {
                PicTranslation().also { data ->
                    if (recordId != -1L) {
                        data.id = recordId
                    }
                    // For two images of 100 and 250 bytes, size ends at 350.
                    var size = 0L
                    data.imgPath =
                        JSONArray().also { array ->
                            uriList.forEach {
                                array.put(it)
                                size += FileUtils.getFileSize(File(it))
                            }
                        }.toString()
                    data.type = "TRANSLATE"
                    data.content = gson().toJson(resultList)
                    data.size = size
                    AppDatabase.getInstance().picTranslationDao.save(data)
                    postEvent(FlowEvents2.recordChanged)
                    PicTranslationRecordActivity.start(this)
                    finish()
                }
            }
        }
        binding.export.setOnClickListener {
            FunReportSdk.b().g("cam_result_export")
            if (resultList.isNotEmpty()) {
                ShareDialog(this, resultList, binding.viewPager.currentItem).show()
            }
        }
        // Joins every result's source text and translated text, each followed by a blank line.
        binding.text.setOnClickListener {
            FunReportSdk.b().g("cam_result_text")
            val content = StringBuilder()
            resultList.forEach {
                content.append(it.sumSrc).append("\n\n").append(it.sumDst).append("\n\n")
            }
            ContentDialog(this, content.toString()).show()
        }

        updatePageIndicator()
    }

    /**
     * VIP and promotion users translate at once. Anyone else with a positive delay sees the scan
     * animation for that many milliseconds before onScanTimeout opens the VIP page. With zero
     * delay the VIP page opens directly, and startTranslating is passed to it as the callback.
     */
    private fun prepareTranslating(delay: Long = 0L) {
        if (PaySdk.isVip() || isPromotionUser()) {
            startTranslating()
        } else {
            if (delay > 0) {
                startScanAnimation()
                MainThread.handler.postDelayed(scanTimeout, delay)
            } else {
                VipActivity.start(this, fromPage) { startTranslating() }
            }
        }
    }

    private fun onScanTimeout() {
        stopScan()
        VipActivity.start(this, fromPage) { startTranslating() }
    }

    /**
     * Over each 4-second loop the bar moves from -100dp down to screen height minus 145dp at 2 s
     * and back to 0 at 4 s. The ten scale values sit 4/9 s apart, so scaleY swings from 1 to -1
     * between about 1.78 s and 2.22 s, mirroring the bar near the turn. The set is kept in the
     * view's tag so stopScan can reach it.
     */
    private fun startScanAnimation() {
        binding.scanning.visibility = View.VISIBLE
        val height = getScreenHeight(App.instance) - ViewUtils.dpToPx(145)
        val trans = ObjectAnimator.ofFloat(
            binding.scanning,
            View.TRANSLATION_Y,
            -ViewUtils.dpToPxF(100f),
            height.toFloat(),
            0f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        val scale = ObjectAnimator.ofFloat(
            binding.scanning,
            View.SCALE_Y,
            1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f
        ).apply {
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        val set = AnimatorSet()
        set.playTogether(trans, scale)
        set.start()
        binding.scanning.tag = set
    }

    /**
     * Without a stored AnimatorSet the cast yields null and only the visibility changes.
     */
    private fun stopScan() {
        (binding.scanning.tag as? AnimatorSet)?.cancel()
        binding.scanning.visibility = View.GONE
    }

    /**
     * Disables the button and language bar so no second run can start while this one is in
     * progress. Images are translated one after another, each awaited before the next starts.
     */
    private fun startTranslating() {
        translated = false
        binding.translate.isEnabled = false
        binding.translate.visibility = View.VISIBLE
        binding.translate.setText(R.string.translate_ing)
        binding.resultGroup.visibility = View.GONE
        binding.langBar.isEnabled = false
        startScanAnimation()
        resultList.clear()
        lifecycleScope.launch {
            val failedImages = mutableListOf<String>()
            uriList.forEach {
                withContext(Dispatchers.IO) {
                    val result = translateOne(it)
                    if (result != null) {
                        resultList.add(result)
                    } else {
                        failedImages.add(it)
                    }
                }
            }
            stopScan()
            binding.translate.isEnabled = true
            binding.langBar.isEnabled = true
            // Partial success still counts. For example, with three images where the second fails,
            // resultList holds two results and uriList drops to the same two paths, so both
            // adapter modes show two pages.
            if (resultList.isNotEmpty()) {
                hasResults = true
                // 翻译成功
                binding.translate.visibility = View.GONE
                binding.resultGroup.visibility = View.VISIBLE
                translated = true
                showingOriginal = false
                uriList.removeAll(failedImages)
                adapter.notifyDataSetChanged()
                updatePageIndicator()
                binding.toggle.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
            } else {
                // 翻译失败
                binding.translate.visibility = View.VISIBLE
                binding.translate.setText(R.string.start_translate)
                binding.resultGroup.visibility = View.GONE
                // When every image failed, the dialog's only button closes the screen.
                MessageDialog(this@PicTranslateActivity)
                    .setTitle(getString(R.string.translate_fail_title))
                    .setContent(getString(R.string.pic_fail))
                    .setOneButton(getString(R.string.retry_pic)) {
                        finish()
                    }
                    .show()
            }
        }
    }

    /**
     * Does nothing before a translation exists. Otherwise it flips the mode, updates both labels
     * and reloads the pages so the adapter switches lists.
     */
    private fun toggleResult(view: View) {
        if (!translated) return
        showingOriginal = !showingOriginal
        binding.toggleTip.setText(if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)
        binding.toggle.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
        adapter.notifyDataSetChanged()
    }

    /**
     * Takes a View so it can serve as the dialog's button handler; pending requests are cancelled
     * before the screen closes.
     */
    private fun exitAfterConfirm(view: View) {
        BaiduTranslator.cancelAll()
        finish()
    }

    /**
     * Returns to the first page and sets the dot total; the counter and dots appear only when
     * there is more than one page.
     */
    private fun updatePageIndicator() {
        if (adapter.itemCount > 0) {
            binding.viewPager.setCurrentItem(0)
        }
        binding.indicator.total = adapter.itemCount
        if (adapter.itemCount > 1) {
            binding.count.visibility = View.VISIBLE
            binding.count.text = "1/${adapter.itemCount}"
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.count.visibility = View.GONE
            binding.indicator.visibility = View.GONE
        }
    }

    inner class ImageHolder(val imageView: ShapeableImageView) :
        RecyclerView.ViewHolder(imageView)

    /**
     * Page count and image source follow the same condition: translated results only while
     * translated is true and showingOriginal is false, otherwise the original paths.
     */
    inner class ImageAdapter : RecyclerView.Adapter<ImageHolder>() {

        /**
         * Each page is a full-size, center-cropped image with 20dp rounded top corners; tapping it
         * toggles between original and result.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            return ImageHolder(
                ShapeableImageView(this@PicTranslateActivity).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setTopLeftCorner(0, ViewUtils.dpToPxF(20f))
                        .setTopRightCorner(0, ViewUtils.dpToPxF(20f)).build()
                    setOnClickListener { toggleResult(it) }
                }
            )
        }

        override fun getItemCount(): Int {
            return if (translated && !showingOriginal) {
                resultList.size
            } else {
                uriList.size
            }
        }

        /**
         * Original pages load the source file, result pages load the result's pasteImgPath. Glide
         * is skipped once the activity is finishing or destroyed, because Glide rejects loads for
         * a destroyed activity.
         */
        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            if (!translated || showingOriginal) {
                val imageUri = uriList[position]
                if (!isFinishing && !isDestroyed) {
                    Glide.with(this@PicTranslateActivity)
                        .load(File(imageUri))
                        .into(holder.imageView)
                }
            } else {
                val imageUri = resultList[position]
                if (!isFinishing && !isDestroyed) {
                    Glide.with(this@PicTranslateActivity)
                        .load(File(imageUri.pasteImgPath))
                        .into(holder.imageView)
                }
            }
        }

    }

    override fun isTransparentStatusBar() = true

    override fun isLightStatusBar() = true

    /**
     * Without results back works normally. Otherwise a dialog asks for confirmation, with a
     * message that depends on whether a translation is showing, and confirming goes through
     * exitAfterConfirm.
     */
    override fun onBackPressed() {
        if (!hasResults) {
            super.onBackPressed()
            return
        }
        val content = getString(
            if (translated) {
                R.string.pic_back_prompt_save
            } else {
                R.string.pic_back_prompt
            }
        )
        val text = getString(R.string.ok)
        MessageDialog(this@PicTranslateActivity)
            .setContent(content)
            .setRightButton(text, ::exitAfterConfirm)
            .show()
    }

    /**
     * Fade transitions are set before super.onCreate. A record id loads that record; otherwise
     * translation is prepared with a 2-second scan delay for non-VIP users.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        setContentView(binding.root)
        initViews()

        if (recordId != -1L) {
            loadRecord(recordId)
        } else {
            prepareTranslating(2000)
        }

        FunReportSdk.b().g("cam_result_show")
    }

    /**
     * runCatching swallows any exception from the database read or JSON parsing, leaving the
     * screen in its starting state. A missing record just closes the screen, while a record with
     * no paths or no results is deleted and reported with a toast first. A valid record opens
     * straight into result mode, with the language bar taken from the first result.
     */
    private fun loadRecord(id: Long) {
        runCatching {
            val record = AppDatabase.getInstance().picTranslationDao.getById(id)
            if (record == null) {
                finish()
                return@runCatching
            }
            // 在这里构造整个翻译结果
            uriList.addAll(record.imagePaths)
            resultList.addAll(
                gson().fromJson(
                    record.content,
                    ParameterizedTypeImpl(TranslateRequest::class.java)
                ) ?: emptyList()
            )
            if (uriList.isEmpty() || resultList.isEmpty()) {
                AppDatabase.getInstance().picTranslationDao.deleteByIds(listOf(id))
                ViewUtils.showToast(R.string.failed_to_view_pic_record)
                finish()
                return@runCatching
            }
            // 打开结果页面
            binding.translate.visibility = View.GONE
            binding.resultGroup.visibility = View.VISIBLE
            translated = true
            showingOriginal = false
            adapter.notifyDataSetChanged()
            updatePageIndicator()
            resultList.firstOrNull()?.let {
                binding.langBar.setFromLang(it.from)
                binding.langBar.setToLang(it.to)
            }
            binding.toggle.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
        }
    }

    /**
     * Removing the pending timeout keeps the VIP page from opening after the screen is gone, and
     * any requests still running are cancelled.
     */
    override fun onDestroy() {
        MainThread.handler.removeCallbacks(scanTimeout)
        BaiduTranslator.cancelAll()
        super.onDestroy()
    }

}
