/*
 * Suspends until onFinish has run on Dispatchers.Main; pollDocResult calls it when the status is
 * Failed.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// finish on main thread
internal suspend fun finishOnMain(callback: DetailCallback) {
    withContext(Dispatchers.Main) {
        callback.onFinish()
    }
}
