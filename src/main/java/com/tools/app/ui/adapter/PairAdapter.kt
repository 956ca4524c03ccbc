/*
 * Keeps a growing list of source and target text pairs, newest at the top. Rows are added only
 * through addPair, and each row shows the pair's first string as the source and its second as the
 * target.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RealtimeItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import java.util.LinkedList

class PairAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<RealtimeItemBinding>>() {
    private val pairs = LinkedList<Pair<String, String>>()

    fun addPair(pair: Pair<String, String>) {
        // Inserting at the head and reporting one item inserted at index 0 keeps the adapter and
        // RecyclerView in step: after adding A and then B, position 0 is B and position 1 is A.
        pairs.addFirst(pair)
        notifyItemRangeInserted(0, 1)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<RealtimeItemBinding>,
        position: Int
    ) {
        val pair = pairs[position]
        holder.binding.apply {
            sourceText.text = pair.first
            targetText.text = pair.second
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<RealtimeItemBinding> {
        val binding = RealtimeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return pairs.size
    }
}
