/*
 * Keeps a replaying and a non-replaying shared flow per event name, both created on first use.
 * postEvent emits a placeholder and then the value into both flows. Observers collect one flow
 * while their lifecycle is at least minState, skip the placeholder, and pass values to
 * invokeReceived, which logs callback exceptions instead of rethrowing them.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.tools.app.utils.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Event bus keyed by name, with a separate sticky and non-sticky flow per name; the maps are plain
 * HashMaps, so getOrCreateFlow locks on this object while it reads and writes them.
 */
object FlowBusCore {
    /**
     * Emissions run here on the main dispatcher, so postEvent returns at once and its delay never
     * blocks the caller.
     */
    private val scope = MainScope()
    private val flows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyFlows = HashMap<String, MutableSharedFlow<Any>>()
    // 占位值：用于清空事件，观察者收到时会忽略
    private val placeholder = Any()

    @Suppress("UNCHECKED_CAST")
    private fun <T> invokeReceived(value: Any, onReceived: (T) -> Unit) {
        // The cast is unchecked under erasure, so a wrong type fails only where the callback uses
        // the value; catching here keeps any callback exception from ending the collection.
        try {
            onReceived(value as T)
        } catch (throwable: Exception) {
            Logger.logError("FlowBusCore", throwable)
        }
    }

    /**
     * Synchronized so that concurrent first calls for one name, such as a post from a worker
     * thread and an observer on main, share one flow.
     */
    @Synchronized
    fun getOrCreateFlow(eventName: String, sticky: Boolean): MutableSharedFlow<Any> {
        var flow = if (sticky) {
            stickyFlows[eventName]
        } else {
            flows[eventName]
        }

        if (flow == null) {
            // Replay 1 gives new or restarted sticky collectors the last value; one spare slot
            // with DROP_OLDEST keeps emit from suspending, at the cost of dropping older values
            // for slow collectors.
            flow = MutableSharedFlow<Any>(
                replay = if (sticky) 1 else 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )

            if (sticky) {
                stickyFlows[eventName] = flow
            } else {
                flows[eventName] = flow
            }
        }

        return flow
    }


    fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        Logger.log("FlowBusCore", "observe Event:$eventName")
        lifecycleOwner.lifecycleScope.launch {
            val flow = getOrCreateFlow(eventName, sticky)
            // Collection restarts each time the lifecycle re-reaches minState, so a sticky flow
            // then redelivers its last value.
            lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                flow.collectLatest { value ->
                    if (value != placeholder) {
                        // This launch belongs to the repeatOnLifecycle scope, not to
                        // collectLatest, so a newer value does not cancel a running delivery, but
                        // falling below minState does.
                        launch(dispatcher) {
                            invokeReceived(value, onReceived)
                        }
                    }
                }
            }
        }
    }

    fun <T> observeEventConsumed(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            val flow = getOrCreateFlow(eventName, sticky)
            lifecycleOwner.lifecycle.repeatOnLifecycle(minState) {
                flow.collectLatest { value ->
                    if (value != placeholder) {
                        launch(dispatcher) {
                            invokeReceived(value, onReceived)
                        }
                        // 消费一次后用占位值覆盖
                        flow.emit(placeholder)
                    }
                }
            }
        }
    }

    /**
     * Suspends until the caller is cancelled, since collecting a shared flow never completes.
     */
    suspend fun <T> observeWithoutLifecycle(
        name: String,
        sticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        val flow = getOrCreateFlow(name, sticky)
        flow.collect { value ->
            invokeReceived(value, onReceived)
        }
    }


    fun postEvent(eventName: String, value: Any?, delay: Long) {
        Logger.log("FlowBusCore", "post Event:$eventName , value = $value")
        listOfNotNull(
            getOrCreateFlow(eventName, false),
            getOrCreateFlow(eventName, true)
        ).forEach {
            scope.launch {
                // Clearing first means a delayed post never leaves the previous sticky value
                // visible during the wait; a post without a value delivers Unit.
                it.emit(placeholder)
                if (delay > 0) delay(delay)
                // E.g. postEvent("x", 5, 1000) emits the placeholder at once and 5 a second later,
                // into both flows.
                it.emit(value ?: Unit)
            }
        }
    }

}
