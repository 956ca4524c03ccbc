/*
 * Hosts the chat screen with a transparent status bar and offers a microphone-permission check for
 * voice input.
 */
package com.tools.app.ui

import android.Manifest
import android.os.Bundle
import com.jpfyg.translator.tool.R
import com.tools.app.PermissionTool
import com.tools.app.base.BaseActivity
import com.tools.app.common.ViewUtils
import dialog.MessageDialog

class ChatActivity : BaseActivity() {
    private var translateFragment: ChatTranslateFragment? = null

    /**
     * Returns whether RECORD_AUDIO is already held. When it is not, this starts a request and
     * returns false, so the caller has to retry later.
     */
    fun canStartVoiceInput(): Boolean {
        val permission = PermissionTool.hasPermission(Manifest.permission.RECORD_AUDIO)
        if (!permission) {
            val desc = getString(R.string.permission_apply_audio)
            PermissionTool.requestPermission(this, Manifest.permission.RECORD_AUDIO, desc) {
                // A true callback value opens a dialog leading to app settings, and false only
                // shows a toast.
                if (it) {
                    MessageDialog(this)
                        .setContent(getString(R.string.permission_to_settings, "录音"))
                        .setRightButton(getString(R.string.go_to_setting)) {
                            PermissionTool.openAppSettings()
                        }
                        .show()
                } else {
                    ViewUtils.showToast(R.string.please_allow_audio_record_permission)
                }
            }
        }
        return permission
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)

        // The fragment is found by the tag "Chat", so this is null unless a fragment was added
        // under that tag.
        translateFragment = supportFragmentManager.findFragmentByTag("Chat") as? ChatTranslateFragment
    }
}
