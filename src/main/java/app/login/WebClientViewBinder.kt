/*
 * Builds the view binding for PhoneLoginWebClientActivity by hand. It inflates
 * activity_pl_web_client, looks up each required child by ID and wraps them in
 * PhoneLoginWebClientBinding. If any child is missing, it throws a NullPointerException naming the
 * resource, so the layout IDs and these lookups must stay in step.
 */
package app.login

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import ui.PhoneLoginWebClientBinding

class WebClientViewBinder(
    val activity: PhoneLoginWebClientActivity
) : () -> PhoneLoginWebClientBinding {
    override fun invoke(): PhoneLoginWebClientBinding {
        // The layout is inflated with no parent and is not attached, so the caller has to set the
        // returned root as content itself.
        val view = activity.layoutInflater.inflate(
            R.layout.activity_pl_web_client,
            null,
            false
        )
        val id = R.id.back
        val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
        val placeHolderId = R.id.place_holder
        // place_holder must exist in the layout or this throws, although the binding does not keep
        // it.
        ViewBindings.findChildViewById<AppCompatImageView>(view, placeHolderId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(placeHolderId)}")
        val progressId = R.id.progress
        val progress = ViewBindings.findChildViewById<ProgressBar>(view, progressId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(progressId)}")
        val toolbarId = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(toolbarId)}")
        val titleId = R.id.tv_web_title
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, titleId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(titleId)}")
        val webContentId = R.id.web_content
        val webContent = ViewBindings.findChildViewById<FrameLayout>(view, webContentId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(webContentId)}")

        // The root must be a ConstraintLayout or the cast throws; the arguments follow the
        // constructor order of root, back, progress, toolbar, title and web content.
        return PhoneLoginWebClientBinding(
            view as ConstraintLayout,
            back,
            progress,
            toolbar,
            title,
            webContent
        )
    }
}
