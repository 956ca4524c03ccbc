package kotlinx.coroutines

/**
 * Abstract base class for handle nodes bound to a [x1_2] job.
 */
internal abstract class w1_2 : a0_2(), w0_2, k1_2 {
    /**
     * The job this node belongs to.
     */
    lateinit var job: x1_2
    override fun a(): Boolean = true
    override val list: c2_2? get() = null

    /**
     * Disposes this handle through its [job].
     */
    override fun dispose() {
        // job is lateinit: dispose before job is assigned throws instead of failing silently.
        job.E0(this)
    }

    override fun toString() = "${j0_2.a(this)}@${j0_2.b(this)}[job@${j0_2.b(job)}]"
}
