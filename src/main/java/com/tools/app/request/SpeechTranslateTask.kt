/*
 * Reads a recorded WAV file, Base64-encodes it and posts it with the source and target languages
 * as JSON to the speech translation endpoint, using the shared client's synchronous call. On a
 * non-empty reply it takes the source text, translated text and Base64 speech audio from the
 * "result" object and writes the audio to a new file. It then deletes the recording and hands the
 * texts and audio path to speechTranslateOnData on the main thread. An empty reply, or anything
 * thrown along the way, goes to speechTranslateOnError with the recording path.
 */
package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.audio.AudioHelper
import com.tools.app.common.gson
import com.tools.app.common.recordUsage
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

suspend fun speechTranslateTask(voicePath: String, callback: ErrorCallback, from: String, to: String) {
    try {
        val param = mapOf(
            "from" to from,
            "to" to to,
            "voice" to Base64.encodeToString(File(voicePath).readBytes(), Base64.NO_WRAP),
            "format" to "wav"
        )
        val request = Request.Builder()
            .url("https://aip.baidubce.com/rpc/2.0/mt/v2/speech-translation")
            .post(param.toJsonRequestBody())
            .build()
        val response: Response = BaiduTranslator.client.newCall(request).execute()
        recordUsage()
        // Non-2xx replies and missing bodies both become an empty string, which sends them to the
        // error branch; use closes the response either way.
        val result = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        if (result.isNotEmpty()) {
            val json = gson().fromJson(result, JsonObject::class.java)
            val obj = json.getAsJsonObject("result")
            val source = obj.get("source").asString
            val target = obj.get("target").asString
            val tts: String = obj.get("target_tts").asString
            var ttsPath: String? = null
            // Store the returned speech audio locally; the path stays null if writing fails
            if (tts.isNotEmpty()) {
                val ttsName = AudioHelper.newTtsPath(source)
                try {
                    File(ttsName).writeBytes(Base64.decode(tts, Base64.NO_WRAP))
                    ttsPath = ttsName
                } catch (e: Exception) {
                }
            }
            // The recording is deleted on success here; the error path receives voicePath and
            // decides there.
            FileUtils.deleteFile(voicePath)
            withContext(Dispatchers.Main) {
                // ttsPath is passed as an empty string when no audio came back or writing it
                // failed.
                speechTranslateOnData(callback, source, target, ttsPath.orEmpty())
            }
        } else {
            speechTranslateOnError(voicePath, callback)
        }
    } catch (e: Throwable) {
        speechTranslateOnError(voicePath, callback)
    }
}
