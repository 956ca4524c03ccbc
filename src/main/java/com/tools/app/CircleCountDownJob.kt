package com.tools.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**Circle count down job: ticks every 100 ms from ten days down to zero and passes the tick interval to every listener.*/
private suspend fun CoroutineScope.circleCountDown() {
    val interval = 100L
    flow {
        // 864,000,000 ms is ten days. Zero is included, so there are 8,640,001 ticks.
        for (time in 864_000_000L downTo 0L step interval) {
            emit(time)
            delay(interval)
        }
    }.onEach {
        // Listeners get the fixed interval, not the remaining time.
        ObserverHub.listeners.forEach { observer ->
            observer.onElapsed(interval)
        }
    }.collect()
}
