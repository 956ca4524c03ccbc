/*
 * Pairs each original image with its translated image in one row, and a tap on a row hides or
 * shows the translated image. It remembers the holder last bound at each position, so
 * refreshCurrent can toggle the page at currentPosition from outside.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage
import app.ui.binding.PicTransImageItemBinding as LayoutPicTransImageResultItemBinding

class ImageResultAdapter(private val context: Context? = null) : RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {
    private val originals = ArrayList<String>()
    private val translations = ArrayList<String>()
    private var currentHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    /**
     * Maps each position to the holder most recently bound there; entries are kept across setData
     * calls.
     */
    private val boundHolders = HashMap<Int, BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>()
    private var currentPosition = 0
    
    override fun getItemCount(): Int {
        // The count follows translations, so originals must have at least as many entries or
        // binding throws.
        return translations.size
    }

    private fun toggleImageVisibility(binding: LayoutPicTransImageResultItemBinding) {
        // VISIBLE becomes GONE; any other state, INVISIBLE included, becomes VISIBLE.
        if (binding.image.visibility == View.VISIBLE) binding.image.visibility = View.GONE else binding.image.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>, position: Int) {
        holder.setIsRecyclable(false)
        val binding = holder.binding
        binding.original.loadImage(originals[position])
        binding.image.loadImage(translations[position])
        binding.root.setOnClickListener {
            toggleImageVisibility(binding)
        }
        // currentHolder is set when the current position is bound, or from the bound holders
        // when the position changes.
        boundHolders[position] = holder
        if (position == currentPosition) {
            currentHolder = holder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        val binding = LayoutPicTransImageResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(original: ArrayList<String>, translation: ArrayList<String>) {
        this.originals.clear()
        this.translations.clear()
        this.originals.addAll(original)
        this.translations.addAll(translation)
        notifyDataSetChanged()
    }

    fun refreshCurrent() {
        // Does the same toggle as a tap on the current row.
        currentHolder?.let { toggleImageVisibility(it.binding) }
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
        // A position that was never bound gives null, so refreshCurrent does nothing until that
        // row is bound.
        currentHolder = boundHolders[position]
    }
}
