package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * The block gets the holder itself, so it can read data set later.
 */
open class BaseViewHolderWithBindingData<T, VB : ViewBinding>(
    val binding: VB,
    block: ((BaseViewHolderWithBindingData<T, VB>, VB) -> Unit)?
) : BaseViewHolder(binding.root, { block?.invoke(it as BaseViewHolderWithBindingData<T, VB>, binding) }) {
    // Null until setData is called.
    var data: T? = null
}
