/*
 * Exercises AudioRecorder, AudioHelper's audio fetch and RealtimeTranslator against a BaiduServer
 * reached through the baidu.server.url property, with feedMicrophone supplying the recorded input.
 * header reads the little-endian WAV header so each test can check the file is 16 kHz, mono,
 * 16-bit PCM with sizes matching its data. Listener records recorder callbacks and stops recording
 * from onTick2 once its limit passes, which lets one test bound a recording by time.
 */
package com.tools.app.audio

import com.tools.app.request.RealtimeTranslator
import com.tools.app.request.feedMicrophone
import com.tools.app.request.server.BaiduServer
import com.tools.app.request.waitMain
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnginesAudioTest {
    private lateinit var server: BaiduServer

    @Before
    fun setUp() {
        server = BaiduServer()
        System.setProperty("baidu.server.url", server.url)
        feedMicrophone()
    }

    @After
    fun tearDown() = server.close()

    /** The WAV header's fields: RIFF size, channels, rate, byte rate, bits, data size. */
    private fun header(path: String): List<Int> {
        val b = ByteBuffer.wrap(File(path).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // The tags are read at bytes 0, 8 and 36, so a header with any extra chunk before data
        // fails here.
        assertEquals("RIFFWAVEfmt data", String(b.array(), 0, 4) + String(b.array(), 8, 8) + String(b.array(), 36, 4))
        // Reads the fields at offsets 4, 22, 24, 28, 34 and 40 in that order.
        return listOf(b.getInt(4), b.getShort(22).toInt(), b.getInt(24), b.getInt(28), b.getShort(34).toInt(), b.getInt(40))
    }

    /**
     * stopAt is the tick, in ms, at which the recording is stopped; Long.MAX_VALUE never stops it.
     */
    private class Listener(val stopAt: Long) : AudioRecorder.RecorderListener {
        val events = mutableListOf<String>()
        var path: String? = null
        var duration = 0L
        var volume = 0.0
        override fun onStart() {
            events += "start"
        }

        override fun onVolume(volume: Double) {
            // Keeps the peak volume seen over the whole recording.
            this.volume = maxOf(this.volume, volume)
        }

        override fun onTick2(millis: Long) {
            // The isRecording check keeps ticks after the stop from calling stop again.
            if (millis >= stopAt && AudioRecorder.getInstance().isRecording) AudioRecorder.getInstance().stop()
        }

        override fun onFinished(duration: Long, resultPath: String) {
            events += "finished"
            this.duration = duration
            path = resultPath
        }

        override fun onError() {
            events += "error"
        }

        override fun onCancel() {
            events += "cancel"
        }
    }

    @Test
    fun recorderWritesWavAndCancelDeletesIt() {
        val listener = Listener(500)
        AudioRecorder.getInstance().setListener(listener)
        AudioRecorder.getInstance().start2()
        waitMain { listener.path != null }
        assertEquals(listOf("start", "finished"), listener.events)
        // 16 000 samples/s × 2 bytes is 32 bytes per ms; a 500 ms duration, for example, gives 16
        // 000 data bytes, a RIFF size of 16 036 and a 16 044-byte file.
        val bytes = (listener.duration * 32).toInt()
        assertEquals(listOf(36 + bytes, 1, 16000, 32000, 16, bytes), header(listener.path!!))
        assertEquals(44L + bytes, File(listener.path!!).length())
        // The recording screens call SoundWaveView.setPeak(volume * 5), which is silent under 10.
        assertTrue(listener.volume * 5 >= 10)

        // Snapshot of the record folder; the cancelled recording must leave it unchanged.
        val files = File(AudioHelper.recordDir).list()!!.toList()
        val cancelled = Listener(Long.MAX_VALUE)
        AudioRecorder.getInstance().setListener(cancelled)
        AudioRecorder.getInstance().start2()
        waitMain { AudioRecorder.getInstance().isRecording }
        AudioRecorder.getInstance().cancel()
        waitMain { "cancel" in cancelled.events }
        assertEquals(files, File(AudioHelper.recordDir).list()!!.toList())

        // With this input the peak stays below the silence threshold checked at the end.
        feedMicrophone(0)
        val quiet = Listener(300)
        AudioRecorder.getInstance().setListener(quiet)
        AudioRecorder.getInstance().start2()
        waitMain { quiet.path != null }
        assertTrue(quiet.volume * 5 < 10)
    }

    @Test
    fun baiduTtsSpeaksThroughWavConverter() {
        var path: String? = null
        AudioHelper.fetchAudio("你好", "zh") { path = it }
        waitMain { path != null }
        // The TTS stand-in gives 200 ms (6400 bytes) of PCM per character.
        assertEquals(listOf(36 + 12800, 1, 16000, 32000, 16, 12800), header(path!!))
        // The intermediate .pcm file is removed once the WAV is written.
        assertFalse(File(AudioHelper.replaceExtension(path!!, ".pcm")).exists())
    }

    @Test
    fun realtimeDeliversPairsUntilStopped() {
        val results = mutableListOf<String>()
        var started = false
        RealtimeTranslator.setListener(object : RealtimeTranslator.TranslationListener {
            override fun onStart() {
                started = true
            }

            override fun onResult(src: String, tgt: String, isFirst: Boolean) {
                results += "$src|$tgt|$isFirst"
            }

            override fun onVolume(rms: Double) {}
            override fun onClosed2() {}
        })
        RealtimeTranslator.start("zh", "en")
        assertTrue(started && RealtimeTranslator.isActive())
        waitMain { results.isNotEmpty() }
        // The first result's source gives the speech length in ms, its target is that same text
        // prefixed with [en], and isFirst is true.
        assertTrue(results[0], results[0].matches(Regex("speech (\\d+) ms\\|\\[en] speech \\1 ms\\|true")))
        RealtimeTranslator.stopAll()
        assertFalse(RealtimeTranslator.isActive())
        waitMain { !AudioRecorder.getInstance().isRecording }
        val count = results.size
        Thread.sleep(800)
        waitMain { true }
        // After stopAll, at most one further result may arrive during the 800 ms pause.
        assertTrue(results.size <= count + 1)
        assertFalse(AudioRecorder.getInstance().isRecording)
        // Releases the translator so a later test starts with none active.
        RealtimeTranslator.destroy()
    }
}
