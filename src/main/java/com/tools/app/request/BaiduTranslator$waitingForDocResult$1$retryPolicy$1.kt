package com.tools.app.request

import com.tools.app.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// delay within limits; otherwise finish the callback and cancel so the outer loop can end
internal suspend fun retryPolicy(
    attempts: Ref.IntRef,
    emptyResults: Ref.IntRef,
    scope: CoroutineScope,
    callback: DetailCallback
) {
    // Limits give at most about 150 polls of 2000 ms (roughly five minutes), or eleven empty or
    // failed responses.
    if (attempts.element > 150 || emptyResults.element > 10) {
        Logger.d("doc translate waitingForResult cancel")
        finishOnMainAfterRetry(callback)
        // Cancelling the scope makes the caller's isActive loop stop after this call returns.
        scope.cancel()
    } else {
        delay(2000)
    }
}
