/*
 * Builds a title bar from an inflated binding that holds a back icon, a title text and a
 * right-hand text. These are set once from XML attributes and can be changed afterwards through a
 * few setters. If the attributes are missing, the background is transparent, both text colours
 * come from the black colour resource, and the back icon uses ic_back. Tapping the back icon calls
 * onBackPressed only when the view's context is itself an Activity; with any other context, such
 * as a wrapped one, the tap does nothing.
 */
package com.tools.app.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jpfyg.translator.tool.R
import app.ui.binding.TitleBarBinding

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: TitleBarBinding = TitleBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0)
        setBackgroundColor(array.getColor(R.styleable.TitleBar_bg_color, Color.TRANSPARENT))
        binding.backIcon.setImageResource(
            array.getResourceId(
                R.styleable.TitleBar_left_icon,
                R.drawable.ic_back
            )
        )
        // getString returns null when the attribute is absent, which leaves the text empty.
        binding.titleText.text = array.getString(R.styleable.TitleBar_title)
        binding.rightText.text = array.getString(R.styleable.TitleBar_right_text)
        binding.rightText.setTextColor(
            array.getColor(
                R.styleable.TitleBar_right_text_color,
                ContextCompat.getColor(context, R.color.black)
            )
        )
        binding.titleText.setTextColor(
            array.getColor(
                R.styleable.TitleBar_title_text_color,
                ContextCompat.getColor(context, R.color.black)
            )
        )
        array.recycle()
        binding.backIcon.setOnClickListener {
            if (context is Activity) {
                context.onBackPressed()
            }
        }
    }

    fun setRightText(string: String) {
        binding.rightText.text = string
    }

    fun setRightTextClick(listener: OnClickListener) {
        binding.rightText.setOnClickListener(listener)
    }

    fun setTitle(@StringRes res: Int) {
        binding.titleText.setText(res)
    }
}
