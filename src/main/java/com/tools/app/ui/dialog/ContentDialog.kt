/*
 * Shows a given string in the input field of a panel dialog sized to 90% of the screen height.
 * initContent fills the binding made by createContentView and does nothing if that has not run
 * yet.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.TextShowBinding
import com.tools.app.App
import com.tools.app.common.getScreenHeight
import kotlin.math.roundToInt

class ContentDialog(context: Context, private val content: String): PanelDialog(context) {

    private var binding: TextShowBinding? = null

    override fun createContentView(): View {
        binding = TextShowBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }

    override fun initContent() {
        binding?.let {
            it.input.setText(content)
            it.input.clearFocus()
        }
    }

    override fun getPanelHeight(): Int {
        // For example, a 2000 px screen gives a panel height of 1800.
        return (getScreenHeight(App.instance) * 0.90).roundToInt()
    }
}
