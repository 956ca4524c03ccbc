package com.tools.app.base

import androidx.viewbinding.ViewBinding

/**
 * The block gets the holder itself, so it can read data later set through setData.
 */
open class BaseViewHolderWithBindingData<T, VB : ViewBinding>(
    private val binding: VB,
    block: ((BaseViewHolderWithBindingData<T, VB>, VB) -> Unit)?
) : BaseViewHolder(binding.root, { block?.invoke(it as BaseViewHolderWithBindingData<T, VB>, binding) }) {
    // Null until setData is called.
    private var data: T? = null
    fun getBinding(): VB = binding
    fun getData(): T? = data
    fun setData(data: T?) {
        this.data = data
    }
}
