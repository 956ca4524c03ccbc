/*
 * Defines a suspending a() that first passes the context to t1_2.g and then resumes the
 * intercepted continuation with Unit through m. Without an i_2 continuation it returns Unit at
 * once. When d needs no dispatch, a u2_2 marker is added, and the call suspends unless marker.a is
 * set and j.d returns false.
 */
package kotlinx.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.i_2
import kotlinx.coroutines.internal.j

suspend fun a(): Unit = suspendCoroutineUninterceptedOrReturn sc@ { cont ->
    val context = cont.context
    t1_2.g(context)
    val probeCont = cont.intercepted() as? i_2 ?: return@sc Unit
    // 检查是否需要切换线程
    if (!probeCont.d.isDispatchNeeded(context)) {
        // 标记元素，恢复后通过其 a 字段决定是否挂起
        val marker = u2_2()
        probeCont.m(context + marker, Unit)
        if (marker.a) {
            if (j.d(probeCont)) COROUTINE_SUSPENDED else Unit
        } else {
            // 否则挂起协程
            COROUTINE_SUSPENDED
        }
    } else {
        // 如果需要切换线程,则挂起当前协程
        probeCont.m(context, Unit)
        COROUTINE_SUSPENDED
    }
}
