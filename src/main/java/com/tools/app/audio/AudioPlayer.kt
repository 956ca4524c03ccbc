/*
 * Plays one audio source at a time through a single shared MediaPlayer. play stores two one-shot
 * callbacks, then loadSource releases any previous player, builds a new one, gives it a file path
 * or an asset descriptor and prepares it asynchronously. When preparation ends, the prepared
 * listener starts playback and fires the prepared callback; when playback ends, the completion
 * listener fires the completion callback. Each callback is cleared after its first call.
 */
package com.tools.app.audio

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.tools.app.App

object AudioPlayer {

    private var player: MediaPlayer? = null

    /**
     * The player uses music content attributes on the legacy music stream, and looping defaults to
     * off; loadSource always calls this without arguments.
     */
    private fun createPlayer(looping: Boolean = false) {
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            isLooping = looping
            setOnPreparedListener { onPrepared(this) }
            setOnErrorListener { mp, what, extra -> onError(mp, what, extra) }
            setOnCompletionListener { onCompletion(this) }
        }
    }

    private var preparedCallback: (() -> Unit)? = null
    private fun onPrepared(player: MediaPlayer) {
        player.start()
        preparedCallback?.invoke()
        preparedCallback = null
    }

    private var completionCallback: (() -> Unit)? = null

    private fun onCompletion(player: MediaPlayer?) {
        completionCallback?.invoke()
        completionCallback = null
    }

    // Reports the error as handled, so the completion listener is not called
    private fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

    fun play(path: String, preparedCallback: (() -> Unit)?, completionCallback: (() -> Unit)?) {
        // Storing the callbacks overwrites any still pending for the previous source, so those
        // never fire.
        this.preparedCallback = preparedCallback
        this.completionCallback = completionCallback
        loadSource(path, false)
    }

    fun loadSource(path: String, isAsset: Boolean) {
        try {
            release()
            createPlayer()
            if (isAsset) {
                // An asset is read by the descriptor's start offset and declared length, since its
                // descriptor can point into the packed application file.
                val descriptor = App.instance.assets.openFd(path)
                player?.setDataSource(
                    descriptor.fileDescriptor,
                    descriptor.startOffset,
                    descriptor.declaredLength
                )
            } else {
                player?.setDataSource(path)
            }
            player?.prepareAsync()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    fun release() {
        try {
            player?.release()
            player = null
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

}
