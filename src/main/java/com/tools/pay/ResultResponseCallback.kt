/*
 * Resumes a suspended coroutine from an OkHttp callback with a PkgConfig read from a
 * ResponseWrapper through Gson. A network error, non-2xx status, empty body or parse exception
 * resumes with null instead.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.PkgConfig
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * HTTP 回调：解析 PkgConfig 响应（PkgConfig?），失败时返回 null
 */
internal class ResultResponseCallback(
    private val continuation: CancellableContinuation<PkgConfig?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // Without the isActive check, resuming an already resumed continuation would throw.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        var data: PkgConfig? = null
        // use closes the body; only successful responses yield text to parse.
        val json = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (json.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson()
                val type = object : TypeToken<ResponseWrapper<PkgConfig>>() {}.type
                val wrapper = gson.fromJson<ResponseWrapper<PkgConfig>>(json, type)
                data = wrapper?.data as? PkgConfig
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(data)
    }
}
