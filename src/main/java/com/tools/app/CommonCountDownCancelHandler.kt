package com.tools.app

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CancellationException

/**Common count down cancel handler.*/
private class CommonCountDownCancelHandler(
    /**Completion callback, told whether the count down was cancelled.*/
    private val callback: (cancelled: Boolean) -> Unit,
    /**Current lifecycle owner.*/
    private val lifecycleOwner: LifecycleOwner,
) : (Throwable?) -> Unit {

    /**Report the completion and clear the entry of the lifecycle owner.*/
    override operator fun invoke(e: Throwable?) {
        // A cancelled job reports true. A normal finish (null) or any other failure reports false.
        callback(e is CancellationException)
        ObserverHub.stateByOwner[lifecycleOwner] = null
        // The owner's entry is cleared after the callback runs.
        ObserverHub.stateByOwner.remove(lifecycleOwner)
    }
}
