package ui

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of activity_pl_web_client (back, progress, toolbar, tv_web_title, web_content), bound by
 * WebClientViewBinder.
 */
class PhoneLoginWebClientBinding(
    val root: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val progressBar: ProgressBar,
    val topBar: ConstraintLayout,
    val titleView: AppCompatTextView,
    val webContainer: FrameLayout,
)
