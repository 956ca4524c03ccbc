/*
 * Hides the soft keyboard when a finger goes down inside this layout but outside every EditText
 * held directly by its llInputArea child. onFinishInflate finds that child once, and
 * dispatchTouchEvent checks each ACTION_DOWN against it before passing the event on as usual.
 * Nothing is hidden when the context is not an Activity, when llInputArea is absent, or when
 * KeyboardUtils reports no invisible window height.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import com.callaren.phonelogin.R

import phonelogin.ui.KeyboardUtils
import phonelogin.ui.Logger

/**
 * 可以隐藏输入法的View
 */
class PlHideBordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val tag: String = "PlHideBordView"
    /**
     * Stays null when the layout has no llInputArea, which turns the keyboard check off.
     */
    private var inputArea: ViewGroup? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        inputArea = findViewById(R.id.llInputArea)
    }


    /**
     * Touch event interception
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val context: Context = context
        Logger.logError(tag, "context is activity?:" + (context is Activity))
        Logger.logError(tag, "mChild : $inputArea")
        if (context is Activity && inputArea != null) {
            // Only touch-down is checked, so a drag or a lift never hides the keyboard.
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                val isHideBoard = isTouchOutsideEditTexts(ev)
                Logger.logError(tag, "isHideBoard:$isHideBoard")
                if (isHideBoard) {
                    // The keyboard is hidden only when getInvisibleHeight gives a positive height
                    // for the window.
                    if (KeyboardUtils.getInvisibleHeight(context.getWindow()) > 0) {
                        KeyboardUtils.hideKeyboard(context as Activity)
                    }
                }
            }
        }
        // The event is always dispatched onward, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Check if the touch is outside all EditText controls
     */
    fun isTouchOutsideEditTexts(event: MotionEvent): Boolean {
        var outsideAll = true
        // Only direct children are scanned, so an EditText nested deeper counts as outside; with
        // no EditText children the result is true. inputArea must be non-null before this is
        // called.
        for (i in 0 until inputArea!!.childCount) {
            val child = inputArea!!.getChildAt(i)
            if (child !is EditText) continue
            child.apply {
                val location = IntArray(2)
                getLocationOnScreen(location)
                val left = location[0]
                val top = location[1]
                Logger.logDebug(
                    this@PlHideBordView.tag, "location:$location"
                )
                // E.g. an EditText at screen (100, 400) sized 300x120 has right 400 and bottom
                // 520, so a touch at rawX 250, rawY 450 is inside.
                val bottom = height + top
                val right = width + left

                // The raw touch point and the bounds are both in screen coordinates. Touching
                // exactly on an edge counts as outside.
                val outside = (event.rawX <= left || event.rawX >= right || event.rawY <= top || event.rawY >= bottom)
                if (!outside) {
                    outsideAll = false
                }
            }

        }
        return outsideAll
    }

}
