package kotlinx.coroutines

/*
 * 封装参与取消的状态
 * @param a 结果值
 * @param b 取消处理程序
 * @param c 取消时调用的回调
 * @param d 幂等恢复标记
 * @param e 取消原因
 */
internal data class x_2(
    @JvmField
    val a: Any?,
    @JvmField
    val b: k_2? = null,
    @JvmField
    val c: ((Throwable) -> Unit)? = null,
    @JvmField
    val d: Any? = null,
    @JvmField
    val e: Throwable? = null
) {
    override fun toString(): String =
        "CompletedContinuation(result=$a, cancelHandler=$b, onCancellation=$c, idempotentResume=$d, cancelCause=$e)"

    /**
     * Runs the cancel handler, then onCancellation, both with cause e; a null one is skipped.
     */
    fun d(cont: n_2<*>, e: Throwable?) {
        // 如果存在取消处理程序，则使用提供的原因调用它
        b?.let { cont.l(it, e) }
        // 如果存在取消回调，则使用提供的原因调用它
        c?.let { cont.m(it, e) }
    }

    /**
     * Returns `true` when a cancel cause is set.
     */
    fun c(): Boolean = e != null
}
