package com.tools.app

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * Shared state of the count-downs: the running job of each lifecycle owner and the listeners told
 * of every tick.
 */
object ObserverHub {
    /**
     * Keyed by owner, so each owner has at most one job. A later put for the same owner replaces
     * it.
     */
    val stateByOwner = HashMap<LifecycleOwner, Job?>()
    val listeners = mutableListOf<Listener>()

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface Listener {
        fun onElapsed(interval: Long)
    }
}
