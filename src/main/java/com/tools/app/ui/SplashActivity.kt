/*
 * Shows a splash screen that requires privacy consent, then passes the launching intent's data and
 * type on to MainActivity after a one-second pause. onCreate closes any instance that is not the
 * root of its task. checkPrivacy then either goes straight on or chains the two consent dialogs.
 * Only acceptance reaches onPrivacyAccept, which starts the delayed navigation coroutine, and
 * declining the second dialog finishes the activity.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SplashBinding
import com.tools.app.App
import com.tools.app.common.AnswerCounter
import com.tools.app.base.BaseActivity
import com.tools.app.ui.dialog.PrivacyDialog
import com.tools.app.ui.dialog.PrivacyStep2Dialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    companion object {
        fun start(context: Context, uri: Uri?, type: String?) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                setDataAndType(uri, type)
                // A context that is not an Activity has no task of its own to start into, so
                // NEW_TASK is added.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    // The binding's static inflate method is looked up reflectively
    private val binding by lazy {
        SplashBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as SplashBinding
    }
    /**
     * Launched in lifecycleScope, so the pending navigation is cancelled if the activity is
     * destroyed during the delay.
     */
    private var privacyJob: Job? = null

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    // Back is ignored while the splash screen is shown
    override fun onBackPressed() {
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations suppresses the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A splash started on top of an existing task closes at once instead of showing a second
        // splash.
        if (!isTaskRoot) {
            finish()
            return
        }

        setContentView(binding.root)
        checkPrivacy()
    }

    private fun checkPrivacy() {
        if (AnswerCounter.isPrivacyAgreed()) {
            onPrivacyAccept()
        } else {
            showPrivacyStep1 {
                // Consent is saved and App startup runs only on first acceptance; returning users
                // go straight to the delay.
                AnswerCounter.setPrivacyAgreed(true)
                App.instance.startUp()
                onPrivacyAccept()
            }
        }
    }

    private fun openMainActivity() {
        MainActivity.start(this, intent?.data, intent?.type)
        finish()
    }

    private fun showPrivacyStep1(runnable: Runnable) {
        PrivacyDialog(this) { agree ->
            if (agree) {
                runnable.run()
            } else {
                // Agreeing in step 2 reopens step 1 with the same runnable, so the cycle repeats
                // until step 1 is accepted or step 2 is declined.
                showPrivacyStep2 { showPrivacyStep1(runnable) }
            }
        }.show()
    }

    private fun showPrivacyStep2(runnable: Runnable) {
        PrivacyStep2Dialog(this) { agree ->
            if (agree) {
                runnable.run()
            } else {
                finish()
            }
        }.show()
    }

    private fun onPrivacyAccept() {
        privacyJob = lifecycleScope.launch {
            delay(1000L)
            openMainActivity()
        }
    }
}
