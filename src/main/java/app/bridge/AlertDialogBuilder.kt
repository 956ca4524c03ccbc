package app.bridge

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/**
 * The pay SDK's message dialog: a message, one button (a null action only closes it) and an
 * optional dismiss listener.
 */
class AlertDialogBuilder(activity: Activity) {
    private val builder = AlertDialog.Builder(activity)

    fun setMessage(message: String) = apply { builder.setMessage(message) }

    /**
     * The dialog closes after any tap on the button; a non-null action gets the dialog before it
     * closes.
     */
    fun setPositiveButton(text: String, action: ((DialogInterface) -> Unit)?) =
        apply { builder.setPositiveButton(text) { dialog, _ -> action?.invoke(dialog) } }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { builder.setOnDismissListener(listener) }

    /**
     * Each call creates and shows a new dialog from the same settings.
     */
    fun show(): Dialog = builder.show()
}
