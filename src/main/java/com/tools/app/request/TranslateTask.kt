/*
 * Posts text to the text translation endpoint, letting the service detect the source language, and
 * turns the reply into ListItem pairs of source and translated segments. Results go to
 * callback.onList on the main thread. An empty or failed reply, or any exception, ends with
 * callback.onFinish on the main thread instead.
 */
package com.tools.app.request

import com.google.gson.JsonObject
import com.tools.app.common.gson
import com.tools.app.common.recordUsage
import com.tools.app.net.toJsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

suspend fun translateTask(callback: ListCallback, targetLang: String, text: String) {
    try {
        val param = mapOf(
            "from" to "auto",
            "to" to targetLang,
            "q" to text,
        )
        val request = Request.Builder()
            .url("https://aip.baidubce.com/rpc/2.0/mt/texttrans/v1")
            .post(param.toJsonRequestBody())
            .build()
        val response: Response = BaiduTranslator.client.newCall(request).execute()
        recordUsage()
        // A non-2xx reply or a missing body yields an empty string and so leads to onFinish.
        val result = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }
        if (result.isNotEmpty()) {
            val json = gson().fromJson(result, JsonObject::class.java)
            val obj = json.getAsJsonObject("result")
            // If the reply leaves out the detected or target language, "zh" and "en" are used
            // instead.
            val source = obj.get("from")?.asString ?: "zh"
            val target = obj.get("to")?.asString ?: "en"
            val list =
                obj.getAsJsonArray("trans_result")?.map {
                    val j = it.asJsonObject
                    ListItem(j.get("src").asString, j.get("dst").asString)
                } ?: emptyList()
            withContext(Dispatchers.Main) {
                callback.onList(source, target, list)
            }
        } else {
            withContext(Dispatchers.Main) {
                callback.onFinish()
            }
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            callback.onFinish()
        }
    }
}
