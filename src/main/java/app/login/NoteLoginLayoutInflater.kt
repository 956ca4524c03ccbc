/*
 * Inflates activity_pl_note_code for PlNoteLoginActivity and packages it into a LayoutHolder,
 * requiring the navigation host container to be present.
 */
package app.login

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import phonelogin.ui.LayoutHolder

class NoteLoginLayoutInflater(
    val activity: PlNoteLoginActivity
) : () -> LayoutHolder {
    override fun invoke(): LayoutHolder {
        val view = activity.layoutInflater.inflate(
            R.layout.activity_pl_note_code,
            null,
            false
        )
        val fragmentId = R.id.pl_nav_host_fragment
        // If pl_nav_host_fragment is absent from the layout, this throws NullPointerException
        // naming that resource.
        val fragmentContainerView = ViewBindings.findChildViewById<FragmentContainerView>(view, fragmentId)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(fragmentId)}")
        // The inflated root is passed twice: first cast to ConstraintLayout, then as the plain
        // view.
        return LayoutHolder(
            view as ConstraintLayout,
            fragmentContainerView,
            view
        )
    }
}
