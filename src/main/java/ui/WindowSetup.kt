package ui

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * The login pages draw under a transparent status bar (their top bars take its height as inset).
 */
object WindowSetup {
    fun configure(activity: Activity) {
        // Content then starts at the screen top; each page must apply the status-bar inset itself.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}
