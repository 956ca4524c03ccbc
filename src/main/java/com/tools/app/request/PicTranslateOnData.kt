/*
 * Passes a finished result straight to the callback, on the caller's dispatcher.
 */
package com.tools.app.request

suspend fun picTranslateOnData(callback: DataCallback, result: TranslateRequest) {
    callback.onData(result)   // 交给调用处
}
