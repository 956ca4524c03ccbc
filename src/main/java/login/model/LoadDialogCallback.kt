package login.model

import android.app.Activity

/**
 * A host's own loading indicator, used by the login pages in place of their default dialog.
 */
interface LoadDialogCallback {
    fun showLoading(activity: Activity)
    /**
     * No activity is passed here, so an implementation keeps whatever showLoading was given.
     */
    fun hideLoading()
}
