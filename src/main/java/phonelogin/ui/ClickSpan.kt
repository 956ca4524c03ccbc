package phonelogin.ui

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable link in the agreement text, drawn in the given colour without an underline.
 */
abstract class ClickSpan(private val color: Int) : ClickableSpan() {
    /**
     * No super call, so both the theme's link colour and its underline are replaced; subclasses
     * supply onClick.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
