/*
 * Centers the first and last items of a horizontal list on screen by setting each item view's
 * margins. The margins are set directly on the view, and outRect is left at the base class result.
 * On each call the item is measured and a side margin is worked out as half the screen width minus
 * half the item width.
 */
package com.tools.app.translate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth

class CenteredItemDecoration : RecyclerView.ItemDecoration() {
    private var sideMargin: Int = 0
    /**
     * Never assigned in this class, so it stays 0.
     */
    private var spacing: Int = 0
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // item的实际宽度
        view.measure(0, 0)
        val itemWidth = dpToPx(120)
        // Falls back to dpToPx(120) when the measured width is 0.
        val measuredWidth =
            if (view.getMeasuredWidth() > 0) view.measuredWidth else itemWidth
        // 屏幕宽度
        sideMargin = (getScreenWidth(view.context) / 2 - measuredWidth / 2)
        val pos = parent.getChildAdapterPosition(view)
        // Throws if the RecyclerView has no adapter attached.
        val itemCount = parent.adapter!!.itemCount
        val left: Int
        val right: Int
        // A lone item gets no side margins.
        if (pos == 0 && itemCount == 1) {
            // 只有一个item
            left = 0
            right = 0
        }else if(pos == 0){
            // 第一个item
            left = sideMargin
            // The inner gap is capped at sideMargin.
            right = if (sideMargin >= dpToPx(spacing)) dpToPx(spacing) else sideMargin
        }else if (pos == itemCount - 1) {
            // 最后一个item
            left = if (sideMargin >= dpToPx(spacing)) dpToPx(spacing) else sideMargin
            right = sideMargin
        } else {
            // 中间的
            left = dpToPx(spacing)
            right = dpToPx(spacing)
        }
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // The top and bottom margins are 10 raw pixels, not dp.
        layoutParams.setMargins(left,10,right,10)
        view.layoutParams = layoutParams
        super.getItemOffsets(outRect, view, parent, state)
    }
}
