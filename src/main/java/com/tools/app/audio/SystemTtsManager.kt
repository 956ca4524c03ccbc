/*
 * Uses Android's TextToSpeech to write synthesized text to a file under ttsDir. init must run
 * first: it creates the engine, and onInit later registers this object as the progress listener or
 * drops the engine if start-up failed. synthesizeToFile stores one utterance id, path and callback
 * in shared fields. onDone and onError call back only when the id matches the latest one, so
 * events from an older request are ignored. With no engine, every request gets an empty string.
 */
package com.tools.app.audio

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.tools.app.App
import java.io.File
import java.util.Locale

object SystemTtsManager: UtteranceProgressListener() {

    private var engine: TextToSpeech? = null
    /**
     * Starts empty; onDone and onError ignore events until a request has set an id.
     */
    private var utteranceId = ""
    private var callback: ((String) -> Unit)? = null
    private var outputPath = ""

    private fun onInit(status: Int) {
        Log.e("", "TextToSpeech init ret $status")
        if (status == TextToSpeech.SUCCESS) {
            // 监听合成进度，用于回调结果
            engine?.setOnUtteranceProgressListener(this)
        } else {
            engine = null
        }
    }

    // 返回是否支持指定语言
    fun isLanguageSupported(lang: String): Boolean {
        val tts = engine ?: return false
        // Any result other than missing data or not supported, such as country-available, counts
        // as supported.
        val ret = tts.setLanguage(Locale(lang))
        return !(ret == TextToSpeech.LANG_MISSING_DATA || ret == TextToSpeech.LANG_NOT_SUPPORTED)
    }

    fun init() {
        // The engine field is set at once, while onInit runs later and clears it only on failure.
        engine = TextToSpeech(App.instance, ::onInit)
    }

    fun release() {
        engine?.stop()
        engine?.shutdown()
        engine = null
    }

    fun synthesizeToFile(content: String, cb: (String) -> Unit) {
        engine.let {
            if(it == null) {
                cb("")
                return
            }
            // The millisecond timestamp is the id that onDone and onError match against.
            utteranceId = System.currentTimeMillis().toString()
            outputPath = AudioHelper.newTtsPath(content)
            callback = cb
            // A non-SUCCESS return means the request was not queued, so failure is reported right
            // away.
            if (it.synthesizeToFile(content, null, File(outputPath), utteranceId) != TextToSpeech.SUCCESS) {
                cb("")
            }
        }
    }

    override fun onDone(s: String?) {
        if (utteranceId.isNotEmpty() && utteranceId == s) {
            callback?.invoke(outputPath)
        }
    }

    override fun onError(s: String?) {
        if (utteranceId.isNotEmpty() && utteranceId == s) {
            callback?.invoke("")
        }
    }

    override fun onStart(s: String?) {

    }
}
