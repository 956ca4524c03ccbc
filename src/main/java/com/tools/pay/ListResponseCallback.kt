/*
 * Resumes a suspended coroutine from an OkHttp callback with a list of Sku. The body is read as a
 * ResponseWrapper through Gson, and any network error, non-2xx status, empty body or parse
 * exception resumes with null instead.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.Sku
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * HTTP 回调：解析 Sku 列表响应（List<Sku>?），失败时返回 null
 */
internal class ListResponseCallback(
    private val continuation: CancellableContinuation<List<Sku>?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // Resuming only while active avoids resuming a cancelled or already resumed continuation.
        if (continuation.isActive) continuation.resume(null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        var data: List<Sku>? = null
        // The response is closed by use whether or not the status succeeds.
        val json = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (json.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson()
                val type = object : TypeToken<ResponseWrapper<List<Sku>>>() {}.type
                // A body without a data field gives a null list here.
                val wrapper = gson.fromJson<ResponseWrapper<List<Sku>>>(json, type)
                data = wrapper?.data as? List<Sku>
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(data)
    }
}
