package phonelogin.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Views of pl_dialog_verify_login_layout (agree, cancel, tvInfo, tvTitle), bound by
 * VerifyLoginDialogInflater.
 */
class VerifyLoginDialogBinding(
    val root: FrameLayout,
    val confirmButton: AppCompatTextView,
    val cancelButton: AppCompatTextView,
    val protocolText: AppCompatTextView,
    val titleText: AppCompatTextView,
)
