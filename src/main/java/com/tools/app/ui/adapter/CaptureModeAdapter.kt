/*
 * Shows a row of items whose labels come from string resources, with one position marked as
 * selected and its view kept in selectedView. Taps go to the registered ItemClickListener with the
 * tapped view and position. The adapter does not move the selection on a tap, so callers call
 * setSelectedPosition and then rebind.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import app.ui.binding.ItemCaptureModeBinding

class CaptureModeAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCaptureModeBinding>>() {
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    private val items = ArrayList<Int>()
    /**
     * Read only during binding, so changing it does not refresh rows already on screen.
     */
    private var selectedPosition = 0
    /**
     * Updated only when the selected position is bound, so it holds the view last bound there.
     */
    var selectedView: View? = null
        private set
    private var itemClickListener: ItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Int>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemCaptureModeBinding>, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // Each item goes to the Int overload of setText, which treats it as a string resource id.
        binding.title.setText(item)
        binding.title.isSelected = position == selectedPosition

        if (position == selectedPosition) {
            selectedView = binding.root
        }

        binding.root.setOnClickListener {
            // The position is the one captured when this row was bound.
            itemClickListener?.onItemClick(binding.root, position)
        }
    }

    fun setItemClickListener(l: ItemClickListener) {
        itemClickListener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemCaptureModeBinding> {
        val binding = ItemCaptureModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolderWithBinding(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
