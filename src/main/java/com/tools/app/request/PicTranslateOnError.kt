/*
 * Reports a failed picture translation by calling the callback's onFinish on the main dispatcher.
 */
package com.tools.app.request

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun picTranslateOnError(callback: DataCallback) {
    withContext(Dispatchers.Main) {
        callback.onFinish()
    }
}
