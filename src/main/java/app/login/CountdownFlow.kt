package app.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CountdownFlow(
    val startValue: Int
) {
    // Emits the remaining seconds from startValue down to 0, one per second
    suspend fun collectTo(collector: FlowCollector<Int>) {
        // Inclusive range: startValue 60 emits 61 values, 60 down to 0, over about 61 seconds. A
        // negative start emits nothing.
        for (second in startValue downTo 0) {
            // The delay comes before each emit, so the first value arrives after one second.
            delay(1_000)
            collector.emit(second)
        }
    }
}
