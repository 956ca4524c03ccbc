/*
 * Binds a list of image strings to picture rows, loading each one into the original view and
 * keeping the image view hidden. setImages copies the given list in and redraws every row, and
 * getItemCount follows that copy. While binding, the holder at selectedPosition is stored in
 * selectedHolder, so it points at whichever holder last bound that position.
 */
package com.tools.app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PicTransImageItemBinding as LayoutPicTransImageResultItemBinding
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.loadImage

class ImageResultAdapter2(private val context: Context? = null) :
    RecyclerView.Adapter<BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>>() {
    private var selectedPosition: Int = 0
    private var selectedHolder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>? = null
    private val images = arrayListOf<String>()

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding>,
        position: Int
    ) {
        // Each bind resets the loading state and hides image, so a recycled holder does not keep
        // what its previous position showed.
        holder.showLoading(false)
        holder.binding.apply {
            original.loadImage(images[position])
            image.isVisible = false
        }
        // selectedPosition starts at 0, so the first row's holder is stored; when that row is
        // rebound after recycling, the field moves to the new holder.
        if (position == selectedPosition) {
            selectedHolder = holder
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<LayoutPicTransImageResultItemBinding> {
        val binding = LayoutPicTransImageResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun setImages(original: ArrayList<String>) {
        images.clear()
        images.addAll(original)
        notifyDataSetChanged()
    }
}

/** The pager of source pictures that OcrPicTranslateModule shows beside the recognized text. */
typealias ImagePagerAdapter = ImageResultAdapter2
