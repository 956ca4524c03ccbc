/*
 * Robolectric UI tests for document translation: choosing and uploading in DocActivity, the result
 * screen, files opened from other apps through DeepLinkActivity, and the saved records in
 * DocRecordActivity. setUp brings the app up as it runs after consent: it clears FileProvider's
 * per-process cache, points the Baidu, pay and report clients at local servers through system
 * properties, clears held-over SDK state, calls app.startUp and waits until language names are
 * loaded. The tests act as Android: started() builds the activity the app asked for last, pick()
 * answers the document picker, and records reads the DocTranslation table. Start intents are taken
 * from shadowOf(app) in the order the app sends them, so each test has to consume them in that
 * order.
 */
package com.tools.app.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.PdfWriter
import com.jpfyg.translator.tool.R
import app.report.ConfigStore
import com.callaren.phonelogin.PhoneLoginHelper
import com.`fun`.report.server.ReportServer
import com.tools.app.App
import com.tools.app.common.AnswerCounter
import com.tools.app.common.FileUtils
import com.tools.app.common.getLanguageName
import com.tools.app.db.AppDatabase
import com.tools.app.db.DocTranslation
import com.tools.app.request.BaiduTranslator
import com.tools.app.request.server.BaiduServer
import com.tools.pay.server.PayServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Translate a document, open one from another app, the document records. */
@RunWith(RobolectricTestRunner::class)
class DocScreensTest {
    /**
     * Created per test and closed in tearDown, unlike the pay and report servers shared in the
     * companion.
     */
    private lateinit var server: BaiduServer
    private val app get() = App.instance
    private val dao get() = AppDatabase.instance.docTranslationDao
    /**
     * Blocks for the first value of the DAO's flow: a snapshot of all rows each time it is read,
     * never a live list.
     */
    private val records get() = runBlocking { dao.getAllFlow().first() }

    companion object {
        // One of each for the class: the SDKs keep their HTTP clients for the process.
        val payServer by lazy { PayServer() }
        /**
         * Lazy, so the first setUp of the class starts this server and later tests reuse it.
         */
        val reportServer by lazy { ReportServer() }
    }

    /** The app as it runs once the privacy policy is agreed: startUp done, the servers' stand-ins up. */
    @Before
    fun setUp() {
        // FileProvider keeps its roots per authority for the process: drop the last test's files dir
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // A new document server per test, so server.docs starts empty and the one-upload check in
        // the first test holds.
        server = BaiduServer()
        System.setProperty("baidu.server.url", server.url)
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        // ConfigStore.prefs and PhoneLoginHelper.mRetrofit are cleared, so startUp does not reuse
        // objects held over from an earlier test in this process.
        ConfigStore.prefs = null
        PhoneLoginHelper.mRetrofit = null
        // Consent is stored before startUp, which then runs the start-up that follows agreement.
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        // Language names load in the background; once "en" has a name, startUp has got far enough
        // for the screens.
        waitMain { getLanguageName("en").isNotEmpty() }
    }

    @After
    fun tearDown() {
        // Running jobs are cancelled before the server closes, then the login client is dropped
        // again for the next test.
        BaiduTranslator.cancelAll()
        server.close()
        PhoneLoginHelper.mRetrofit = null
    }

    /**
     * Same loop as the file-level waitMain: a 15 s deadline, idling the main looper, then a 10 ms
     * sleep for background threads.
     */
    private fun waitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The activity the app asked for last, started the way Android would. */
    private fun <T : Activity> started(type: Class<T>): T {
        // nextStartedActivity removes the oldest unread start intent, so each call moves on to the
        // next one.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // Built from the app's own intent, so extras and data reach the activity; setup takes it
        // through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** A file another app shares: a content URI of the app's file provider. */
    private fun shared(name: String, bytes: ByteArray): Uri =
        FileUtils.getFileUri(app, File(app.filesDir, "shared").apply { mkdirs() }.resolve(name).apply { writeBytes(bytes) }.path)

    /**
     * A real PDF with one "page N" paragraph per page, so the viewer can count pages; the file
     * in.pdf is rewritten on each call.
     */
    private fun pdf(pages: Int): ByteArray = File(app.cacheDir, "in.pdf").let { file ->
        Document().also { doc ->
            PdfWriter.getInstance(doc, file.outputStream())
            doc.open()
            // newPage after each paragraph gives exactly pages pages, e.g. pdf(2) has two.
            repeat(pages) { doc.add(Paragraph("page $it")); doc.newPage() }
            doc.close()
        }
        // The bytes are read after close, once the writer has finished the file.
        file.readBytes()
    }

    /** The screen the app starts these from (the home screen, the result screen). */
    private val host by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    private fun docActivity(): DocActivity {
        // Started from host as the app would; started() then builds the activity from the intent
        // it sent.
        DocActivity.start(host)
        return started(DocActivity::class.java)
    }

    /** The upload button, then the system picker's answer. */
    private fun pick(activity: DocActivity, uri: Uri) {
        // Upload opens the system document picker; the intent it sent is taken off the queue and
        // checked.
        activity.findViewById<View>(R.id.upload).performClick()
        val request = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        // The picker's answer comes back as RESULT_OK with the chosen URI as data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    /**
     * The right button of the latest dialog is the confirm button in these tests.
     */
    private fun clickDialogOk() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_btn_right).performClick()

    @Test
    fun docxAndPdfAreUploadedPolledShownAndSaved() {
        // The "docx" is plain text, since only the server reads it; the PDF is real, because its
        // pages are rendered and counted.
        for ((name, bytes) in listOf("report.docx" to "word document".toByteArray(), "paper.pdf" to pdf(2))) {
            val activity = docActivity()
            // Waits until the list shows every stored record; on the second pass that includes the
            // record saved on the first.
            waitMain { activity.findViewById<ViewGroup>(R.id.record_list).childCount == records.size } // the latest records
            pick(activity, shared(name, bytes))
            assertEquals(name, activity.findViewById<TextView>(R.id.file_name).text)
            activity.findViewById<View>(R.id.start_translate).performClick()
            // peek does not consume the intent, so started() can still take it.
            waitMain { shadowOf(app).peekNextStartedActivity() != null }
            val result = started(DocTranslateResultActivity::class.java)
            val fragment = result.supportFragmentManager.findFragmentById(R.id.result_content)!!
            if (name.endsWith("docx")) {
                assertTrue(fragment is WebFragment)
                val web = fragment.requireView().findViewById<FrameLayout>(R.id.container).getChildAt(0) as WebView
                // A docx result is shown in a WebView that loads a URL on the document server.
                waitMain { shadowOf(web).lastLoadedUrl?.startsWith(server.url) == true }
            } else {
                assertTrue(fragment is PdfViewFragment)
                val reader = fragment.requireView().findViewById<PDFView>(R.id.reader)
                // A PDF result is rendered in PDFView; both pages must load.
                waitMain { reader.pageCount == 2 }
            }
            // Exactly one upload per pass; clearing it keeps the same check true on the next pass.
            assertEquals(1, server.docs.size)
            server.docs.clear()
            // Saving opens the records screen and stores the translation.
            result.findViewById<View>(R.id.save).performClick()
            assertEquals(DocRecordActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // The newest record comes first, so this is the one just saved.
            val saved = records.first()
            assertEquals(name, saved.title)
            // format is the text after the first dot, e.g. "paper.pdf" gives "pdf", and the result
            // URL points at the server.
            assertTrue(saved.dstUrl.startsWith(server.url) && saved.format == name.substringAfter('.'))
            // The record's source file holds a copy of exactly the bytes that were shared.
            assertArrayEquals(bytes, File(saved.srcPath).readBytes())
        }
        // One record per pass.
        assertEquals(2, records.size)
    }

    @Test
    fun failedTranslationShowsTheFailureAndOtherTypesAreRefused() {
        val activity = docActivity()
        // A zip is refused when it is picked: a toast, and the upload button stays in view.
        pick(activity, shared("archive.zip", byteArrayOf(1)))
        assertEquals(app.getString(R.string.doc_type_unsupported), lastToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.upload).visibility)

        // An empty docx uploads but the server fails it.
        pick(activity, shared("empty.docx", ByteArray(0)))
        activity.findViewById<View>(R.id.start_translate).performClick()
        waitMain { lastToast() == app.getString(R.string.doc_trans_fail) }
        assertEquals(app.getString(R.string.doc_trans_fail), activity.findViewById<TextView>(R.id.state).text)
        // A failed translation opens no result screen.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun viewIntentGoesThroughDeepLinkIntoDocActivityWithTheFileCopied() {
        val bytes = "shared contract".toByteArray()
        // An explicit VIEW intent with a docx MIME type and a content URI, as another app would
        // send.
        val view = Intent(Intent.ACTION_VIEW).setClassName(app, DeepLinkActivity::class.java.name)
            .setDataAndType(shared("contract.docx", bytes), "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup()
        waitMain { shadowOf(app).peekNextStartedActivity() != null }
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // DeepLinkActivity passes MainActivity a file URI whose path is the local copy.
        val copy = File(main.data!!.path!!)
        // The copy goes into cacheDir under the shared file's display name.
        assertEquals(File(app.cacheDir, "contract.docx"), copy)
        assertArrayEquals(bytes, copy.readBytes())

        // MainActivity, back from its start-up paywall, hands the file on to DocActivity, which shows it ready for upload
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        waitMain { shadowOf(app).peekNextStartedActivity() != null }
        // MainActivity opens VipActivity first.
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Pausing and resuming stands for coming back from that page, and only then is the file
        // passed on.
        home.pause().resume()
        waitMain { shadowOf(app).peekNextStartedActivity() != null }
        val doc = started(DocActivity::class.java)
        assertEquals("contract.docx", doc.findViewById<TextView>(R.id.file_name).text)
    }

    @Test
    fun recordsAreListedSelectedDeletedClearedAndDownloaded() {
        // All source files live here; deleting every record must remove the folder itself.
        val dir = File(FileUtils.getDocTransDir(app)).apply { mkdirs() }
        val docs = (1..3).map { i ->
            DocTranslation().apply {
                // Three records from doc1 to doc3, each with its source file on disk.
                title = "doc$i.pdf"; format = "pdf"; srcLang = "zh"; dstLang = "en"; size = 2048
                srcPath = dir.resolve(title).apply { writeText("src") }.path
                // Each result URL is on the document server, so the download request can be
                // matched to it.
                dstUrl = "${server.url}/doc-output/$i/$title"
            }.also { dao.save(it); Thread.sleep(2) }
        }
        DocRecordActivity.start(host)
        val activity = started(DocRecordActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int): View {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame: the list lays out its rows
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        assertEquals(4, list.adapter!!.itemCount) // today's header and three rows, newest first
        // Position 0 is the header, so row 1 is the newest record, doc3.
        assertEquals("doc3.pdf", row(1).findViewById<TextView>(R.id.title).text)

        // Download the newest row's result through DownloadManager
        row(1).findViewById<View>(R.id.button).performClick()
        // Robolectric's DownloadManager records each request instead of downloading.
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The latest request's id is taken as requestCount - 1.
        val id = downloads.requestCount - 1L
        val request = downloads.getRequest(id)
        assertEquals(docs[2].dstUrl, shadowOf(request).uri.toString())
        // Marked as successful before the completion broadcast, so the app's receiver sees a
        // finished download.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        // The saved file's name is built from a fixed prefix, the record's editTime and its title.
        assertTrue(lastToast(), lastToast().startsWith("译文-${docs[2].editTime}-doc3.pdf"))

        // Edit, select two rows, delete them
        activity.findViewById<View>(R.id.right_text).performClick()
        // In edit mode a click selects a row; rows 1 and 2 are doc3 and doc2.
        row(1).performClick()
        row(2).performClick()
        activity.findViewById<View>(R.id.delete_select).performClick()
        clickDialogOk()
        // One record left and two adapter items: the header and doc1's row.
        waitMain { records.size == 1 && list.adapter!!.itemCount == 2 }
        assertEquals("doc1.pdf", records.single().title)
        // Deleting a record also removes its source file, and kept records keep theirs.
        assertTrue(File(docs[0].srcPath).exists() && !File(docs[2].srcPath).exists())

        // Delete all
        activity.findViewById<View>(R.id.delete_all).performClick()
        clickDialogOk()
        waitMain { records.isEmpty() && activity.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        // Deleting all records removes the source folder as well.
        assertTrue(!dir.exists())
    }
}
