/*
 * Pairs a block with a scope; invoke passes the scope to it.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

class ScopeBlockInvoker(
    val block: (CoroutineScope) -> Unit,
    val scope: CoroutineScope
) {
    fun invoke() {
        block(scope)
    }
}
