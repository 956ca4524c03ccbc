/*
 * Inflates the verify-login dialog layout for a PrivacyDialog and binds its four text views into a
 * VerifyLoginDialogBinding. The views are looked up one after another. The first missing view
 * stops the process with a NullPointerException that names that view's resource.
 */
package app.login

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import phonelogin.ui.PrivacyDialog
import phonelogin.ui.VerifyLoginDialogBinding
import android.widget.FrameLayout

class VerifyLoginDialogInflater(private val host: PrivacyDialog) : () -> VerifyLoginDialogBinding {
    override fun invoke(): VerifyLoginDialogBinding {
        // The layout is inflated without a parent, so the view is not attached to anything yet.
        val view = host.layoutInflater.inflate(
            R.layout.pl_dialog_verify_login_layout,
            null as ViewGroup?,
            false,
        )
        // Holds the id of the view being looked up, for the error message
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (agree != null) {
            // id is updated before each lookup, so at the throw it names the view that failed. For
            // example, if cancel is missing, the message names the R.id.cancel resource.
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (cancel != null) {
                id = R.id.tvInfo
                val tvInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvInfo != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvTitle != null) {
                        // The root view must be a FrameLayout, or this cast throws
                        // ClassCastException.
                        return VerifyLoginDialogBinding(
                            view as FrameLayout,
                            agree,
                            cancel,
                            tvInfo,
                            tvTitle,
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
