/*
 * Lists language codes as rows showing each code's display name, and reports the code of a tapped
 * row to the registered listener. In dimmed mode the name is drawn in white, and the name and icon
 * are at half opacity.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.getLanguageName
import app.ui.binding.ItemLangBinding

class LanguageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLangBinding>>() {
    interface LanguageClickListener {
        fun onLanguageSelected(code: String)
    }

    private var itemClickListener: LanguageClickListener? = null
    private val languages = ArrayList<String>()
    /**
     * Read only during binding; setDimmed issues no notify, so it affects only rows bound
     * afterwards.
     */
    private var dimmed = false

    @SuppressLint("NotifyDataSetChanged")
    fun setLanguages(list: List<String>) {
        this.languages.clear()
        this.languages.addAll(list)
        notifyDataSetChanged()
    }

    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemLangBinding>, position: Int) {
        val item = languages[position]
        val binding = holder.binding
        binding.name.setText(item.getLanguageName())
        // Rows bound while not dimmed keep whatever colour and alpha their view already has,
        // because this branch is the only place they are set.
        if (dimmed) {
            binding.name.setTextColor(Color.WHITE)
            binding.name.alpha = 0.5f
            binding.icon.alpha = 0.5f
        }

        binding.root.setOnClickListener {
            // The code is captured at bind time, so the callback gets the code this row held when
            // it was last bound.
            itemClickListener?.onLanguageSelected(item)
        }
    }

    fun setItemClickListener(l: LanguageClickListener) {
        itemClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemLangBinding> {
        val binding = ItemLangBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return languages.size
    }
}
