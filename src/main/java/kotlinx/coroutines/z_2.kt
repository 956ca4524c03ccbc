package kotlinx.coroutines

/*
 * 封装参与取消的状态
 * @param a 原始值
 * @param b 一个回调代码块，它需要在取消期间被调用
 */
internal data class z_2(
    @JvmField val a: Any?,
    @JvmField val b: (Throwable) -> Unit
) {
    /**
     * Prints a as result and b as onCancellation.
     */
    override fun toString(): String = "CompletedWithCancellation(result=$a, onCancellation=$b)"
}
