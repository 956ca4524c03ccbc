package com.tools.app.request

import com.tools.app.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The recording is deleted first, then onFinish runs on the main thread.
 */
suspend fun speechTranslateOnError(voicePath: String, callback: ErrorCallback) {
    FileUtils.deleteFile(voicePath)
    withContext(Dispatchers.Main) {
        callback.onFinish()
    }
}
