/*
 * Resumes a suspended coroutine from an OkHttp callback with the User found in a ResponseWrapper.
 * A network error, non-2xx status, empty body or Gson exception resumes with null.
 */
package com.tools.pay

import app.bridge.ResponseWrapper
import app.model.User
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * HTTP 回调：解析 User 响应（User?），失败时返回 null
 */
internal class PayOrderResponseCallback(
    private val continuation: CancellableContinuation<User?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // A failed call skips parsing and resumes with null while the coroutine is still active.
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        var data: User? = null
        // A non-successful status gives "" here, which skips parsing.
        val json = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        if (json.isNotEmpty()) {
            try {
                val gson = GsonProvider.gson()
                val type = object : TypeToken<ResponseWrapper<User>>() {}.type
                val wrapper = gson.fromJson<ResponseWrapper<User>>(json, type)
                // A missing data field leaves the result null.
                data = wrapper?.data as? User
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (continuation.isActive) continuation.resume(data)
    }
}
