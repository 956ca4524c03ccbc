/*
 * Optional callbacks from the host app for avatar loading, loading indicators and WeChat events.
 */
package app.bridge

import android.app.Activity
import android.widget.ImageView

data class UIBridge(
    val ivAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val wxHandler: WxEventHandler? = null
)
