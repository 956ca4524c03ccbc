package com.tools.app.translate

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the waiting coroutine with the module's results, or with null when recognition failed.
 */
class WaitRecognizeCallback : (Boolean) -> Unit {

    /**
     * Both fields must be set before invoke runs, or lateinit access throws.
     */
    lateinit var module:OcrModule
    lateinit var continuation: CancellableContinuation<List<String>?>

    /**
     * A failure resumes with null instead of an exception, so the caller must check for null.
     */
    override fun invoke(success: Boolean) {
        if (success) {
            continuation.resumeWith(Result.success(module.getResults()))
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }

}
