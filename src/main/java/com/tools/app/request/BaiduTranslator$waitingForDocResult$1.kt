/*
 * Polls the document-translation query for docId until the job settles. Each pass reads
 * result.data.status. Succeeded sends the first output file to onDetail on the main thread, Failed
 * calls finishOnMain, and any other status waits in retryPolicy. Unsuccessful or empty responses
 * and thrown errors count as empty results. retryPolicy may cancel this scope, which ends the
 * loop.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.recordUsage
import com.tools.app.net.toJsonRequestBody
import com.tools.app.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import okhttp3.Request

internal suspend fun CoroutineScope.pollDocResult(callback: DetailCallback, docId: String) {
    // Counts queries; with 2000 ms between retries, the 151st query ends polling after about 300 s
    // of delays.
    val attempts = Ref.IntRef()
    // Counts empty, unsuccessful or throwing queries; the 11th one ends polling through
    // retryPolicy.
    val emptyResults = Ref.IntRef()
    while (isActive) {
        attempts.element += 1
        Logger.d("doc translate waitingForResult ${attempts.element}")
        try {
            val queryResponse = BaiduTranslator.client.newCall(
                Request.Builder()
                    .url("https://aip.baidubce.com/rpc/2.0/mt/v2/doc-translation/query")
                    .post(mapOf("id" to docId).toJsonRequestBody())
                    .build()
            ).execute()

            recordUsage()
            var responseStr = ""
            if (queryResponse.isSuccessful) {
                responseStr = queryResponse.body?.string() ?: ""
            }
            if (responseStr.isNotEmpty()) {
                val responseObj = gson().fromJson(responseStr, JsonObject::class.java)
                // A missing result, data or status member leaves a null that throws, so the catch
                // counts it as an empty result.
                val dataObj = responseObj.getAsJsonObject("result").getAsJsonObject("data")
                val status = dataObj.get("status").asString
                if (status == "Succeeded") {
                    val files = dataObj.getAsJsonObject("output").getAsJsonArray("files")
                    val detailResult = gson().fromJson(files[0].toString(), DocumentTranslateResult::class.java)
                    withContext(Dispatchers.Main) {
                        callback.onDetail(detailResult)
                    }
                    // Cancelling before break leaves the scope inactive; this path does not call
                    // onFinish.
                    cancel()
                    break
                } else if (status == "Failed") {
                    finishOnMain(callback)
                    cancel()
                    break
                } else {
                    // Pending statuses raise only attempts, not emptyResults.
                    retryPolicy(attempts, emptyResults, this, callback)
                }
            } else {
                emptyResults.element += 1
                retryPolicy(attempts, emptyResults, this, callback)
            }
        } catch (e: Throwable) {
            emptyResults.element += 1
            retryPolicy(attempts, emptyResults, this, callback)
        }
    }
}
