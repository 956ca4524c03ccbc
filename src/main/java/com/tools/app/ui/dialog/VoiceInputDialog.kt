/*
 * Bottom sheet that records speech through the shared AudioRecorder and returns the recorded file
 * path. Recording starts in the constructor, before the dialog is shown. The recorder listener
 * updates the countdown title, the status text and the wave. onFinished dismisses the dialog and
 * passes the path to voiceCallback, while the close button or the back key cancels the recorder.
 */
package com.tools.app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ui.binding.VoiceBinding
import com.jpfyg.translator.tool.R
import com.tools.app.audio.AudioRecorder
import com.tools.app.base.BaseDialog
import com.tools.app.common.ViewUtils
import com.tools.app.common.getLanguageName

@SuppressLint("ClickableViewAccessibility")
class VoiceInputDialog(
    private val context: Context,
    fromLang: String,
    private val voiceCallback: (String) -> Unit
) : BaseDialog(context) {

    private var recording: Boolean = false
    private val binding: VoiceBinding = VoiceBinding.inflate(LayoutInflater.from(context))


    init {
        setContentView(binding.root)
        binding.close.setOnClickListener(::onStopClick)
        val fromLangName = getLanguageName(fromLang)
        // Starts at 60 seconds, matching the 60_000 ms base used for the countdown in onTick2.
        binding.title.text = context.getString(R.string.speak_lang_time, fromLangName, 60L)
        binding.mainBtn.setOnClickListener(::onRecordClick)
        AudioRecorder.getInstance().setListener(object : AudioRecorder.RecorderListener {

            override fun onError() {
                recording = false
                ViewUtils.showToast(R.string.audio_record_fail)
                binding.status.text = ""
            }

            override fun onTick2(millis: Long) {
                binding.let {
                    // Shows the remaining whole seconds. For example, at millis = 15_500 the title
                    // shows (60_000 - 15_500) / 1000 = 44.
                    it.title.text = context.getString(
                        R.string.speak_lang_time,
                        getLanguageName(fromLang),
                        (60_000 - millis) / 1000
                    )
                }
            }

            override fun onCancel() {
                recording = false
                binding.status.text = ""
            }

            override fun onFinished(duration: Long, resultPath: String) {
                recording = false
                binding.status.text = ""
                binding.wave.setPeak(0f)
                // Uses dismiss rather than cancel, so the cancel listener does not run and the
                // finished recording is not cancelled.
                dismiss()
                voiceCallback(resultPath)
            }

            override fun onStart() {
                recording = true
                binding.status.setText(R.string.voice_status_listening)
            }

            override fun onVolume(volume: Double) {
                // Volume is scaled by 5 for the wave; for example, 0.2 gives a peak of 1.0.
                binding.wave.setPeak((volume * 5).toFloat())
            }
        })
        AudioRecorder.getInstance().start2()
        setOnShowListener(::onShowRecord)
        setOnCancelListener(::onCancelRecord)
        // Outside taps are ignored, but the back key still cancels the dialog and reaches
        // onCancelRecord.
        setCanceledOnTouchOutside(false)
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setNavigationBarColor(Color.WHITE)
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            val params = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            attributes = params
        }
    }

    private fun onCancelRecord(it: DialogInterface) {
        binding.wave.stop()
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().cancel()
        }
    }

    private fun onStopClick(view: View) {
        // The cancel() call below also fires onCancelRecord, which checks isRecording before
        // cancelling again.
        AudioRecorder.getInstance().cancel()
        cancel()
    }

    private fun onRecordClick(view: View) {
        if (AudioRecorder.getInstance().isRecording()) {
            // A tap while not recording does nothing.
            AudioRecorder.getInstance().stop()
        }
    }

    /**
     * The wave animation runs only while the dialog is shown; onCancelRecord stops it.
     */
    private fun onShowRecord(it: DialogInterface) {
        binding.wave.start()
    }
}
