package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * The block runs once, from the base class init, with the binding.
 */
open class BaseViewHolderWithBinding<VB : ViewBinding>(
    val binding: VB,
    block: ((VB) -> Unit)? = null
) : BaseViewHolder(
    binding.root,
    { block?.invoke(binding) }
) {
    /** A row waiting for its content is shown dimmed. */
    fun showLoading(show: Boolean) {
        binding.root.alpha = if (show) 0.5f else 1f
    }
}
