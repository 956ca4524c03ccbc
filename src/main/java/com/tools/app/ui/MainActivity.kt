/*
 * Drives a translation screen: a text input, a language bar, a voice bar, a camera button and a
 * popup of further tools, shown above a history list that comes from the database. Typed text and
 * voice clips go to BaiduTranslator, picked images are compressed with Luban and passed to
 * PicTranslateActivity, and text results are written to the Translate table through
 * saveTranslation. The list is never refreshed by hand; it redraws by collecting the table's flow.
 * For users who are not VIP, VipActivity opens first, and the permission request, the update check
 * and the handling of an incoming URI run only after this screen is paused and then resumed. A
 * global layout listener lifts the input panel above the soft keyboard.
 */
package com.tools.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.`fun`.report.sdk.FunReportSdk
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.audio.SystemTtsManager
import com.tools.app.base.BaseActivity
import com.tools.app.common.DataSource
import com.tools.app.common.FileUtils
import com.tools.app.common.ViewUtils
import com.tools.app.common.checkVip
import com.tools.app.common.getUrisFromIntent
import com.tools.app.common.isDisabledFeature
import com.tools.app.common.isProUser
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.ErrorCallback
import com.tools.app.request.ListCallback
import com.tools.app.request.ListItem
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.ui.adapter.HomeTextAdapter
import com.tools.app.ui.dialog.LanguageDialog
import com.tools.app.ui.dialog.MeDialog
import com.tools.app.ui.view.LangBar
import com.tools.app.ui.view.fromLang
import com.tools.app.ui.view.toLang
import com.tools.app.utils.KeyboardUtils
import com.tools.app.utils.Logger
import com.tools.pay.PaySdk
import app.ui.binding.MainScreenBinding
import app.ui.binding.PopBinding
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import top.zibin.luban.Luban

class MainActivity : BaseActivity() {
    private val binding by lazy { MainScreenBinding.inflate(layoutInflater) }
    /**
     * Tapping a history row opens the language dialog with the row's source language fixed.
     * Picking a target first overwrites the same row, by its id, with a placeholder text. It then
     * translates again into that row, so the old result never sits next to the new one.
     */
    private val textAdapter = HomeTextAdapter { translate ->
        // 点击列表项 -> 更改语言重译
        LanguageDialog(
            this, translate.srcLang, translate.dstLang,
            DataSource.languages + DataSource.items
        ) { _: String, to: String ->
            saveTranslation(translate.srcText, "翻译中...", translate.srcLang, to, null, translate.id)
            translateText(translate.srcText, translate.srcLang, to, translate.id)
        }.setLangBarVisible(false)
            .setSideVisible(true)
            .setFromSelected(false)
            .show()
    }
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always gets the toast and never exits.
     */
    private var lastBackPressedTime: Long = 0

    companion object {
        /**
         * Passing null for uri and type clears both. A non-null uri is read later by
         * handleIntentData and opens DocActivity.
         */
        fun start(context: Context, uri: Uri? = null, type: String? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.setDataAndType(uri, type)
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, such as the application or a service.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The exit transition is put on the window before super.onCreate and before
        // setContentView.
        val fade = Fade()
        window.exitTransition = fade
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        initView()
        initData()
    }

    override fun onDestroy() {
        // Stops pending translation requests and frees the TTS engine before the activity is torn
        // down, so later callbacks do not write into a destroyed screen.
        BaiduTranslator.cancelAll()
        SystemTtsManager.release()
        super.onDestroy()
    }

    override fun isLightStatusBar(): Boolean = true

    override fun isTransparentStatusBar(): Boolean = true

    private fun initData() {
        // Reading the instance here creates the database early, before the flows and DAO calls
        // below use it.
        AppDatabase.instance
        SystemTtsManager.init()
        lifecycleScope.launch {
            // Fetches user info again on every return to RESUMED, so the VIP card follows
            // purchases made on other screens.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.fetchUserInfo()
            }
        }
        // 观察用户信息变化
        lifecycleScope.launch {
            // collectLatest drops an older update still being handled when a new one arrives. Only
            // the latest state decides whether the card shows.
            PaySdk.userInfoFlow.collectLatest {
                binding.vipCard.visibility = if (!PaySdk.isVip()) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            // The history list follows the table. Any insert, update or delete by saveTranslation
            // or deleteByIds reaches the adapter here.
            AppDatabase.instance.translateDao.getAllFlow().collectLatest { translates ->
                textAdapter.setItems(translates)
            }
        }
        // lifecycleScope runs on the main dispatcher in immediate mode, so this block registers
        // its observer before VipActivity.start below causes the pause.
        if (!PaySdk.isVip()) {
            lifecycleScope.launch {
                // 等待页面暂停后再次恢复时继续
                suspendCancellableCoroutine<Unit> { continuation ->
                    var isPaused = false
                    val observer = object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            // A resume alone is ignored. Example: create, then ON_RESUME with
                            // isPaused false, so nothing happens; VipActivity covers the screen,
                            // giving ON_PAUSE; the user comes back, giving ON_RESUME, and only
                            // then checkPermissionAndStart runs.
                            if (event == Lifecycle.Event.ON_PAUSE) {
                                isPaused = true
                            } else if (event == Lifecycle.Event.ON_RESUME) {
                                if (isPaused) {
                                    // The observer removes itself before resuming the
                                    // continuation, so later pause and resume cycles do not run
                                    // the start-up work again.
                                    lifecycle.removeObserver(this)
                                    continuation.resumeWith(runCatching { checkPermissionAndStart() })
                                }
                            } else if (event == Lifecycle.Event.ON_DESTROY) {
                                lifecycle.removeObserver(this)
                                // Destruction ends the wait with an exception, so the suspended
                                // coroutine does not stay pending.
                                continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
                            }
                        }
                    }
                    lifecycle.addObserver(observer)
                    // If the scope is cancelled first, the observer is removed, so it does not
                    // outlive the coroutine.
                    continuation.invokeOnCancellation { lifecycle.removeObserver(observer) }
                }
            }
            VipActivity.start(this, "start")
        } else {
            checkPermissionAndStart()
        }
    }

    /**
     * Users for whom isProUser() returns true are asked for the phone state and storage
     * permissions first. The update check runs in the callback given to PermissionTool. Everyone
     * else goes straight to the update check.
     */
    private fun checkPermissionAndStart() {
        if (isProUser()) {
            // 申请权限
            requestPermissions {
                // 申请权限后检查更新
                checkAppUpdate()
            }
        } else {
            checkAppUpdate()
        }
    }

    private fun requestPermissions(callback: () -> Unit) {
        PermissionTool.requestPermissions(
            this, arrayOf(
                Manifest.permission.READ_PHONE_STATE to getString(R.string.permission_apply_phone_state),
                Manifest.permission.WRITE_EXTERNAL_STORAGE to getString(R.string.permission_apply_external_storage)
            ), callback
        )
    }

    /**
     * It also opens any URI that came with the launch intent, so on first start that URI is
     * handled only after the VIP and permission steps above.
     */
    private fun checkAppUpdate() {
        // 处理intent数据
        handleIntentData()
        FunReportSdk.b().a()
        // The app update client is asked only when isDisabledFeature() returns true.
        if (isDisabledFeature()) {
            JosApps.getAppUpdateClient(this).checkAppUpdate(this, object : CheckUpdateCallBack {
                override fun onUpdateInfo(intent: Intent?) {
                    if (intent == null) {
                        return
                    }
                    val activity: Activity = this@MainActivity
                    try {
                        // The update info is read from the "updatesdk_update_info" extra. A dialog
                        // is shown only when that extra is an ApkUpgradeInfo. Any error while
                        // reading it is swallowed.
                        val serializable = intent.getSerializableExtra("updatesdk_update_info")
                        if (serializable is ApkUpgradeInfo) {
                            JosApps.getAppUpdateClient(activity)
                                .showUpdateDialog(activity, serializable, false)
                        }
                    } catch (ignored: Throwable) {
                    }
                }

                // The market and store callbacks are left empty, so their errors are ignored.
                override fun onMarketInstallInfo(intent: Intent?) {
                }

                override fun onMarketStoreError(retCode: Int) {
                }

                override fun onUpdateStoreError(retCode: Int) {
                }
            })
        }
    }

    private fun handleIntentData() {
        val uri = intent?.data
        if (uri != null) {
            DocActivity.start(this, uri)
        }
    }

    /**
     * setIntent replaces the stored intent, so handleIntentData reads the new URI and not the one
     * the activity was first created with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }

    override fun onBackPressed() {
        // An open voice bar takes the back press first.
        if (binding.voiceBar.dismissIfShowing()) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // A second press within 2000 ms exits. Example: a press at 10000 shows the toast; a press
        // at 11500 (gap 1500) exits; a press at 12500 instead (gap 2500) shows the toast again and
        // resets the timer.
        if (currentTime - lastBackPressedTime > 2000) {
            ViewUtils.showToast(R.string.click_again_to_exit)
            lastBackPressedTime = currentTime
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // 根据窗口insets设置顶部padding
        binding.rootView.setOnApplyWindowInsetsListener { _, windowInsets: WindowInsets ->
            binding.rootView.setPadding(
                0, WindowInsetsCompat.toWindowInsetsCompat(windowInsets).getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0
            )
            // The listener removes itself after the first insets, so the status bar padding is
            // applied once and later insets changes do not change it.
            binding.rootView.setOnApplyWindowInsetsListener(null)
            windowInsets
        }
        // 设置按钮
        binding.setting.setOnClickListener {
            FunReportSdk.b().g("home_setting")
            val meDialog = MeDialog(this)
            meDialog.show()
        }
        // VIP Banner 点击事件
        binding.vipCard.setOnClickListener {
            VipActivity.start(this, "banner")
        }
        // 设置清除按钮
        binding.clear.setOnClickListener {
            binding.input.setText("")
        }
        // Together with maxLines, this lets the text wrap over up to 5 lines. The raw input type
        // only sets the keyboard type.
        binding.input.setHorizontallyScrolling(false)
        binding.input.maxLines = 5
        binding.input.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // mutate() gives this view its own drawable state, so changing the corner radius does not
        // change other views that share the same background. The cast requires the background to
        // be a GradientDrawable.
        val roundDrawable = binding.input.background.mutate() as GradientDrawable
        binding.input.setOnTouchListener { _, event  ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                FunReportSdk.b().g("home_text")
            }
            // Returning false leaves the touch to the EditText, so focus and the cursor work as
            // usual.
            return@setOnTouchListener false
        }
        // 监听文本输入变化
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The input is pill shaped (30dp corners) on one line, and gets 15dp corners once
                // it wraps to 2 or more lines.
                if (binding.input.lineCount >= 2) {
                    roundDrawable.cornerRadius = ViewUtils.dpToPx(15f).toFloat()
                } else {
                    roundDrawable.cornerRadius = ViewUtils.dpToPx(30f).toFloat()
                }
                if (binding.input.text.toString().isEmpty()) {
                    binding.clear.visibility = View.GONE
                } else {
                    binding.clear.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 设置文本翻译按钮
        binding.translate.setOnClickListener {
            FunReportSdk.b().g("text_trans")
            val srcText = binding.input.text.toString().trim()
            // Input that is blank after trim does nothing. Non-blank input still has to pass
            // checkVip with the "text" key.
            if (srcText.isEmpty()) {
                return@setOnClickListener
            }
            checkVip(this, "text") {
                binding.input.setText("")
                binding.input.clearFocus()
                KeyboardUtils.hideKeyboard(binding.input)
                val fromLang = binding.langBar.fromLang
                val toLang = binding.langBar.toLang
                // With id 0 a new row is inserted holding a placeholder. The id returned by
                // saveRecord is then used by translateText to overwrite that row with the result,
                // or to delete it on failure.
                val id = saveTranslation(srcText, "翻译中...", fromLang, toLang, null, 0)
                // 发起翻译请求
                translateText(srcText, fromLang, toLang, id)
            }
        }
        // 设置历史列表与语言栏
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = textAdapter
        binding.langBar.setFunction("home")
        // 设置语音按钮
        binding.voice.setOnClickListener {
            FunReportSdk.b().g("home_voice")
            // The voice bar starts with the current languages, and any change made in it is
            // written back to the language bar.
            binding.voiceBar.setLanguages(
                binding.langBar.fromLang,
                binding.langBar.toLang,
                object : LangBar.LanguageChangeCallback {
                    override fun onLanguageChanged(fromLang: String, toLang: String) {
                        binding.langBar.fromLang = fromLang
                        binding.langBar.toLang = toLang
                    }
                })
            binding.voiceBar.show()
        }
        binding.voiceBar.setCallback { path ->
            if (path.isNotEmpty()) {
                checkVip(this, "voice") {
                    translateAudio(path)
                }
            }
        }
        // 拍照翻译
        binding.camera.setOnClickListener {
            FunReportSdk.b().g("home_camera")
            OcrCameraActivity.start(this, "CAMERA")
        }
        // 更多按钮
        binding.more.setOnClickListener {
            FunReportSdk.b().g("home_more")
            showMorePopup()
        }

        val content = window.decorView.findViewById<View>(android.R.id.content)
        content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private val visibleFrame = Rect()

            override fun onGlobalLayout() {
                // 获取当前可见区域（屏幕可用高度）
                content.getWindowVisibleDisplayFrame(visibleFrame)
                // Keyboard height is the content height minus the bottom of the visible frame.
                // Example: height 2000 and bottom 1200 gives 800, which is more than 300 (15%), so
                // the keyboard counts as shown; bottom 1950 gives 50, so it counts as hidden.
                val screenHeight = content.height
                // 键盘高度：视图高度 - 可见区域底部
                val keyboardHeight = screenHeight - visibleFrame.bottom

                val isKeyboardVisible = keyboardHeight > screenHeight * 0.15
                // This runs on every layout pass, not only when the keyboard changes, so the
                // handler has to give the same result when called again.
                onKeyboardVisibilityChanged(keyboardHeight, isKeyboardVisible)
            }
        })
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts the request and
     * returns false at once, so the caller has to try again after the user answers.
     */
    fun hasRecordAudioPermission(): Boolean {
        val permission = Manifest.permission.RECORD_AUDIO
        if (PermissionTool.hasPermission(permission)) {
            return true
        }
        val desc = getString(R.string.permission_apply_audio)
        PermissionTool.requestPermission(
            this, permission, desc
        ) { isDenied: Boolean ->
            if (isDenied) {
                val pubMsgDia = MessageDialog(this@MainActivity)
                val messageDialog = pubMsgDia.setContent(getString(R.string.permission_to_settings, "录音"))
                messageDialog.setRightButton(getString(R.string.go_to_setting)
                ) { PermissionTool.openAppSettings() }.show()
            } else {
                ViewUtils.showToast(R.string.please_allow_audio_record_permission)
            }
        }
        return false
    }

    private fun onKeyboardVisibilityChanged(keyboardHeight: Int, isVisible: Boolean) {
        Logger.d("onKeyboardVisibilityChanged keyboardHeight=$keyboardHeight isVisible=$isVisible")
        // While the keyboard is up, the panel moves up by the keyboard's height and the translate
        // button takes the place of the function buttons.
        if (isVisible) {
            // 键盘弹起时的处理
            binding.panel.translationY = -keyboardHeight.toFloat()
            binding.funcGroup.visibility = View.GONE
            binding.translate.visibility = View.VISIBLE
        } else {
            // 键盘收起时的处理
            binding.panel.translationY = 0f
            binding.funcGroup.visibility = View.VISIBLE
            binding.translate.visibility = View.GONE
        }
    }

    /**
     * Registered as a property initializer, so it is in place before the activity is STARTED, as
     * registerForActivityResult requires. The Boolean input sets EXTRA_ALLOW_MULTIPLE, and a
     * result other than RESULT_OK gives an empty list.
     */
    private val imagePickerLauncher = registerForActivityResult(object : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            return (if (resultCode == Activity.RESULT_OK) intent else null)?.let { it.getUrisFromIntent() }
                ?: emptyList()
        }
    }) { uris ->
        if (uris.isNullOrEmpty()) {
            return@registerForActivityResult
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val paths = ArrayList<String>()
            for (uri in uris) {
                // URIs that fail to copy are skipped. The check comes after the add, so at most 13
                // paths are kept.
                val path = FileUtils.copyUriToFile(App.instance, uri)
                path?.let { paths.add(it) }
                if (paths.size > 12) {
                    break
                }
            }
            lifecycleScope.launch(Dispatchers.IO) {
                // If Luban compression throws, the list is empty and no screen opens.
                val list = runCatching {
                    Luban.with(this@MainActivity)
                        .load(paths).get()
                }.getOrNull() ?: emptyList()
                if (list.isNotEmpty()) {
                    PicTranslateActivity.start(
                        this@MainActivity, ArrayList(list.map { it.absolutePath }), binding.langBar.fromLang,
                        binding.langBar.toLang, "photo", null
                    )
                }
            }
        }
    }

    /**
     * A positive id whose row still exists is updated in place. A missing row or an id of 0 gets a
     * new Translate. The id is copied onto the record either way, and the value returned by
     * saveRecord is given back to the caller.
     */
    private fun saveTranslation(
        srcText: String, dstText: String, fromLang: String, toLang: String,
        targetTTSPath: String?, id: Long
    ): Long {
        var translate: Translate?
        if (id > 0) {
            translate = AppDatabase.instance.translateDao.getById(id)
            if (translate == null) {
                translate = Translate()
            }
        } else {
            translate = Translate()
        }
        translate.id = id
        translate.srcLang = fromLang
        translate.dstLang = toLang
        translate.srcText = srcText
        translate.dstText = dstText
        // The note field holds the TTS path, or "" when there is none.
        translate.note = targetTTSPath ?: ""
        return AppDatabase.instance.translateDao.saveRecord(translate)
    }

    private fun translateText(query: String, fromLang: String, toLang: String, id: Long) {
        BaiduTranslator.translate(query, toLang, object : ListCallback {
            // All result items are joined with spaces and written over the placeholder row that
            // has the same id.
            override fun onList(from: String, to: String, result: List<ListItem>) {
                // 保存翻译结果
                saveTranslation(
                    query, result.joinToString(" ") { it.text }, fromLang, toLang,
                    null, id
                )
            }

            // onFinish is treated as failure here: a toast is shown and the placeholder row is
            // deleted, so it does not stay in the list as "翻译中...".
            override fun onFinish() {
                ViewUtils.showToast(R.string.translate_fail)
                AppDatabase.getInstance().translateDao.deleteByIds(listOf(id))
            }
        })
    }

    private fun translateAudio(path: String) {
        val from = binding.langBar.fromLang
        val to = binding.langBar.toLang
        showLoading(getString(R.string.translate_ing))
        BaiduTranslator.speechTranslate(path, from, to, object : ErrorCallback {
            // The speech result arrives through onError and is saved as a new row (id 0), together
            // with its TTS path. The loading dialog is hidden on both paths.
            override fun onError(result: SpeechTranslateResult) {
                hideLoading()
                saveTranslation(result.source, result.target, from, to, result.targetTTSPath, 0)
            }

            override fun onFinish() {
                ViewUtils.showToast(R.string.audio_translate_fail)
                hideLoading()
            }
        })
    }

    private fun showMorePopup() {
        val popupWindow = PopupWindow(this)
        val popBinding = PopBinding.inflate(LayoutInflater.from(this))
        popBinding.pic.setOnClickListener {
            FunReportSdk.b().g("home_more_photo")
            popupWindow.dismiss()
            imagePickerLauncher.launch(true)
        }
        popBinding.doc.setOnClickListener {
            FunReportSdk.b().g("home_more_doc")
            popupWindow.dismiss()
            DocActivity.start(this)
        }
        popBinding.chat.setOnClickListener {
            FunReportSdk.b().g("home_more_chat")
            popupWindow.dismiss()
            startActivity(Intent(this, ChatActivity::class.java))
        }
        popBinding.realtime.setOnClickListener {
            FunReportSdk.b().g("home_more_realtime")
            popupWindow.dismiss()
            startActivity(Intent(this, RealtimeActivity::class.java))
        }
        // The content starts 260dp lower and slides up into place.
        popBinding.root.translationY = ViewUtils.dpToPx(260f).toFloat()
        popBinding.root.animate().translationY(0f).start()
        popupWindow.contentView = popBinding.root
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // 获取more按钮的位置
        val location = intArrayOf(0, 0)
        binding.more.getLocationOnScreen(location)
        // 弹出Popup窗口，设置位置在more按钮的上方
        setWindowAlpha(0.7f)
        // Placed 40dp to the left of and 280dp above the more button's position on screen.
        popupWindow.showAtLocation(
            binding.more,
            Gravity.NO_GRAVITY,
            location[0] - ViewUtils.dpToPxInt(40),
            location[1] - ViewUtils.dpToPxInt(280)
        )
        // Dismissal by any path, whether an item click or an outside touch, restores the window
        // from the 0.7 dim.
        popupWindow.setOnDismissListener {
            setWindowAlpha(1.0f)
        }
    }

    private fun setWindowAlpha(alpha: Float) {
        val window: Window = this.window
        val lp = window.attributes
        lp.alpha = alpha
        // Assigning the attributes back is what makes the window apply the new alpha.
        window.attributes = lp
    }
}
