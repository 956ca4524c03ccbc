/*
 * Wraps source, target and audio path in a SpeechTranslateResult for the callback.
 */
package com.tools.app.request

suspend fun speechTranslateOnData(
    callback: ErrorCallback,
    source: String,
    target: String,
    audioPath: String
) {
    callback.onError(SpeechTranslateResult(source, target, audioPath))
}
