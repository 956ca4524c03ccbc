package app.bridge

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Window

/**
 * Base of the pay SDK's dialogs: a dialog without a title bar, with a handler on the main thread.
 */
open class PayDialog(context: Context) : Dialog(context) {
    /**
     * Posts onto the main thread, whichever thread builds the dialog.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Must come before the content view is set; requesting a window feature after that throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** The message is the dialog's title, read out by accessibility; no title bar shows it. */
    fun setMessage(message: CharSequence?) = setTitle(message)
}
