/*
 * Shows exactly one row holding a source text and its target text, both empty until setTexts is
 * called. setTexts stores the two strings and redraws, and onBindViewHolder copies them into the
 * row's views.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RealtimeHeaderItemBinding
import com.tools.app.base.BaseViewHolderWithBinding

class SourceTargetAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<RealtimeHeaderItemBinding>>() {

    private var sourceText: String = ""
    private var targetText: String = ""

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<RealtimeHeaderItemBinding>,
        position: Int
    ) {
        holder.binding.apply {
            // Inside apply, sourceText and targetText name the binding's views, so the adapter's
            // own fields have to be reached through this@SourceTargetAdapter.
            this.sourceText.text = this@SourceTargetAdapter.sourceText
            this.targetText.text = this@SourceTargetAdapter.targetText
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<RealtimeHeaderItemBinding> {
        val binding =
            RealtimeHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        // The count is fixed at one, so the row is shown even before any text has been set.
        return 1
    }

    fun setTexts(sourceText: String, targetText: String) {
        this.sourceText = sourceText
        this.targetText = targetText
        notifyDataSetChanged()
    }
}
