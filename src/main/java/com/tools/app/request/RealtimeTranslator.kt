package com.tools.app.request

import com.tools.app.audio.AudioRecorder

/**
 * Real-time interpretation: the microphone is recorded in segments of SEGMENT_MILLIS with
 * AudioRecorder, and each segment is translated by BaiduTranslator.speechTranslate while the next
 * one records. Every translated segment reaches the listener as a finished pair (isFirst true).
 */
object RealtimeTranslator {

    interface TranslationListener {
        fun onStart()
        fun onResult(src: String, tgt: String, isFirst: Boolean)
        fun onVolume(rms: Double)

        /** The session ended by itself (the microphone failed). */
        fun onClosed2()
    }

    private const val SEGMENT_MILLIS = 5000L
    private var listener: TranslationListener? = null
    private var active = false

    fun setListener(listener: TranslationListener?) {
        this.listener = listener
    }

    fun isActive(): Boolean = active

    fun start(from: String, to: String) {
        active = true
        listener?.onStart()
        recordSegment(from, to)
    }

    /**
     * Each segment installs a new listener on the shared AudioRecorder, which replaces any
     * listener set elsewhere.
     */
    private fun recordSegment(from: String, to: String) {
        AudioRecorder.getInstance().setListener(object : AudioRecorder.RecorderListener {
            override fun onStart() {}

            override fun onVolume(volume: Double) {
                listener?.onVolume(volume)
            }

            override fun onTick2(millis: Long) {
                // Ends the segment once 5 s are recorded.
                if (millis >= SEGMENT_MILLIS) AudioRecorder.getInstance().stop()
            }

            override fun onFinished(duration: Long, resultPath: String) {
                // The next segment starts before this one is sent, so little audio is lost between
                // segments. Once stopAll has cleared active, no new segment starts.
                if (active) recordSegment(from, to)
                // Each segment is its own request, so results can reach the listener out of order.
                BaiduTranslator.speechTranslate(resultPath, from, to, object : ErrorCallback {
                    // The result comes to onError; a failed segment goes to onFinish and is
                    // dropped.
                    override fun onError(result: SpeechTranslateResult) {
                        listener?.onResult(result.source, result.target, true)
                    }

                    override fun onFinish() {}
                })
            }

            override fun onError() {
                // A microphone error ends the session; no further segment starts.
                active = false
                listener?.onClosed2()
            }

            override fun onCancel() {}
        })
        AudioRecorder.getInstance().start2()
    }

    /** Stops recording; the segment being recorded is still translated. */
    fun stopAll() {
        // Stops only while a session runs, so a second call does not stop the recorder again.
        if (active) AudioRecorder.getInstance().stop()
        active = false
    }

    fun destroy() {
        stopAll()
        listener = null
    }
}
