/*
 * Public entry points: each turns an event key into a name and hands it to FlowBusCore, so posters
 * and observers given equal keys meet on the same named flow.
 */
package com.tools.app.flowbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

fun LifecycleOwner.observeEvent(
    event: Any,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    sticky: Boolean = false,
    onReceived: (Any) -> Unit
) {
    // A String is used as is; any other object is named by its class's simple name, so
    // postEvent(LoginDone()) and observeEvent(LoginDone()) share the name "LoginDone".
    val eventString = if (event is String) {
        event
    } else {
        event.javaClass.simpleName
    }

    FlowBusCore.observeEvent(
        lifecycleOwner = this,
        eventName = eventString,
        minState = minActiveState,
        dispatcher = dispatcher,
        sticky = sticky,
        onReceived = onReceived
    )
}

fun postEvent(
    event: Any,
    value: Any? = null,
    delay: Long = 0
) {
    val eventString = if (event is String) {
        event
    } else {
        event.javaClass.simpleName
    }
    FlowBusCore.postEvent(
        eventName = eventString,
        value = value,
        delay = delay
    )
}
