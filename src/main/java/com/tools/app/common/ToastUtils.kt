/*
 * Static entry points for Java over the top-level showToast functions and ViewUtils' corner
 * rounding.
 */
package com.tools.app.common

import android.view.View
import androidx.annotation.StringRes

object ToastUtils {
    /**
     * JvmStatic lets Java write ToastUtils.showToast without INSTANCE.
     */
    @JvmStatic
    fun showToast(@StringRes resId: Int) = com.tools.app.common.showToast(resId)

    @JvmStatic
    fun showToast(text: String) = com.tools.app.common.showToast(text)

    /** Rounds the view's corners by radius dp. */
    @JvmStatic
    fun setRoundCorner(view: View, radius: Float) = ViewUtils.setCornerRadius(view, radius)
}
