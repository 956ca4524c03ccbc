/*
 * Holder that runs its optional setup block on itself once, during construction.
 */
package com.tools.app.base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(
    itemView: View,
    block: ((BaseViewHolder) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    init {
        block?.invoke(this)
    }
}
