/*
 * Resolves string and drawable resource ids against the application object held by
 * PhoneLoginHelper, so callers need no Context of their own. An unknown id throws
 * Resources.NotFoundException.
 */
package phonelogin.ui

import android.graphics.drawable.Drawable

import com.callaren.phonelogin.PhoneLoginHelper

object ResourceUtils {
     fun loadString(resId: Int): String =
        PhoneLoginHelper.application.getString(resId)

     fun loadDrawable(resId: Int): Drawable =
        PhoneLoginHelper.application.resources.getDrawable(resId)
}
