/*
 * Bridges an OkHttp callback to a suspended coroutine. The body is parsed with Gson as a
 * ResponseWrapper holding a SubscribeRecord list, and the continuation resumes with that list, or
 * with null on a network error, a non-2xx status, an empty body or a parse failure.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.SubscribeRecord
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * HTTP 回调：解析 SubscribeRecord 列表响应（List<SubscribeRecord>?），失败时返回 null
 */
internal class ItemListResponseCallback(
    private val continuation: CancellableContinuation<List<SubscribeRecord>?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a coroutine that was cancelled or already resumed.
        if (continuation.isActive) continuation.resume(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        var data: List<SubscribeRecord>? = null
        // use closes the response; a non-successful status yields "" so parsing is skipped.
        val json = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (json.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson()
                // The anonymous TypeToken subclass keeps the generic list type, so Gson builds
                // SubscribeRecord elements.
                val type = object : TypeToken<ResponseWrapper<List<SubscribeRecord>>>() {}.type
                val wrapper = gson.fromJson<ResponseWrapper<List<SubscribeRecord>>>(json, type)
                data = wrapper?.data as? List<SubscribeRecord>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(data)
    }
}
