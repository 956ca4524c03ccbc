package com.tools.app.request

import android.util.Base64
import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.recordUsage
import com.tools.app.net.okHttpClient
import com.tools.app.net.toJsonRequestBody
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Baidu AI translation: text, speech, picture and document. Each request runs as a job on the IO
 * dispatcher, kept in jobs until it ends, and answers its callback on the main thread.
 */
object BaiduTranslator {

    /** For callers that reach the translator through an instance. */
    @JvmStatic
    val instance: BaiduTranslator get() = this

    /**
     * Read on each access, so it always returns the shared okHttpClient.
     */
    val client: OkHttpClient get() = okHttpClient

    /** Running requests; each removes itself when it ends. */
    val jobs: MutableList<Job> = CopyOnWriteArrayList()

    /**
     * With a SupervisorJob, one failed request does not cancel the other requests or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Translates text from an auto-detected language to targetLang. */
    fun translate(text: String, targetLang: String, callback: ListCallback) =
        track(scope.launch { translateTask(callback, targetLang, text) }, ::translateJobRemover)

    /** Translates the WAV recording at voicePath; the result (with its TTS file) comes to onError, a failure to onFinish. */
    fun speechTranslate(voicePath: String, from: String, to: String, callback: ErrorCallback) =
        track(scope.launch { speechTranslateTask(voicePath, callback, from, to) }, ::speechTranslateJobRemover)

    /** Translates the picture at path; the result, with the translated picture saved, comes to onData. */
    fun picTranslate(path: String, from: String, to: String, callback: DataCallback) =
        track(scope.launch { runPicTranslate(callback, path, from, to) }, ::removeJobOnCancel)

    /**
     * Uploads the document at path for translation; callback gets the task id to pass to
     * waitingForDocResult, or null when the upload failed.
     */
    fun createDocTranslation(path: String, from: String, to: String, callback: (String?) -> Unit) =
        track(scope.launch {
            // Any failure comes out as null. A non-2xx reply leaves an empty body, which parses to
            // null, and the lookup below then fails.
            val id = runCatching {
                val file = File(path)
                // The whole file is read into memory and Base64 adds about a third, e.g. a 3 MB
                // document sends 4 MB.
                val param = mapOf(
                    "from" to from,
                    "to" to to,
                    "input" to mapOf(
                        "content" to Base64.encodeToString(file.readBytes(), Base64.NO_WRAP),
                        "format" to file.extension.lowercase(),
                        "filename" to file.name
                    )
                )
                // execute blocks, which is why this runs on the IO dispatcher.
                val response = client.newCall(
                    Request.Builder().url("https://aip.baidubce.com/rpc/2.0/mt/v2/doc-translation/create")
                        .post(param.toJsonRequestBody()).build()
                ).execute()
                // Counted once the call returns, whether or not it succeeded.
                recordUsage()
                val body = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
                // Expects {"result":{"id":...}}; any other shape falls into the null result.
                gson().fromJson(body, JsonObject::class.java).getAsJsonObject("result").get("id").asString
            }.getOrNull()
            // Runs on the main thread, also when id is null.
            withContext(Dispatchers.Main) { callback(id) }
        }, ::removeJobOnCompletion)

    /** Polls the document task docId until it succeeds (onDetail), fails or gives up (onFinish). */
    fun waitingForDocResult(docId: String, callback: DetailCallback) =
        track(scope.launch { pollDocResult(callback, docId) }, ::removeJobOnCompletion)

    /** Cancels every running request; their callbacks are not called. */
    fun cancelAll() = jobs.forEach { it.cancel() }

    /**
     * The job is added before its handler is registered, so a job that has already ended is still
     * removed right away.
     */
    private fun track(job: Job, remover: (Job) -> (Throwable?) -> Unit) {
        jobs.add(job)
        job.invokeOnCompletion(remover(job))
    }
}
