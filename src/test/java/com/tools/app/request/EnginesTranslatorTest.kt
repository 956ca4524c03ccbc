/*
 * Robolectric tests that drive BaiduTranslator's text, speech, picture and document translation
 * against a BaiduServer created for each test, whose URL reaches the translator through the
 * "baidu.server.url" system property. Each test starts a call, then pumps the main looper with
 * waitMain until a callback has stored its answer, and compares that answer with what the server
 * derives from the input, such as "[en] " put before each translated line. setUp must run before
 * any translator call so requests reach this test's server. tearDown cancels outstanding jobs
 * before closing it. feedMicrophone replaces Robolectric's AudioRecord input with a generated
 * tone, so AudioRecorder records real samples.
 */
package com.tools.app.request

import android.os.Looper
import com.tools.app.audio.AudioRecorder
import com.tools.app.request.server.BaiduServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** Runs the main looper until done() holds (or fails after 15 s). */
fun waitMain(done: () -> Boolean) {
    // The deadline is fixed once; done() is checked before any idling, so a condition that already
    // holds returns at once.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        // Checked on every pass before idling, so a condition that never comes true fails the test
        // instead of hanging it.
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Callbacks that are posted to the main thread only run when its looper is idled here, so
        // without this step done() could never change.
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives background threads such as HTTP calls and the recorder time to
        // progress between idles.
        Thread.sleep(10)
    }
}

/** Microphone input for AudioRecord: a 440 Hz tone, delivered ten times faster than real time. */
fun feedMicrophone(amplitude: Int = 8000) = ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
    // Sample counter kept across reads, so the sine wave continues smoothly from one buffer into
    // the next.
    var t = 0
    override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
        // size bytes are size / 2 16-bit samples; at 16000 samples a second, 3200 bytes are 1600
        // samples or 100 ms of sound, and the read sleeps 3200 / 320 = 10 ms.
        Thread.sleep(size / 320L)
        for (i in 0 until size / 2) {
            // Sample t of a 440 Hz sine at 16 kHz, scaled by amplitude; the default 8000 stays
            // well inside the signed 16-bit range.
            val s = (sin(2 * Math.PI * 440 * t++ / 16000) * amplitude).toInt()
            // Little-endian PCM: the low byte comes first and the high byte follows, so s = -2 is
            // written as 0xFE, 0xFF.
            data[offset + 2 * i] = s.toByte()
            data[offset + 2 * i + 1] = (s shr 8).toByte()
        }
        // Every read reports the full size it was asked for; the source never returns a short read
        // or an end of input.
        return size
    }
})

@RunWith(RobolectricTestRunner::class)
class EnginesTranslatorTest {
    // A new server for each test, so query counts and stored documents never leak from one test
    // into the next.
    private lateinit var server: BaiduServer
    private val dir get() = RuntimeEnvironment.getApplication().cacheDir

    @Before
    fun setUp() {
        server = BaiduServer()
        // Set before any translator call, so this test's requests go to the server created just
        // above.
        System.setProperty("baidu.server.url", server.url)
    }

    @After
    fun tearDown() {
        // Jobs are cancelled before the server closes, so no poll keeps running against a closed
        // port.
        BaiduTranslator.cancelAll()
        server.close()
    }

    // Keeps the last detail and counts onFinish calls; a finished count of 1 with a null detail
    // marks a document that failed, and 0 after cancelAll shows that cancelling reports nothing.
    private open class Doc : DetailCallback {
        var detail: DocumentTranslateResult? = null
        var finished = 0
        override fun onDetail(translateResult: DocumentTranslateResult) {
            detail = translateResult
        }

        override fun onFinish() {
            finished++
        }
    }

    @Test
    fun textTranslationAndServerError() {
        var list: List<ListItem>? = null
        var langs = ""
        var failed = false
        val callback = object : ListCallback {
            override fun onList(from: String, to: String, result: List<ListItem>) {
                langs = "$from>$to"
                list = result
            }

            override fun onFinish() {
                failed = true
            }
        }
        // Two lines of input; the expected answer has one ListItem per line.
        BaiduTranslator.translate("你好\n世界", "en", callback)
        waitMain { list != null }
        // The source language comes back detected as zh, although only the target language was
        // given.
        assertEquals("zh>en", langs)
        // Each line is translated on its own and prefixed with the target language tag.
        assertEquals("[en] 你好 [en] 世界", list!!.joinToString(" ") { it.text })
        // Blank input ends in onFinish with no list, which this callback records as a failure.
        BaiduTranslator.translate(" ", "en", callback)
        waitMain { failed }
        // Finished calls remove themselves from BaiduTranslator.jobs, so the set must drain to
        // empty.
        waitMain { BaiduTranslator.jobs.isEmpty() }
    }

    @Test
    fun cancelAllCancelsRunningJobs() {
        val doc = Doc()
        // The server never reports the document as done, so polling would go on until it is
        // stopped.
        server.docQueriesToFinish = Int.MAX_VALUE
        var answered = false
        BaiduTranslator.createDocTranslation(File(dir, "a.txt").apply { writeText("hello") }.path, "en", "zh") {
            BaiduTranslator.waitingForDocResult(it!!, doc)
            answered = true
        }
        // Waits until the upload has answered and at least one status poll has reached the server,
        // so a job is surely running.
        waitMain { answered && server.queries.values.sum() > 0 }
        assertEquals(1, BaiduTranslator.jobs.size)
        BaiduTranslator.cancelAll()
        waitMain { BaiduTranslator.jobs.isEmpty() }
        // Still one query after cancelAll: no poll ran after cancelling.
        assertEquals(1, server.queries.values.sum())
        // Cancelling does not call onFinish.
        assertEquals(0, doc.finished)
    }

    @Test
    fun speechTranslationUploadsRecordingAndStoresTts() {
        // Installed before start2, so the recorder reads the generated tone.
        feedMicrophone()
        var wav: String? = null
        var millis = 0L
        AudioRecorder.getInstance().setListener(object : AudioRecorder.RecorderListener {
            override fun onStart() {}
            override fun onVolume(volume: Double) {}
            override fun onTick2(millis: Long) {
                // Stops once the recorder's elapsed time reaches one second; onFinished then
                // reports the file.
                if (millis >= 1000) AudioRecorder.getInstance().stop()
            }

            override fun onFinished(duration: Long, resultPath: String) {
                millis = duration
                wav = resultPath
            }

            override fun onError() {}
            override fun onCancel() {}
        })
        AudioRecorder.getInstance().start2()
        waitMain { wav != null }
        var result: SpeechTranslateResult? = null
        var failed = false
        val callback = object : ErrorCallback {
            override fun onError(errTranslateResult: SpeechTranslateResult) {
                result = errTranslateResult
            }

            override fun onFinish() {
                failed = true
            }
        }
        // The recorded WAV is uploaded from zh to en; the server answers with a transcript built
        // from the audio's length.
        BaiduTranslator.speechTranslate(wav!!, "zh", "en", callback)
        waitMain { result != null }
        // The server's transcript contains the recording's duration, e.g. "speech 1000 ms" for a
        // 1000 ms recording.
        assertEquals("speech $millis ms", result!!.source)
        assertEquals("[en] speech $millis ms", result!!.target)
        // The stored TTS file begins with the RIFF header of a WAV file.
        assertEquals("RIFF", File(result!!.targetTTSPath!!).readBytes().copyOf(4).decodeToString())
        // The uploaded recording is removed once the translation succeeds.
        assertFalse(File(wav!!).exists())
        // Not a WAV: the error path, and the upload is deleted as well.
        val notWav = File(dir, "x.wav").apply { writeText("noise") }
        BaiduTranslator.speechTranslate(notWav.path, "zh", "en", callback)
        waitMain { failed }
        // On the failing path the upload is removed too, so no file is left behind in the cache.
        assertFalse(notWav.exists())
    }

    @Test
    fun pictureTranslationSavesReturnedImage() {
        val picture = File(dir, "p.png")
        // A blank 120x80 PNG; the server reports the size of the picture it receives.
        ImageIO.write(BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture)
        var result: TranslateRequest? = null
        BaiduTranslator.picTranslate(picture.path, "en", "zh", object : DataCallback {
            override fun onData(translateData: TranslateRequest) {
                result = translateData
            }

            override fun onFinish() {}
        })
        waitMain { result != null }
        assertEquals("[zh] picture 120x80", result!!.sumDst)
        // The image is not carried inline: pasteImg stays empty while the file at pasteImgPath
        // holds the returned picture.
        assertEquals("", result!!.pasteImg)
        val saved = ImageIO.read(File(result!!.pasteImgPath))
        assertEquals(120 to 80, saved.width to saved.height)
    }

    @Test
    fun documentUploadedAndPolledUntilItSucceedsOrFails() {
        val doc = Doc()
        var id: String? = null
        BaiduTranslator.createDocTranslation(File(dir, "a.txt").apply { writeText("hello") }.path, "en", "zh") {
            id = it
            BaiduTranslator.waitingForDocResult(it!!, doc)
        }
        waitMain { doc.detail != null }
        // This document needed two status queries before it finished.
        assertEquals(2, server.queries[id])
        assertEquals("txt", doc.detail!!.format)
        // The output is fetched with the translator's own HTTP client from the URL in the detail.
        val output = BaiduTranslator.client.newCall(Request.Builder().url(doc.detail!!.url).build()).execute()
        assertEquals("[zh] hello", output.body!!.string())
        // An empty document ends as Failed: onFinish, no detail.
        val failed = Doc()
        BaiduTranslator.createDocTranslation(File(dir, "b.txt").apply { writeText("") }.path, "en", "zh") {
            BaiduTranslator.waitingForDocResult(it!!, failed)
        }
        waitMain { failed.finished == 1 }
        assertNull(failed.detail)
        // An unsupported format is refused at upload.
        var refused = false
        BaiduTranslator.createDocTranslation(File(dir, "c.exe").apply { writeText("x") }.path, "en", "zh") {
            // A null id means the upload was refused; the callback is still called.
            refused = it == null
        }
        waitMain { refused }
    }

    @Test
    fun docPollingGivesUpAfter150PollsOr10EmptyAnswers() {
        // The document never finishes, so only the poll limit can stop the loop.
        server.docQueriesToFinish = Int.MAX_VALUE
        val main = StandardTestDispatcher()
        // With this dispatcher as Main, runTest on the same dispatcher runs delays in virtual
        // time, so the long polling run takes no real time.
        Dispatchers.setMain(main)
        try {
            runTest(main) {
                // A known document that is never done, so each poll gets a non-empty answer.
                server.docs["slow"] = BaiduServer.Doc("en", "zh", "txt", "a.txt", "x".toByteArray())
                val slow = Doc()
                launch { pollDocResult(slow, "slow") }.join()
                // 151 queries reach the server, then polling gives up and calls onFinish once.
                assertEquals(151, server.queries["slow"])
                assertEquals(1, slow.finished)
                val unknown = Doc()
                launch { pollDocResult(unknown, "unknown") }.join()
                // The server has no document with this id, so each answer is empty; polling stops
                // after 11 queries with onFinish and no detail.
                assertEquals(11, server.queries["unknown"])
                assertEquals(1, unknown.finished)
                assertNull(unknown.detail)
            }
        } finally {
            // Reset in finally, so a failed assertion still leaves Main as it was for later tests.
            Dispatchers.resetMain()
        }
    }
}
