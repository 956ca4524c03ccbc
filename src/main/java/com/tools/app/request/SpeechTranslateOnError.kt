package com.tools.app.request

import com.tools.app.utils.AssetReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The text is spoken first, then onFinish runs on the main thread.
 */
suspend fun speechTranslateOnError(text: String, callback: ErrorCallback) {
    AssetReader.speak(text)
    withContext(Dispatchers.Main) {
        callback.onFinish()
    }
}
