/*
 * Shows saved translations as rows of source and target text and opens the translate screen for a
 * tapped row. setTranslates replaces the adapter's own list and redraws every row, while
 * onBindViewHolder reads that list by position and hands the row's Translate to onItemClick on
 * tap.
 */
package com.tools.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecentItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.db.Translate
import com.tools.app.ui.TranslateActivity

class HistoryAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<RecentItemBinding>>() {
    private val translates = mutableListOf<Translate>()

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<RecentItemBinding>,
        position: Int
    ) {
        val translate = translates[position]
        holder.binding.apply {
            sourceText.text = translate.srcText
            targetText.text = translate.dstText
        }
        // The listener is set again on each bind because holders are recycled, so it has to
        // capture the Translate of the current position, not one bound earlier.
        holder.itemView.setOnClickListener { onItemClick(translate, it) }
    }

    private fun onItemClick(item: Translate, view: View) {
        // Rows whose id is zero or negative do nothing when tapped; only positive ids are passed
        // on to TranslateActivity.
        if (item.id > 0) {
            // jump to translate page
            val context = view.context
            TranslateActivity.Launcher.startWithTranslate(context, item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<RecentItemBinding> {
        val binding = RecentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return translates.size
    }

    fun setTranslates(value: List<Translate>) {
        translates.clear()
        translates.addAll(value)
        notifyDataSetChanged()
    }
}
