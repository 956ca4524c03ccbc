/*
 * Holds the current Context and tells registered listeners when one is set; a listener added later
 * is called at once with the stored context, and clearContext drops the context without notifying
 * anyone.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    var context: Context? = null
        private set

    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun addListener(listener: ContextListener) {
        context?.let { listener.onContextAvailable(it) }
        listeners.add(listener)
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    fun clearContext() {
        context = null
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
