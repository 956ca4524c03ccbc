/*
 * Bridges an OkHttp callback to a suspended caller that waits for a PayOrder: the response body is
 * parsed as a wrapped order, and the continuation is resumed with null on transport failure,
 * non-2xx status, empty body or bad JSON.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.PayOrder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OrderCallback(private val continuation: CancellableContinuation<PayOrder?>) :
    Callback {
    class OrderResultType : TypeToken<ResponseWrapper<PayOrder>>()

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        /**
         * The isActive check skips resuming a coroutine that was already cancelled or completed.
         */
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var result: PayOrder? = null
        // use closes the response in every branch, and a failed status maps to an empty string so
        // that parsing is skipped.
        val responseData = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (responseData.isNotEmpty()) {
            try {
                val apiResult: ResponseWrapper<*>? = GsonProvider.gson()
                    .fromJson(responseData, OrderResultType().type)
                result = apiResult?.data as? PayOrder
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
