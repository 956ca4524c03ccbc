package com.tools.app

import androidx.lifecycle.LifecycleOwner

/**Circle count down cancel handler.*/
private class CircleCountDownCancelHandler(
    /**Current lifecycle owner.*/
    private val lifecycleOwner: LifecycleOwner,
) : (Throwable?) -> Unit {

    /**Clear the entry of the lifecycle owner.*/
    override operator fun invoke(e: Throwable?) {
        // The entry is dropped when the job ends, whether it finished, failed or was cancelled.
        ObserverHub.stateByOwner[lifecycleOwner] = null
        ObserverHub.stateByOwner.remove(lifecycleOwner)
    }
}
