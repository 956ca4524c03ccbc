package kotlinx.coroutines

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

/**
 * Marker element placed in a context; the companion is its key, so one per context.
 */
@PublishedApi
internal class u2_2 : AbstractCoroutineContextElement(u2_2) {
    /**
     * Checked by [a] after resuming with this element in the context.
     */
    @JvmField
    var a: Boolean = false

    companion object a_2 : CoroutineContext.Key<u2_2>
}
