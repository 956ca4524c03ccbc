/*
 * Forwards each Int a Flow emits to this collector straight to a plain callback.
 */
package phonelogin.ui

import kotlinx.coroutines.flow.FlowCollector

class IntFlowCollector(
    private val onValue: (value: Int) -> Unit
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onValue.invoke(value)
    }

}
