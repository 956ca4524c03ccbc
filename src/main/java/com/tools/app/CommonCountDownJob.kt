/*
 * Counts down from total in steps of interval, handing each remaining time to callback, then
 * waiting interval milliseconds before the next.
 */
package com.tools.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**Common count down job.*/
private suspend fun CoroutineScope.commonCountDown(
    interval: Long,
    total: Long,
    callback: (Long) -> Unit,
) {
    flow {
        // With total 1000 and interval 300, this emits 1000, 700, 400, 100; zero is emitted only
        // when interval divides total.
        for (time in total downTo 0L step interval) {
            emit(time)
            delay(interval)
        }
    }.onEach { time -> callback(time) }.collect()
}
