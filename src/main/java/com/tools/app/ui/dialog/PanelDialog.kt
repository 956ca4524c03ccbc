/*
 * Serves as a base for bottom panel dialogs: onCreate inflates a shared panel layout with a close
 * button, adds the subclass's createContentView result to its root ConstraintLayout, then calls
 * initContent. getPanelHeight chooses between a fixed pixel height and wrapping content. The
 * window is full width, bottom aligned, with a white navigation bar and a bottom slide animation.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.jpfyg.translator.tool.R
import com.tools.app.base.BaseDialog

abstract class PanelDialog(context: Context):BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_panel, null)
        // A positive getPanelHeight makes the panel and content fill the window, whose height is
        // then set to that value; zero or less wraps content.
        setContentView(view, ViewGroup.LayoutParams(MATCH_PARENT, if (getPanelHeight() > 0) MATCH_PARENT  else WRAP_CONTENT))
        findViewById<View>(R.id.close).setOnClickListener(::onCloseClick)
        // add content view
        val root = findViewById<ConstraintLayout>(R.id.root)
        val contentView = createContentView()
        val layouParams = ConstraintLayout.LayoutParams(
                MATCH_PARENT,
                if (getPanelHeight() > 0) MATCH_PARENT else WRAP_CONTENT)
        // Only the top is constrained, anchoring content to the root's top edge.
        layouParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        root.addView(contentView,layouParams)

        // Runs after the content view is attached, so subclasses can look up their views here.
        initContent()
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            navigationBarColor = Color.WHITE
            setBackgroundDrawable(ColorDrawable())
            setWindowAnimations(R.style.BottomInAndOutStyle)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = if (getPanelHeight() > 0) getPanelHeight()  else WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Override with a pixel height above zero for a fixed-size panel; 0 keeps WRAP_CONTENT.
     */
    open fun getPanelHeight():Int{
        return 0
    }

    private fun onCloseClick(v:View){
        dismiss()
    }

    abstract fun createContentView() :View
    abstract fun initContent()
}
