/*
 * Runs a translation screen that takes typed text or recorded speech, sends it to BaiduTranslator,
 * shows the source and result, and saves each shown result through the Translate DAO. The launch
 * type extra picks the path in onCreate: typed input, the voice dialog, or an already stored
 * Translate. Typed input flows through the editor action into translateText, voice through
 * showVoiceDialog into translateAudio, and both end in showResult. The top bar's language pair is
 * shared state that every request and saved record reads when it runs.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.transition.Fade
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.isVisible
import app.ui.binding.ActivityTranslateBinding
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.MainThread
import com.tools.app.base.BaseActivity
import com.tools.app.common.checkVip
import com.tools.app.common.copyText
import com.tools.app.common.dpToPxF as dp2px
import com.tools.app.common.isFastClick
import com.tools.app.common.isTranslateSpeakable
import com.tools.app.common.setOnClick as setClickListenerCheck
import com.tools.app.common.speakTranslate
import com.tools.app.common.showToast as toast
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.ErrorCallback
import com.tools.app.request.ListCallback
import com.tools.app.request.ListItem
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.ui.dialog.VoiceInputDialog
import com.tools.app.utils.KeyboardUtils

//文本语音翻译页面
@Deprecated("not use")
class TranslateActivity : BaseActivity() {
    private val binding by lazy { ActivityTranslateBinding.inflate(layoutInflater) }

    /**
     * Read once from the launch intent; a missing "type" extra falls back to TYPE_TEXT, so a plain
     * start opens the keyboard path.
     */
    private val type by lazy { intent.getIntExtra("type", TYPE_TEXT) }

    companion object Launcher {
        private const val TYPE_TEXT = 0
        private const val TYPE_VOICE = 1
        private const val TYPE_DATA = 2

        /**
         * Sends a stored record under "data" with TYPE_DATA; onCreate reads it back with
         * getSerializableExtra and shows it only if it is a Translate.
         */
        fun startWithTranslate(context: Context, translate: Translate) {
            val intent = Intent(context, TranslateActivity::class.java).apply {
                putExtra("data", translate)
                putExtra("type", TYPE_DATA)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithShared(context: Activity, type: Int, vararg shareViewPair: Pair<View, String>) {
            val intent = Intent(context, TranslateActivity::class.java)
            intent.putExtra("type", type)
            val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(context, *shareViewPair).toBundle()
            ContextCompat.startActivity(context, intent, bundle)
        }
    }

    private fun initViews() {
        binding.run {
            record.setOnClickListener(::onRecordClick)
            mic.setOnClickListener(::onMicClick)
            clear.setOnClickListener { onClearClick(binding, it) }
            input.run {
                setHorizontallyScrolling(false)
                maxLines = 5
                setRawInputType(InputType.TYPE_CLASS_TEXT)
                // The input's background must be a GradientDrawable, or this cast throws; the
                // watcher below reshapes this same drawable.
                val bg = background as GradientDrawable
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // Two or more lines give a 10dp corner radius, one line gives 30dp; empty text
                    // shows mic and hides clear, any text does the reverse.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (input.lineCount >= 2) {
                            bg.cornerRadius = dp2px(10F)
                        } else {
                            bg.cornerRadius = dp2px(30F)
                        }
                        val hideClear = input.text.toString().isEmpty()
                        clear.isVisible = !hideClear
                        mic.isVisible = hideClear
                    }
                })
                // Only IME_ACTION_DONE is handled. Blank or whitespace-only text shows a toast and
                // consumes the action. Otherwise the trimmed text goes to translateText after
                // checkVip, and a true flag only adds the pay report.
                setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val q = input.text.toString().trim()
                        if (q.isEmpty()) {
                            toast(R.string.plz_input_words)
                            return@setOnEditorActionListener true
                        }
                        checkVip(this@TranslateActivity) {
                            if (it) { FunReportSdk.b().g("pay_dj_s") }
                            translateText(q)
                        }
                    }
                    false
                }
            }
        }
    }

    private fun onMicClick(view: View) {
        // A source language of "auto" is swapped for the zh→en pair before the dialog opens,
        // because the dialog is given the source language.
        KeyboardUtils.hideSoftInput(binding.input)
        with(binding.topBar) {
            if (srcLanguage == "auto") {
                srcLanguage = "zh"
                dstLanguage = "en"
            }
        }
        showVoiceDialog()
    }

    private fun onRecordClick(view: View) {
        RecordActivity.start(this, "TEXT")
    }

    /**
     * Setting empty text fires the watcher above, which hides clear and shows mic again.
     */
    private fun onClearClick(binding_: ActivityTranslateBinding, view: View) = binding_.run {
        input.setText("")
    }


    private fun onCopyClick(text: String, view: View) {
        copyText(text)
    }

    /**
     * A new result uses note = null and id = 0; a stored record passes its own note and id. The
     * record takes its language pair from the top bar when this runs.
     */
    private fun showResult(
        srcText: String,
        dstText: String,
        note: String? = null,
        id: Long = 0L
    ) {
        with(binding) {
            contentLayout.isVisible = true
            source.text = srcText
            target.text = dstText

            val ts = Translate()
            ts.id = id
            ts.srcLang = topBar.srcLanguage
            ts.dstLang = topBar.dstLanguage
            ts.srcText = srcText
            ts.dstText = dstText
            note?.let {
                ts.note = it
            }
            // The speak button appears only if the built record reports it is speakable; it and
            // the target text share one click handler.
            speak.isVisible = ts.isTranslateSpeakable()
            setClickListenerCheck(speak, target) {
                // Taps that isFastClick flags within the 1000 ms window are ignored, so playback
                // is not started twice.
                if (it.isFastClick(1000L)) {
                    return@setClickListenerCheck
                }
                // The first lambda loads and plays the speak animation from assets; the second
                // stops it and restores the static speak_active icon.
                ts.speakTranslate({
                    speak.setImageAssetsFolder("speak/images")
                    speak.setAnimation("speak/data.json")
                    speak.playAnimation()
                }, {
                    speak.cancelAnimation()
                    speak.setImageResource(R.drawable.speak_active)
                })
            }
            copy.setOnClickListener {
                onCopyClick(dstText, it)
            }
            // Every call inserts, including reopening a stored record, which passes its existing
            // id.
            AppDatabase.getInstance().translateDao.insert(ts)
            FunReportSdk.b().g("dj_r_p")
        }
    }

    private fun showVoiceDialog() {
        // An empty path means no audio came back; focus and the keyboard return to the text input
        // after 200 ms on the main-thread handler.
        VoiceInputDialog(this, binding.topBar.srcLanguage) { path ->
            if (path.isNotEmpty()) {
                checkVip(this@TranslateActivity) {
                    if (it) { FunReportSdk.b().g("pay_dj_s") }
                    translateAudio(path)
                }
            } else {
                MainThread.handler().postDelayed({
                    with(binding.input) {
                        requestFocus()
                        KeyboardUtils.showSoftInput(this)
                    }
                }, 200)
            }
        }.show()
    }

    private fun translateAudio(audioFile: String) {
        // onError receives the SpeechTranslateResult and shows its source, target and
        // targetTTSPath (as the note); onFinish shows the failure toast. Both clear the loading
        // state.
        showLoading(getString(R.string.translate_ing))
        BaiduTranslator.speechTranslate(
            audioFile, binding.topBar.srcLanguage,
            binding.topBar.dstLanguage, object : ErrorCallback {
                override fun onError(result: SpeechTranslateResult) {
                    hideLoading()
                    showResult(result.source, result.target, result.targetTTSPath)
                }

                override fun onFinish() {
                    toast(R.string.audio_translate_fail)
                    hideLoading()
                }
            }
        )
    }

    private fun translateText(text: String) {
        with(binding) {
            showLoading(getString(R.string.translate_ing))
            // Only the destination language is sent. The result items are joined with single
            // spaces, so items "Hello" and "world" show as "Hello world".
            BaiduTranslator.translate(
                text,
                topBar.dstLanguage,
                object : ListCallback {
                    override fun onList(
                        from: String,
                        to: String,
                        result: List<ListItem>
                    ) {
                        hideLoading()
                        showResult(
                            input.text.toString(),
                            result.joinToString(" ") { l ->
                                l.text
                            },
                        )
                    }

                    override fun onFinish() {
                        toast(R.string.translate_fail)
                        hideLoading()
                    }
                })
        }
    }

    override fun onBackPressed() {
        // Clears the input and hides the keyboard before the default back handling.
        binding.input.setText("")
        KeyboardUtils.hideKeyboard(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enter and exit fades are set on the window before super.onCreate and setContentView.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        when (type) {
            TYPE_TEXT -> {
                // Focus and the keyboard are delayed 200 ms so the view is laid out before the
                // soft input is requested.
                binding.input.postDelayed({
                    with(binding.input) {
                        requestFocus()
                        KeyboardUtils.showSoftInput(this)
                    }
                }, 200)
            }
            TYPE_VOICE -> {
                // The voice path always starts as zh→en, whatever the top bar held.
                binding.topBar.run {
                    srcLanguage = "zh"
                    dstLanguage = "en"
                }
                showVoiceDialog()
            }
            TYPE_DATA -> {
                val ts = intent.getSerializableExtra("data")
                // A missing or non-Translate extra leaves the result area hidden.
                if (ts is Translate) {
                    binding.run {
                        topBar.srcLanguage = ts.srcLang
                        topBar.dstLanguage = ts.dstLang
                        showResult(ts.srcText, ts.dstText, ts.note, ts.id)
                    }
                }
            }
        }
        // Reported once per creation, whatever the launch type.
        FunReportSdk.b().g("f_dj_c")
    }

    override fun onDestroy() {
        // Outstanding translator requests are cancelled before the screen is torn down.
        BaiduTranslator.cancelAll()
        super.onDestroy()
    }

}
