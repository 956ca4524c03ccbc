/*
 * Robolectric UI tests of picture translation: capturing or picking in OcrCameraActivity, the
 * result in PicTranslateActivity with its sharing and records, the VIP check at the end of a scan,
 * unreadable pictures and broken records, and the crop flow from CaptureResultActivity to
 * PicTranslateResultActivity with text, Word and PDF export. The pay, report and Baidu servers are
 * created once for the class; setUp clears held-over SDK state, gives consent, runs startUp,
 * empties the pay cache and waits for user info before any screen reads it. Helpers fake what
 * Android and CameraX would do: start builds the next activity a screen asked for, shoot hands a
 * picture file to the camera screen's save callback, and becomeVip pays through the pay server.
 * waitFor moves the looper clock forward, so delayed steps such as the timed end of a scan get to
 * run.
 */
package com.tools.app.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.callaren.phonelogin.PhoneLoginHelper
import com.`fun`.report.server.ReportServer
import com.jpfyg.translator.tool.R
import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.App
import com.tools.app.common.AnswerCounter
import com.tools.app.common.CameraHelper
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.tools.app.request.server.BaiduServer
import com.tools.app.ui.view.CropView
import com.tools.pay.PayApi
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.server.PayServer
import app.report.ConfigStore
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.apache.poi.openxml4j.util.ZipSecureFile
import org.apache.poi.xwpf.usermodel.Document
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The camera and gallery, the picture translation, its records, the crop flow and sharing. */
@RunWith(RobolectricTestRunner::class)
class PhotoTranslationTest {
    companion object {
        /**
         * The servers live for the whole class, since the SDKs keep their HTTP clients for the
         * process; lazy, so the first setUp starts them.
         */
        val payServer by lazy { PayServer() }
        val reportServer by lazy { ReportServer() }
        /**
         * Unlike DocScreensTest, one Baidu server serves every test here, so its stored data is
         * shared between tests.
         */
        val baiduServer by lazy { BaiduServer() }
    }

    /**
     * Read on each use, so each test gets its own application.
     */
    private val app get() = App.instance

    /** As the app starts: consent given, startUp brings the report and pay SDKs up against their stand-ins. */
    @Before
    fun setUp() {
        // All three URLs are set before startUp, which brings the SDKs up against them.
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        System.setProperty("baidu.server.url", baiduServer.url)
        // TalkingDataSDK.appId, the pay user info, the login client and the config prefs are
        // cleared, so startUp does not reuse state from an earlier test.
        TalkingDataSDK.appId = null
        PayCore.userInfoFlow.value = null
        PhoneLoginHelper.mRetrofit = null
        ConfigStore.prefs = null
        // Consent comes before startUp, as on a real device after the privacy dialog.
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        PaySdk.clearCache() // the pay SDK's store outlives the test's app: each test starts as a new, unpaid device
        // The user info was cleared above, so this waits for a fresh fetch; only then does isVip
        // show this test's unpaid state.
        waitFor { PayCore.userInfoFlow.value != null }
        // The camera screen finds CAMERA granted and does not ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // FileProvider keeps each authority's roots for the process, but each test has a new data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * A 20 s deadline; check throws IllegalStateException with "timed out" instead of failing an
     * assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor moves the looper clock 50 ms forward on each pass, so delayed messages such
            // as the 2 s end of a scan come due; idle() alone would never run them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** Paid through the pay stand-in's own test call. */
    private fun becomeVip() = runBlocking {
        // Creates a monthly order on the pay server, marks the newest order paid, then refreshes
        // user info so isVip turns true.
        PayApi.pay("wx_month")
        payServer.markPaid(payServer.orders.last())
        PaySdk.fetchUserInfo()
        assertTrue(PaySdk.isVip())
    }

    /**
     * nanoTime in the name gives each call its own file, so pictures never overwrite each other.
     */
    private fun picture(width: Int, height: Int): File = File(app.cacheDir, "p${System.nanoTime()}.png").also {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        // White ground with a red rectangle half the size in the middle, e.g. 400x300 gets red
        // from (100, 75), 200 by 150.
        image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, width, height); color = Color.RED; fillRect(width / 4, height / 4, width / 2, height / 2) }
        ImageIO.write(image, "png", it)
    }

    /**
     * Only the bounds are decoded, so the bitmap is never loaded; the result is "WxH", e.g.
     * "750x500".
     */
    private fun size(path: String) = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }
        .let { "${it.outWidth}x${it.outHeight}" }

    private fun <T : Activity> start(type: Class<T>, from: Activity): T {
        var intent: Intent? = null
        // Tries the screen's own queue, then the app's, since a start can land in either; both are
        // consumed, and an intent without a component is dropped.
        waitFor { (shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity)?.takeIf { it.component != null }?.also { intent = it } != null }
        assertEquals(type.name, intent!!.component!!.className)
        // Built from the captured intent, so extras such as the "uri" list reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun RecyclerView.clickRow(position: Int) {
        // Rows exist only after layout, which the looper's frames perform, so the row is waited
        // for before the click.
        waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * Text of the first clip item; the !! fails the test if nothing was copied.
     */
    private val clip get() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** The picture CameraX would have saved, handed to the callback OcrCameraActivity gives CameraHelper.takePicture. */
    private fun shoot(camera: OcrCameraActivity, file: File, rotation: Int = Surface.ROTATION_0) {
        // The click starts a capture; the 900 ms of looper time let the screen's timed steps run
        // before a result is handed over.
        camera.findViewById<View>(R.id.capture).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        // The anonymous SaveCallback that handleCapture creates, built with the activity as its
        // only constructor argument.
        val callback = Class.forName("com.tools.app.ui.OcrCameraActivity\$handleCapture\$1").declaredConstructors.single()
            .apply { isAccessible = true }.newInstance(camera) as CameraHelper.SaveCallback
        // The file is reported as saved with the given rotation; ROTATION_90 swaps width and
        // height later on.
        callback.onSaved(Uri.fromFile(file), rotation)
    }

    @Test
    fun galleryPictureIsCompressedTranslatedSharedSavedReopenedAndCleared() {
        // With VIP the scan ends in a result; without it the VIP page opens.
        becomeVip()
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java).setup().get()
        camera.findViewById<View>(R.id.gallery).performClick()
        // The gallery button starts an ACTION_PICK for a result on the camera screen.
        val pick = shadowOf(camera).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A 3000x2000 picture comes back as the picked file.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture(3000, 2000))))
        val page = start(PicTranslateActivity::class.java, camera)
        val compressed = page.intent.getStringArrayListExtra("uri")!!.single()
        // The picture that is passed on is scaled to a quarter on each side, 3000x2000 becoming
        // 750x500, so the aspect ratio stays the same.
        assertEquals("750x500", size(compressed))
        // FF D8 is the start marker of a JPEG, so the PNG was re-encoded while it was compressed.
        assertTrue(File(compressed).readBytes().take(2) == listOf(0xFF.toByte(), 0xD8.toByte()))

        // Waits for the result; the translate button is then hidden.
        waitFor { page.findViewById<View>(R.id.result_group).visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.translate).visibility)
        page.findViewById<View>(R.id.text).performClick()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.input).text.toString()
        // The text dialog shows the recognised text and its translation, each followed by a blank
        // line.
        assertEquals("picture 750x500\n\n[zh] picture 750x500\n\n", text)

        // Share: copy, WeChat missing, save to the gallery, the system share sheet.
        page.findViewById<View>(R.id.export).performClick()
        dialogClick(R.id.copy)
        // Copying puts the source and the translation on two lines, without the blank lines.
        assertEquals("picture 750x500\n[zh] picture 750x500", clip)
        dialogClick(R.id.wechat)
        // No WeChat app is installed here, so sharing to it shows the install prompt.
        assertEquals(app.getString(R.string.please_install_app_first, app.getString(R.string.pay_sdk_wx_app)), ShadowToast.getTextOfLatestToast())
        val gallery = ByteArrayOutputStream()
        // The bytes written to this image URI are captured, so the saved picture can be decoded
        // afterwards.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        dialogClick(R.id.save)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.save_success) }
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        // Saving inserts exactly one row into the external images table, with a .png display name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"))
        // The saved picture is 750 wide, the size of the compressed picture rather than the
        // 3000-wide original.
        assertEquals(750, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).width)
        dialogClick(R.id.more)
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("image/*", (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)

        page.findViewById<View>(R.id.save).performClick()
        // Saving closes the page and opens the records screen.
        assertTrue(page.isFinishing)
        val records = start(PicTranslationRecordActivity::class.java, page)
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter holds two items, and the saved record's row is at position 1.
        waitFor { list.adapter!!.itemCount == 2 }
        list.clickRow(1)
        val reopened = start(PicTranslateActivity::class.java, records)
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.result_group).visibility)
        // A reopened record shows its result at once, and the toggle reads translate_pic.
        assertEquals(app.getString(R.string.translate_pic), reopened.findViewById<TextView>(R.id.toggle).text)

        records.findViewById<View>(R.id.clear).performClick()
        // Confirms the clear in the dialog; the list then empties and shows its empty view.
        dialogClick(R.id.tv_dialog_btn_right)
        waitFor { records.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun singleModeOpensEachCaptureAndMultiModeCollectsThem() {
        becomeVip()
        val camera = Robolectric.buildActivity(OcrCameraActivity::class.java).setup().get()
        val modes = camera.findViewById<RecyclerView>(R.id.mode_recyclerview)
        val container = camera.findViewById<View>(R.id.multi_image_container)
        // A capture CameraX can't make here reports no picture: nothing opens.
        camera.findViewById<View>(R.id.capture).performClick()
        // No capture could be made, so no screen is opened.
        assertNull(shadowOf(camera).nextStartedActivity)

        // Mode row 1 collects shots instead of opening each one.
        modes.clickRow(1)
        shoot(camera, picture(300, 200))
        shoot(camera, picture(300, 200))
        assertEquals(View.VISIBLE, container.visibility)
        // Two shots are collected: the counter reads "2" and no screen has opened yet.
        assertEquals("2", camera.findViewById<TextView>(R.id.multi_text).text)
        assertNull(shadowOf(camera).nextStartedActivity)
        container.performClick()
        // Tapping the collection opens one translation screen with both paths and hides the
        // collection.
        assertEquals(2, start(PicTranslateActivity::class.java, camera).intent.getStringArrayListExtra("uri")!!.size)
        assertEquals(View.GONE, container.visibility)

        // Mode row 0 opens a translation screen for each shot.
        modes.clickRow(0)
        shoot(camera, picture(300, 200), Surface.ROTATION_90)
        val single = start(PicTranslateActivity::class.java, camera).intent.getStringArrayListExtra("uri")!!.single()
        // The 300x200 shot at ROTATION_90 arrives as 200x300, so the rotation is applied to the
        // saved file.
        assertEquals("200x300", size(single))
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun withoutVipTheScanEndsOnTheVipPage() {
        // An unpaid user: becomeVip is not called here.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PicTranslateActivity.start(host, arrayListOf(picture(300, 200).path), "auto", "zh", "photo")
        // The scan runs from onCreate; the looper's frames then carry it to its 2 s end and the VIP page.
        val controller = Robolectric.buildActivity(PicTranslateActivity::class.java, shadowOf(host).nextStartedActivity).create()
        // Only created so far: the scan is showing and nothing has been started yet.
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.scanning).visibility)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // Started, resumed and visible, so the looper's frames can carry the scan to its end.
        val page = controller.start().resume().visible().get()
        waitFor { page.findViewById<View>(R.id.scanning).visibility == View.GONE }
        // The scan ends on the VIP page, and no result is shown.
        start(VipActivity::class.java, page)
        assertEquals(View.GONE, page.findViewById<View>(R.id.result_group).visibility)

        // Closed during its scan, the screen opens no VIP page afterwards.
        PicTranslateActivity.start(host, arrayListOf(picture(300, 200).path), "auto", "zh", "photo")
        // Created and at once destroyed while its scan is still running.
        val closed = Robolectric.buildActivity(PicTranslateActivity::class.java, shadowOf(host).nextStartedActivity).create()
        closed.destroy()
        // Three seconds of looper time, longer than the 2 s scan, so any pending end of the scan
        // would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(closed.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anUnreadablePictureEndsInTheRetryDialogAndABrokenRecordIsDropped() {
        becomeVip()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Text saved under a .jpg name, so decoding the picture fails.
        val notAPicture = File(app.cacheDir, "notes.jpg").apply { writeText("not a picture") }
        PicTranslateActivity.start(host, arrayListOf(notAPicture.path), "auto", "zh", "photo")
        val page = start(PicTranslateActivity::class.java, host)
        // The failure ends in a dialog, and the translate button stays in view.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.pic_fail), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.translate).visibility)
        // The dialog's only button closes the page.
        dialogClick(R.id.tv_dialog_btn_one)
        assertTrue(page.isFinishing)

        // A record with no usable picture.
        val broken = PicTranslation().apply { imgPath = "[]"; content = "[]" }
        AppDatabase.instance.picTranslationDao.save(broken)
        val id = AppDatabase.instance.picTranslationDao.allRecords().let { runBlocking { it.first() } }.single().id
        PicTranslateActivity.startFromRecord(host, id)
        // Opened from this record, the page closes at once.
        assertTrue(start(PicTranslateActivity::class.java, host).isFinishing)
        assertEquals(app.getString(R.string.failed_to_view_pic_record), ShadowToast.getTextOfLatestToast())
        // The broken record is deleted, so it cannot fail again.
        assertFalse(AppDatabase.instance.picTranslationDao.existsById(id!!))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cropFlowRotatesUndoesCropsTranslatesAndExportsTextWordAndPdf() {
        becomeVip()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A 400x300 picture opens the crop screen in translate mode.
        CaptureResultActivity.start(host, arrayListOf(picture(400, 300).path), "TRANSLATE", "PICTURE")
        val edit = start(CaptureResultActivity::class.java, host)
        // Bitmaps load in the background, so the list is polled until it fills.
        val bitmaps = edit.imageAdapter.bitmaps
        waitFor { bitmaps.size == 1 }
        edit.findViewById<View>(R.id.operation_right).performClick()
        // Rotating right turns 400x300 into 300x400, and rotating left turns it back.
        assertEquals("300x400", "${bitmaps[0].width}x${bitmaps[0].height}")
        edit.findViewById<View>(R.id.operation_left).performClick()
        assertEquals("400x300", "${bitmaps[0].width}x${bitmaps[0].height}")
        // Drag the left corners of the frame to the middle: the picture's right half is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // ViewPager2's first child is its inner RecyclerView; page 0 holds the crop view of the
        // only picture.
        val crop = ((edit.findViewById<ViewPager2>(R.id.image_pager).getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CropView>(R.id.crop))
        // Points are given in bitmap pixels and mapped to view coordinates through bitmapMatrix:
        // down at (0, fromY), then move and up at (toX, toY).
        fun drag(fromY: Float, toX: Float, toY: Float) = listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)
            .forEach { (action, x) ->
                val xy = floatArrayOf(x, if (action == MotionEvent.ACTION_DOWN) fromY else toY).also { crop.bitmapMatrix.mapPoints(it) }
                crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0], xy[1], 0))
            }
        // Top-left corner (0, 0) to (200, 0), then bottom-left (0, 300) to (200, 300): x from 200
        // to 400 of the 400x300 picture is kept, 200x300.
        drag(0f, 200f, 0f)
        drag(300f, 200f, 300f)
        // Recognising opens the result screen and closes the crop screen.
        edit.findViewById<View>(R.id.operation_recog).performClick()
        val result = start(PicTranslateResultActivity::class.java, edit)
        assertTrue(edit.isFinishing)

        // Each export sends an ACTION_SEND intent; the stream URI's path is taken as "/files/"
        // followed by a path under filesDir.
        fun export(id: Int): File {
            result.findViewById<View>(id).performClick()
            var sent: Intent? = null
            waitFor { shadowOf(result).nextStartedActivity?.also { sent = it } != null }
            assertEquals(Intent.ACTION_SEND, sent!!.action)
            return File(app.filesDir, sent!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!.removePrefix("/files/"))
        }
        val text = export(R.id.action_download)
        // The text export is a Word file whose only text is the translation.
        assertEquals("[zh] picture 200x300\n\n", XWPFDocument(text.inputStream()).paragraphs.joinToString("\n") { it.text })
        ZipSecureFile.setMinInflateRatio(0.0) // a flat test picture compresses past POI's zip-bomb guard
        val word = XWPFDocument(export(R.id.action_word).inputStream())
        // The Word export holds two PNG pictures.
        assertEquals(listOf(Document.PICTURE_TYPE_PNG, Document.PICTURE_TYPE_PNG), word.allPictures.map { it.pictureType })
        // and the recognised source text.
        assertTrue(word.paragraphs.joinToString("\n") { it.text }.contains("picture 200x300\n"))
        val pdf = PdfReader(export(R.id.action_pdf).path)
        // The PDF export contains the translation on one of its pages.
        assertTrue((1..pdf.numberOfPages).joinToString { PdfTextExtractor.getTextFromPage(pdf, it) }.contains("[zh] picture 200x300"))
    }
}
