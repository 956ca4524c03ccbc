/*
 * Adapts an OkHttp Callback to a suspended coroutine by resuming it with a BaseResponse parsed by
 * Gson from a successful body. It resumes with null on a network failure, a non-2xx status or any
 * parse exception. Each resume is guarded by isActive, so a cancelled continuation is left alone.
 */
package app.bridge

import app.response.BaseResponse
import com.tools.pay.GsonProvider
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ApiResponseCallback(private val continuation: CancellableContinuation<BaseResponse?>) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isActive) continuation.resumeWith(Result.success(null))
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // A missing body is passed on as an empty string, which Gson turns into a null result.
            val result: String? = response.body?.string()
            try {
                val data = GsonProvider.gson().fromJson(
                    result ?: "",
                    BaseResponse::class.java
                )
                if (continuation.isActive) continuation.resumeWith(Result.success(data))
            } catch (e: Exception) {
                if (continuation.isActive) continuation.resumeWith(Result.success(null))
            }
        } else {
            if (continuation.isActive) continuation.resumeWith(Result.success(null))
        }
    }
}
