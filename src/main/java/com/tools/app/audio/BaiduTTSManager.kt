/*
 * Runs the Baidu SpeechSynthesizer in online mode and turns its PCM output into a WAV file.
 * synthesize sets the engine up on first use, stores the listener and target path, and starts
 * synthesis. The engine then calls onSynthesizeStart, which opens a .pcm file beside the target,
 * then onSynthesizeDataArrived, which appends bytes, then onSynthesizeFinish, which closes the
 * streams, converts on IO and reports on main. All state sits in object fields, so a second call
 * overwrites the first call's listener and paths. The listener is cleared after each report, so a
 * later callback for the same request finds nothing to call.
 */
package com.tools.app.audio

import android.util.Log
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.tools.app.App
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BaiduTTSManager: SpeechSynthesizerListener {

    // 语音合成客户端
    private var synthesizer: SpeechSynthesizer? = null

    // 语音合成结果回调
    private var listener: SynthesisListener? = null

    // PCM 原始数据文件路径
    private var pcmPath: String? = null

    // 语音输出文件路径
    private var outputPath: String? = null
    private var fileStream: FileOutputStream? = null
    private var bufferedStream: BufferedOutputStream? = null

    // 初始化合成引擎
    private fun initSynthesizer() {
        // The object registers itself for all engine events before initTts. The initTts return
        // code is only written to the log.
        synthesizer = SpeechSynthesizer.getInstance()
        synthesizer?.let {
            it.setContext(App.instance)
            // 设置语音合成状态监听器 onSynthesizeStart, onSynthesizeDataArrived, onSynthesizeFinish, onSpeechStart, onSpeechProgressChanged, onSpeechFinish, onError
            it.setSpeechSynthesizerListener(this)
            // 此处需要将 appId、apiKey 和 secretKey 替换为在百度开发者中心注册应用所得到的值
            it.setAppId("YOUR_APP_ID");
            it.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

            Log.e("tts", "tts init ${it.initTts(TtsMode.ONLINE)}")
        }
    }

    /**
     * 在线合成语音
     */
    fun synthesize(content: String, s: String?, listener: SynthesisListener) {

        // 初始化模型
        if(synthesizer == null) {
            initSynthesizer()
        }

        this.listener = listener

        synthesizer?.let {
            // These parameters are set before every synthesis so that raw PCM arrives in
            // onSynthesizeDataArrived, which onSynthesizeFinish then wraps as WAV.
            it.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            // 输出 PCM 数据，写入文件后再转换为 wav
            it.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM);
            it.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM);
        }

        // s, when given, is the final WAV path; otherwise a path is generated from the content.
        // This must be set before synthesis starts, because onSynthesizeStart derives the .pcm
        // path from it.
        outputPath = s ?: AudioHelper.newTtsPath(content)
        synthesizer?.synthesize(content)
    }

    /**
     * The error detail is only logged, and the listener just gets onSynthesizeError.
     */
    override fun onError(s: String?, e: SpeechError?) {
        Log.e("tts", e.toString())
        listener?.onSynthesizeError()
        listener = null
    }

    override fun onSynthesizeDataArrived(utteranceId: String, data: ByteArray, offset: Int, length: Int) {
        try {
            // Writes into the stream opened by onSynthesizeStart. If that stream is null, the call
            // does nothing.
            bufferedStream?.write(data)
        } catch (ex: Exception) {
            ex.printStackTrace()
            listener?.onSynthesizeError()
            listener = null
        }
    }

    override fun onSynthesizeFinish(utteranceId: String) {
        // The buffered stream is closed first so its remaining bytes reach fileStream. Each close
        // has its own try, so a failure in one still lets the other close and the conversion run.
        try {
            bufferedStream?.flush()
            bufferedStream?.close()
            bufferedStream = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            fileStream?.flush()
            fileStream?.close()
            fileStream = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Conversion reads pcmPath and writes outputPath with 16000, 16 and 1 as arguments on the
        // IO dispatcher. The listener is then called on the main thread with outputPath, or "" if
        // that is null.
        MainScope().launch {
            // 转 wav 格式
            withContext(Dispatchers.IO) {
                WavConverter.convert(pcmPath, outputPath, 16000, 16, 1, true)
            }
            withContext(Dispatchers.Main) {
                listener?.onSynthesizeFinish(outputPath ?: "")
                listener = null
            }
        }
    }

    override fun onSynthesizeStart(utteranceId: String) {
        try {
            // "…/tts/123-456.wav" becomes "…/tts/123-456.pcm". Any existing file is deleted first
            // so bytes from an earlier run are not mixed in. A failure here reports an error and
            // clears the listener.
            pcmPath = AudioHelper.replaceExtension(outputPath!!, ".pcm")
            val pcmFile = File(pcmPath!!)
            if(pcmFile.exists()) {
                pcmFile.delete()
            }
            pcmFile.createNewFile()
            fileStream = FileOutputStream(pcmFile)
            bufferedStream = BufferedOutputStream(fileStream!!)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onSynthesizeError()
            listener = null
        }
    }

    /**
     * Playback events need no handling here; results come through the synthesize callbacks.
     */
    override fun onSpeechFinish(s: String?) {
    }

    override fun onSpeechProgressChanged(s: String?, p1: Int) {
    }

    override fun onSpeechStart(s: String?) {
    }

    /**
     * onSynthesizeFinish receives the WAV path. onSynthesizeError carries no detail.
     */
    interface SynthesisListener {
        fun onSynthesizeFinish(path: String)
        fun onSynthesizeError()
    }
}
