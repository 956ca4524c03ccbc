package com.tools.app.common

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands each finished DownloadManager download id to the callbacks added; each callback checks
 * the id it waits for.
 */
class DownloadReceiver : BroadcastReceiver() {
    companion object {
        private val callbacks = mutableListOf<(Long) -> Unit>()

        fun addCallback(callback: (Long) -> Unit) {
            callbacks.add(callback)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The id is -1 when the broadcast carries none. A callback ignores any id it is not
        // waiting for.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        // Walks a copy, so a callback may add others while the list is walked.
        callbacks.toList().forEach { it(id) }
    }
}
