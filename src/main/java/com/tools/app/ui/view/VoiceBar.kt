/*
 * Full-screen voice-input overlay: a press on the microphone background starts recording through
 * the shared AudioRecorder instance, releasing inside the cancel icon cancels it, releasing
 * elsewhere stops it, and the finished file path goes to the callback set with setCallback. Touch
 * handling and recorder events share the recording flag, and updateState turns that flag into
 * which views are shown. setLanguages should run before the overlay is used, since it corrects the
 * pair so that a side is zh or en and stores the callback that later LangBar changes are passed on
 * to. show and dismiss slide the panel in and out and tint or clear the status bar.
 */
package com.tools.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.VoiceOverlayBinding
import com.`fun`.report.sdk.FunReportSdk
import com.jpfyg.translator.tool.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.common.DataSource
import com.tools.app.common.activity
import com.tools.app.common.getLanguageName
import com.tools.app.common.showToast
import com.tools.app.db.Language
import com.tools.app.ui.MainActivity
import com.tools.app.utils.Logger

@SuppressLint("ClickableViewAccessibility")
class VoiceBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Set only after a press that passed the permission check, so MOVE, UP and CANCEL from a
     * refused press are ignored.
     */
    private var touchActive = false
    private var recording = false

    private var callback: ((String) -> Unit)? = null
    private var languageCallback: LangBar.LanguageChangeCallback? = null

    /**
     * Screen position of the cancel icon, filled in on the first move or release; while its x is 0
     * it counts as not yet measured and is looked up again.
     */
    private val cancelLocation = intArrayOf(0, 0)

    private val binding: VoiceOverlayBinding

    init {
        inflate(context, R.layout.layout_voice_bar, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_60))

        binding = VoiceOverlayBinding.bind(this)

        binding.mask.setOnClickListener { dismiss() }
        binding.langBar.apply {
            setFunction("voice")
            setLightMode(false)
            setType(3)
            setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
                override fun onLanguageChanged(from: String, to: String) {
                    Logger.d("changeLanguage from=$from to=$to")
                    // When neither side is zh or en, the target is forced to zh. For example, ja
                    // to ko becomes ja to zh, with a toast, and the corrected pair is what gets
                    // forwarded.
                    if (from != "zh" && from != "en" && to != "zh" && to != "en") {
                        binding.langBar.toLang = "zh"
                        showToast(R.string.voice_lang_select_tip)
                    }
                    languageCallback?.onLanguageChanged(
                        binding.langBar.fromLang,
                        binding.langBar.toLang
                    )
                }
            })
        }
        // The listener returns true for every event, so the background keeps receiving the whole
        // gesture after ACTION_DOWN.
        binding.voiceBg.setOnTouchListener(MicTouchListener(context))
        // Hidden until show is called.
        visibility = GONE
    }

    private inner class MicTouchListener(private val context: Context) :
        OnTouchListener {

        inner class RecordCallback : AudioRecorder.RecorderListener {
            /**
             * Each outcome resets the tip text and the recording flag, and updateState then swaps
             * the wave and cancel icon back for the microphone icon.
             */
            override fun onError() {
                showToast(R.string.audio_record_fail)
                recording = false
                binding.voiceTip.setText(R.string.voice_bar_tip)
                updateState()
            }

            override fun onCancel() {
                recording = false
                binding.voiceTip.setText(R.string.voice_bar_tip)
                updateState()
            }

            override fun onStart() {
                recording = true
                binding.voiceTip.setText(R.string.release_to_translate)
                updateState()
            }

            /**
             * The panel starts sliding out before the path is handed on, so the callback runs
             * while the overlay is closing.
             */
            override fun onFinished(duration: Long, resultPath: String) {
                recording = false
                binding.wave.setPeak(0f)
                binding.voiceTip.setText(R.string.voice_bar_tip)
                updateState()

                dismiss()
                callback?.invoke(resultPath)
            }

            override fun onVolume(volume: Double) {
                // Scales the reported volume by 5 for the wave, so a volume of 0.2 gives a peak of
                // 1.0.
                binding.wave.setPeak((volume * 5).toFloat())
            }

            override fun onTick2(tick: Long) {}
        }

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    FunReportSdk.b().g("voice_micro")

                    val act = context
                    // Only checked when the context is MainActivity; with any other context
                    // recording starts without this check.
                    if (act is MainActivity && !act.hasRecordAudioPermission()) {
                        return true
                    }
                    touchActive = true
                    // A new listener is installed on every press, replacing the previous one on
                    // the shared recorder.
                    AudioRecorder.getInstance().setListener(RecordCallback())
                    AudioRecorder.getInstance().start2()
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!touchActive) {
                        return true
                    }
                    if (cancelLocation[0] == 0) {
                        binding.voiceCancel.getLocationOnScreen(cancelLocation)
                    }
                    // Only the icon and tip change while moving; recording carries on until
                    // release.
                    val inside = isTouchInsideOf(event, binding.voiceCancel, cancelLocation)
                    if (inside) {
                        binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        binding.voiceTip.setText(R.string.voice_bar_cancel)
                    } else {
                        binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        binding.voiceTip.setText(R.string.release_to_translate)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!touchActive) {
                        return true
                    }
                    if (cancelLocation[0] == 0) {
                        binding.voiceCancel.getLocationOnScreen(cancelLocation)
                    }
                    val inside = isTouchInsideOf(event, binding.voiceCancel, cancelLocation)
                    // Releasing over the cancel icon discards the recording; anywhere else stops
                    // it and leads to onFinished with the file path. Either call is made only
                    // while the recorder reports it is recording.
                    if (inside) {
                        binding.voiceCancel.setImageResource(R.drawable.voice_cancel_sel)
                        binding.voiceTip.setText(R.string.voice_bar_cancel)
                        if (AudioRecorder.getInstance().isRecording) {
                            AudioRecorder.getInstance().cancel()
                        }
                    } else {
                        binding.voiceCancel.setImageResource(R.drawable.voice_cancel)
                        binding.voiceTip.setText(R.string.release_to_translate)
                        if (AudioRecorder.getInstance().isRecording) {
                            AudioRecorder.getInstance().stop()
                        }
                    }

                }
            }
            return true
        }
    }

    private fun animateIn(b: VoiceOverlayBinding) {
        // Both views start one panel height below their resting place and slide up to 0; the tip
        // text appears once the background animation ends.
        b.voiceBg.translationY = b.voiceBg.height.toFloat()
        b.voiceIcon.translationY = b.voiceBg.height.toFloat()

        b.voiceBg.visibility = VISIBLE
        b.voiceBg.animate().translationY(0f).withEndAction {
            showTipText(b)
        }.start()
        b.voiceIcon.visibility = VISIBLE
        b.voiceIcon.animate().translationY(0f).start()
    }

    /**
     * The inner views are hidden at once, while the whole overlay is set to GONE and the status
     * bar cleared only after the background has slid down.
     */
    fun dismiss() {
        binding.voiceTip.text = ""
        binding.voiceIcon.visibility = View.GONE
        binding.wave.visibility = View.GONE
        binding.voiceCancel.visibility = View.GONE
        binding.voiceBg.animate()
            .translationY(binding.voiceBg.height.toFloat()).withEndAction {
                visibility = GONE
                val act = activity
                act?.window?.statusBarColor = Color.TRANSPARENT
            }.start()
    }

    /**
     * Returns true when it started closing the overlay, so a caller such as a back handler can
     * treat the event as handled.
     */
    fun dismissIfShowing(): Boolean {
        if (visibility == VISIBLE) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * Any correction is reported to the given callback right away, and the callback is kept for
     * later changes made in the LangBar. With "auto" as the source, the callback can fire twice:
     * first for the zh replacement and again if the pair still needs fixing.
     */
    fun setLanguages(fromLang: String, toLang: String, callback: LangBar.LanguageChangeCallback) {
        var fromLang2 = fromLang
        if (fromLang2 == "auto") {
            binding.langBar.fromLang = "zh"
            callback.onLanguageChanged(binding.langBar.fromLang, toLang)
            fromLang2 = "zh"
        }

        // A side counts as supported only if a Language built from its name and code is found in
        // DataSource.voices.
        val fromExist = DataSource.voices.contains(Language(getLanguageName(fromLang2), fromLang2))
        val toExist = DataSource.voices.contains(Language(getLanguageName(toLang), toLang))
        if (!fromExist && !toExist) {
            // fromLang2 设为 zh
            // toLang2 设为 en
            binding.langBar.fromLang = "zh"
            binding.langBar.toLang = "en"
            callback.onLanguageChanged(binding.langBar.fromLang, binding.langBar.toLang)
            showToast(R.string.voice_lang_select_tip)
        } else if (!fromExist) {
            // fromLang2 设为 zh
            // toLang2 不变
            binding.langBar.fromLang = "zh"
            binding.langBar.toLang = toLang
            callback.onLanguageChanged(binding.langBar.fromLang, binding.langBar.toLang)
            showToast(R.string.voice_lang_select_tip)
        } else if (!toExist) {
            // fromLang2 不变
            // toLang2 设为 zh
            binding.langBar.fromLang = fromLang2
            binding.langBar.toLang = "zh"
            callback.onLanguageChanged(binding.langBar.fromLang, binding.langBar.toLang)
            showToast(R.string.voice_lang_select_tip)
        } else {
            // Both sides are supported, but neither is zh or en, so the target is replaced by zh,
            // as in the LangBar handler above.
            if (fromLang2 != "zh" && fromLang2 != "en" && toLang != "zh" && toLang != "en") {
                // fromLang2 不变
                // toLang2 设为 zh
                binding.langBar.fromLang = fromLang2
                binding.langBar.toLang = "zh"
                callback.onLanguageChanged(binding.langBar.fromLang, binding.langBar.toLang)
                showToast(R.string.voice_lang_select_tip)
            } else {
                // fromLang2 不变
                // toLang2 不变
                binding.langBar.fromLang = fromLang2
                binding.langBar.toLang = toLang
            }
        }
        languageCallback = callback
    }

    /**
     * The animation is posted so the panel has been laid out and its height is known before it is
     * moved; the result is the value returned by post.
     */
    fun show(): Boolean {
        val act = activity
        act?.window?.statusBarColor = ContextCompat.getColor(context, R.color.black_60)
        visibility = VISIBLE
        binding.voiceTip.text = ""
        return binding.voiceBg.post {
            animateIn(binding)
        }
    }

    private fun showTipText(b: VoiceOverlayBinding) {
        binding.voiceTip.setText(R.string.voice_bar_tip)
    }

    /**
     * Recording shows the animated wave and cancel icon instead of the microphone icon; otherwise
     * the wave is stopped and hidden.
     */
    private fun updateState() {
        if (recording) {
            binding.voiceIcon.visibility = GONE
            binding.wave.visibility = VISIBLE
            binding.wave.start()
            binding.voiceCancel.visibility = VISIBLE
        } else {
            binding.voiceIcon.visibility = VISIBLE
            binding.wave.visibility = GONE
            binding.wave.stop()
            binding.voiceCancel.visibility = GONE
        }
    }

    /**
     * Compares raw screen coordinates with the view's screen position, with both edges included.
     * For example, left 100 and width 50 count x from 100 to 150 as inside.
     */
    private fun isTouchInsideOf(event: MotionEvent, body: View, location: IntArray): Boolean {
        val left = location[0]
        val top = location[1]
        val width = body.width
        val height = body.height
        val x = event.rawX
        val y = event.rawY
        return x in left.toFloat()..(left + width).toFloat() && y in top.toFloat()..(top + height).toFloat()
    }

    /**
     * Receives the path of each finished recording.
     */
    fun setCallback(cb: (String) -> Unit) {
        callback = cb
    }
}
