/*
 * Runs a countdown from startValue down to 0, one value per second, and hands each value to
 * collector; for example, 3 gives 3, 2, 1, 0.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import phonelogin.ui.IntFlowCollector

class FlowCollectLauncher(
    val startValue: Int,
    val block: (CoroutineScope) -> Unit,
    val action: () -> Unit,
    val collector: (Int) -> Unit
) {
    suspend fun launch(scope: CoroutineScope) {
        // onStart runs block before the first value; onCompletion runs action also on failure or
        // cancellation, before catch logs the error.
        flow { CountdownFlow(startValue).collectTo(this) }
            .onStart { ScopeBlockInvoker(block, scope).invoke() }
            .onCompletion { CompletionAction(action).invoke() }
            .catch { error -> VerifyErrorLogger(error).invoke() }
            .collect(IntFlowCollector(collector))
    }
}
