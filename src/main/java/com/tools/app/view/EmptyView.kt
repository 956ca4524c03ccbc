/*
 * Shows an empty-state placeholder with an icon, a tips text and a retry button, inflated from a
 * view binding into this ConstraintLayout. XML attributes choose the starting icon and text,
 * falling back to the empty drawable and the no-data string when absent. Setters can replace them
 * later. Clicks on the retry button go to the listener most recently set through
 * setOnRetryListener, and setting one also makes the button visible.
 */
package com.tools.app.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jpfyg.translator.tool.R
import app.ui.binding.EmptyBinding

class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var retryListener: (() -> Unit)? = null

    private val binding: EmptyBinding

    init {
        binding = EmptyBinding.inflate(LayoutInflater.from(context), this)
        // defStyle is used as the default style attribute and 0 as the default style resource; the
        // array is recycled once every value has been read.
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0)
        binding.iconView.setImageResource(
            array.getResourceId(
                R.styleable.EmptyView_empty_icon,
                R.drawable.empty
            )
        )
        binding.tipsView.setText(
            array.getResourceId(
                R.styleable.EmptyView_empty_text,
                R.string.empty_no_data_tips
            )
        )
        array.recycle()
        binding.retryButton.setOnClickListener {
            // Until a listener is set, clicks do nothing.
            retryListener?.invoke()
        }
    }

    fun setOnRetryListener(listener: () -> Unit) {
        binding.retryButton.visibility = View.VISIBLE
        this.retryListener = listener
    }

    fun setButtonText(str: String) {
        binding.retryButton.text = str
    }

    fun setIcon(@DrawableRes res: Int) {
        binding.iconView.setImageResource(res)
    }

    fun setTips(str: String) {
        binding.tipsView.text = str
    }

    fun setTipsColor(@ColorInt color: Int) {
        binding.tipsView.setTextColor(color)
    }
}
