/*
 * Builds file paths under the app's external files directory and sends text-to-speech requests to
 * one of two engines. fetchAudio uses the system engine when it accepts the language and otherwise
 * falls back to the Baidu online engine. Either way the caller's callback gets a file path, or an
 * empty string on failure. Each directory property is lazy, so its folder is created the first
 * time it is read.
 */
package com.tools.app.audio

import com.tools.app.App
import java.io.File

object AudioHelper {

    private val resourceDir: String by lazy { "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}resource".also { File(it).mkdirs() } }
    val recordDir: String by lazy { "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}record".also { File(it).mkdirs() } }
    val ttsDir: String by lazy { "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}tts".also { File(it).mkdirs() } }
    private val voiceDir: String by lazy { "${App.instance.getExternalFilesDir(null)?.absolutePath}${File.separator}voice".also { File(it).mkdirs() } }


    /**
     * Keeps everything before the last dot and appends extension, which must carry its own dot:
     * "/a/b.wav" with ".pcm" gives "/a/b.pcm". With no dot in the path, the whole path is kept and
     * the extension is appended.
     */
    fun replaceExtension(srcPath: String, extension: String): String {
        return srcPath.substringBeforeLast(".") + extension
    }

    // 语音合成
    // @param content 要合成的内容，lang 合成语言代码，例如 zh=中文、en=英文...
    // @param ttsCallback 合成语音后回调的方法，参数为生成的文件路径，失败时为空字符串
    fun fetchAudio(content: String, lang: String, ttsCallback: (String) -> Unit) {
        // isLanguageSupported also sets the system engine's language, so the synthesis that
        // follows uses it.
        if(SystemTtsManager.isLanguageSupported(lang)) {
            SystemTtsManager.synthesizeToFile(content, ttsCallback)
        } else {
            BaiduTTSManager.synthesize(content, null, object : BaiduTTSManager.SynthesisListener {
                override fun onSynthesizeError() {
                    ttsCallback("")
                }
                override fun onSynthesizeFinish(path: String) {
                    ttsCallback(path)
                }
            })
        }
    }

    // 获取文件名
    fun getFileName(path: String): String {
        // Splits only on "/": "/x/y/a.wav" gives "a.wav".
        return path.substringAfterLast("/")
    }

    // 获取新的文件路径
    fun newPcmPath(): String = "${recordDir}/${System.currentTimeMillis()}.pcm"
    /**
     * The name joins the text's hashCode, which may be negative, with the current milliseconds.
     * Reading ttsDir creates the folder if it is missing.
     */
    fun newTtsPath(source: String): String = "${ttsDir}/${source.hashCode()}-${System.currentTimeMillis()}.wav"
    fun newWavPath(): String = "${recordDir}/${System.currentTimeMillis()}.wav"
}
