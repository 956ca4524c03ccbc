/*
 * Turns an enqueued OkHttp call into the result of a suspended coroutine: the callback parses the
 * wrapped auth-info payload with the shared Gson instance and resumes the waiting continuation
 * with that data, or with null on any failure.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.AlipayAuthInfo
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class AuditCallback(private val continuation: CancellableContinuation<AlipayAuthInfo?>) :
    Callback {
    /**
     * Subclassing TypeToken keeps the generic argument of ResponseWrapper at runtime, so Gson can
     * build the nested data object.
     */
    class AuditResultType : TypeToken<ResponseWrapper<AlipayAuthInfo>>()

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var result: AlipayAuthInfo? = null
        val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (responseData.isNotEmpty()) {
            try {
                val apiResult: ResponseWrapper<*>? = GsonProvider.gson()
                    .fromJson(responseData, AuditResultType().type)
                result = apiResult?.data as? AlipayAuthInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A non-2xx status, an empty body, a parse error or data of another type all arrive here
        // as null.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
