/*
 * Wraps a no-argument lambda; each invoke call runs it once.
 */
package app.login

class CompletionAction(val action: () -> Unit) {
    fun invoke() {
        action()
    }
}
