/*
 * retryPolicy calls this once attempts pass 150 or empty results pass 10, then cancels the polling
 * scope.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// finish on main thread
internal suspend fun finishOnMainAfterRetry(callback: DetailCallback) {
    withContext(Dispatchers.Main) {
        callback.onFinish()
    }
}
