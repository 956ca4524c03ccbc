/*
 * Drives the home screen's voice bar, the voice chat screen, real-time interpretation, read aloud
 * and the record-permission flow on Robolectric. Before each test, the servers' URLs are set, pay,
 * login and config state are reset, and `startUp` is run. The setup then waits with `waitMain` for
 * user info, language names and voices, grants the record permission, and clears the chat and
 * history tables. Tests that need a VIP call `becomeVip` first. `texts` and `row` read a list
 * row's visible text from a laid-out RecyclerView, so assertions compare what is on screen with
 * the rows saved in the tables.
 */
package com.tools.app.ui

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.ConfigStore
import com.callaren.phonelogin.PhoneLoginHelper
import com.`fun`.report.server.ReportServer
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioRecorder
import com.tools.app.common.AnswerCounter
import com.tools.app.common.DataSource
import com.tools.app.common.getLanguageName
import com.tools.app.db.AppDatabase
import com.tools.app.request.RealtimeTranslator
import com.tools.app.request.feedMicrophone
import com.tools.app.request.server.BaiduServer
import com.tools.app.request.waitMain
import com.tools.app.ui.adapter.ChatAdapter
import com.tools.app.ui.dialog.VoiceInputDialog
import com.tools.app.ui.view.LangBar
import com.tools.app.ui.view.fromLang
import com.tools.app.ui.view.toLang
import com.tools.pay.PayApi
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.server.PayServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/** The home screen's voice bar, voice conversation, real-time interpretation, read aloud and the record permission. */
@RunWith(RobolectricTestRunner::class)
class VoiceScreensTest {
    /**
     * Lazily started and shared by every test in the class; unlike the pay server, they are not
     * closed after each test.
     */
    companion object {
        // One of each for the class: the SDKs keep their HTTP clients for the process.
        val reportServer by lazy { ReportServer() }
        val baiduServer by lazy { BaiduServer() }
    }

    private val payServer = PayServer() // a new one a test: its device user starts without VIP
    /**
     * Read on each use, so each test gets its own application instance.
     */
    private val app get() = App.instance
    /**
     * A getter, so it always reads the DAO from the database instance current at call time.
     */
    private val chatDao get() = AppDatabase.instance.chatDao

    /** As App starts once the privacy policy is agreed; the test grants the record permission. */
    @Before
    fun setUp() {
        // Set again for every test because the pay server, and so its URL, is new each time.
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        System.setProperty("baidu.server.url", baiduServer.url)
        // Cleared so the `waitMain` below only passes once this test's user info has been fetched.
        PayCore.userInfoFlow.value = null
        PhoneLoginHelper.mRetrofit = null
        // Drops the cached config preferences before `startUp` runs.
        ConfigStore.prefs = null
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        PaySdk.clearCache() // the pay SDK's store, kept for the process: this test's device is new
        // Waits for user info, a non-empty name for "en" and the voice list, since the screens
        // here show language names and speak.
        waitMain { PayCore.userInfoFlow.value != null && getLanguageName("en").isNotEmpty() && DataSource.voices.isNotEmpty() }
        // Granted after start-up; the permission test denies it again itself.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        feedMicrophone()
        // The tables are cleared after `startUp`, so each test starts from empty chat and history
        // tables.
        chatDao.clear()
        AppDatabase.instance.translateDao.clear()
    }

    /**
     * The login client and this test's pay server are dropped after every test, so the next test
     * builds its own.
     */
    @After
    fun tearDown() {
        PhoneLoginHelper.mRetrofit = null
        payServer.close()
    }

    /** The user becomes VIP the pay server's way: a VIP account found for this device. */
    private fun becomeVip() {
        // The account is added to this test's pay server, then checked and user info is fetched
        // again, so `isVip()` holds before any screen opens.
        payServer.addVipAccount("voice", "pw", 30)
        runBlocking { PayApi.audit("voice", "pw"); PaySdk.fetchUserInfo() }
        assertTrue(PaySdk.isVip())
    }

    /**
     * Collects, depth-first in child order, the text of every visible TextView with non-empty
     * text. Only the view's own visibility is checked, not its parents'. Example: a row with a
     * hidden label and two shown texts yields just those two.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { view.visibility == View.VISIBLE && it.isNotEmpty() })

    /**
     * Returns the controller rather than the activity, so a test can drive its lifecycle, such as
     * `pause()`.
     */
    private fun chat() = Robolectric.buildActivity(ChatActivity::class.java, Intent(app, ChatActivity::class.java)).setup()

    private fun ChatActivity.adapter() = findViewById<RecyclerView>(R.id.recycler_view).adapter as ChatAdapter

    /**
     * Measures and lays out the list at 1080×1920 so the RecyclerView binds holders. Without this
     * `findViewHolderForAdapterPosition` can return null, and the `!!` would throw.
     */
    private fun ChatActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun chatTurnsARecordingIntoABubbleSavedInTheChatTableReadsAloudCopiesDeletesAndClears() {
        becomeVip()
        val controller = chat()
        val activity = controller.get()
        activity.findViewById<View>(R.id.zh_mic).performClick()
        val dialog = ShadowDialog.getLatestDialog() as VoiceInputDialog
        // Waits for the dialog and the recorder to run; the 100 ms sleep lets the recorder write
        // audio before the main button stops it.
        waitMain { dialog.isShowing && com.tools.app.audio.AudioRecorder.getInstance().isRecording }
        Thread.sleep(100)
        dialog.findViewById<View>(R.id.main_btn).performClick()
        waitMain { activity.adapter().itemCount == 1 }
        assertFalse(dialog.isShowing)
        val chat = activity.adapter().data.single()
        // The source text must read "speech N ms", and the translation is that text with the
        // target code in brackets before it.
        assertTrue(chat.srcText, chat.srcText.matches(Regex("speech \\d+ ms")))
        assertEquals(listOf("zh", "en", 0, "[en] " + chat.srcText), listOf(chat.srcLang, chat.dstLang, chat.type, chat.dstText))
        // A saved recording longer than 44 bytes shows audio was written, not just an empty file.
        assertTrue(File(chat.note).length() > 44)
        // The row's first visible text is dropped; the remaining two must be the source and the
        // translation, in that order.
        assertEquals(listOf(chat.srcText, chat.dstText), texts(activity.row(0)).drop(1))
        // The test only expects the chat row in the table after the activity is paused.
        controller.pause()
        waitMain { chatDao.existsById(chat.id) }

        // Long-press: copy the translation, then delete the row from the list and the table.
        activity.row(0).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.copy_target).performClick()
        assertEquals(chat.dstText, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        activity.row(0).performLongClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.delete).performClick()
        // Delete takes the row off both the adapter and the table in one step.
        assertEquals(0, activity.adapter().itemCount)
        assertFalse(chatDao.existsById(chat.id))

        // Clear: after the confirmation only the two welcome rows are left, in the table as on screen.
        activity.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_dialog_btn_right).performClick()
        // After the confirmed clear, ids 1 and 2 stay both in the adapter and in the table.
        assertEquals(listOf(1L, 2L), activity.adapter().data.map { it.id })
        assertEquals(listOf(1L, 2L), chatDao.getAll().map { it.id })

        // Read aloud: a welcome row has no audio yet; TTS makes it and its path is saved on the row.
        activity.row(0).findViewById<View>(R.id.target).performClick()
        // A welcome row starts with an empty `note`; tapping its translation fills it with the
        // path of the spoken audio, in the table and then in the adapter.
        waitMain { chatDao.getAll()[0].note.isNotEmpty() }
        assertTrue(File(chatDao.getAll()[0].note).length() > 44)
        assertEquals(chatDao.getAll()[0].note, activity.adapter().data[0].note)
    }

    @Test
    fun chatAsksForTheRecordPermissionThenSendsANonVipUserToVipActivity() {
        assertFalse(PaySdk.isVip())
        val activity = chat().get()
        // Denied for good: a dialog leads to the app's settings.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        activity.findViewById<View>(R.id.zh_mic).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        // The result is delivered by calling the handler directly, which leaves the activity's
        // pending-request flag set. Clearing it keeps later permission requests from this activity
        // from being dropped as still pending.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        // The denial shows a dialog whose text is `permission_to_settings` filled with "录音"; its
        // right button opens the app's details settings.
        assertTrue(texts(dialog.window!!.decorView).contains(activity.getString(R.string.permission_to_settings, "录音")))
        dialog.findViewById<View>(R.id.tv_dialog_btn_right).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Granted, but not VIP: the VIP screen opens instead of the recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission granted but no VIP, the mic opens the VIP screen; no recording
        // starts and no voice dialog is shown.
        activity.findViewById<View>(R.id.en_mic).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(com.tools.app.audio.AudioRecorder.getInstance().isRecording)
        assertFalse(ShadowDialog.getLatestDialog() is VoiceInputDialog)
    }

    @Test
    fun realtimeShowsLiveResultsAndFinishedPairsThenSwapStops() {
        becomeVip()
        val activity = Robolectric.buildActivity(RealtimeActivity::class.java, Intent(app, RealtimeActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Lays the list out first so the holder at `position` exists, then returns its visible
        // texts.
        fun shown(position: Int): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        }
        // Before the mic is tapped, the only row is the prompt to tap the mic.
        assertEquals(listOf(activity.getString(R.string.click_mic_to_speak)), shown(0))
        activity.findViewById<View>(R.id.mic).performClick()
        assertTrue(RealtimeTranslator.isActive())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.stop).visibility)
        assertEquals(listOf(activity.getString(R.string.realtime_start_speak, "中文")), shown(0))
        // Each result is shown live; once the next one comes, the one before moves into the list of pairs.
        waitMain { list.adapter!!.itemCount >= 2 }
        val pair = shown(1)
        // A finished pair shows the source "speech …" and, below it, the same text with "[en] " in
        // front.
        assertTrue(pair.toString(), pair.size == 2 && pair[1] == "[en] " + pair[0] && pair[0].startsWith("speech "))
        assertTrue(shown(0)[0].startsWith("speech "))

        // Swapping the languages stops the translator, swaps the two labels, shows the mic again,
        // hides the wave, and the recorder then stops.
        activity.findViewById<View>(R.id.exchange).performClick()
        assertFalse(RealtimeTranslator.isActive())
        assertEquals(listOf("英语", "中文"), listOf(R.id.from, R.id.to).map { activity.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mic).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.wave).visibility)
        waitMain { !com.tools.app.audio.AudioRecorder.getInstance().isRecording }
    }

    @Test
    fun voiceBarHoldToTalkTranslatesIntoTheHistoryAndSlidingOntoCancelDiscards() {
        becomeVip()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (mic, cancel) = listOf(R.id.voice_bg, R.id.voice_cancel).map { main.findViewById<View>(it) }
        // Each poll runs 50 ms of the main looper before checking `done`, so delayed animations
        // and posts get to run.
        fun until(done: () -> Boolean) = waitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
        // Every event goes to the mic view, at the screen centre of `on`. A MOVE with `on` =
        // cancel therefore tells the mic the finger is over the cancel view.
        fun touch(action: Int, on: View) {
            val at = IntArray(2).also { on.getLocationOnScreen(it) }
            mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + on.width / 2f, at[1] + on.height / 2f, 0))
        }
        fun hold() {
            main.findViewById<View>(R.id.voice).performClick()
            until { main.findViewById<TextView>(R.id.voice_tip).text.isNotEmpty() } // slid in
            touch(MotionEvent.ACTION_DOWN, mic)
            // Waits until recording has started and the cancel view is shown, then sleeps 100 ms
            // so there is audio to translate.
            until { AudioRecorder.getInstance().isRecording && cancel.isShown }
            Thread.sleep(100) // the recorder writes
        }
        val langs = main.findViewById<LangBar>(R.id.lang_bar).apply { toLang = "jp" } // from auto: voice takes zh
        // Snapshot of the record directory, so the test can check that neither run leaves a new
        // file behind.
        val files = File(AudioHelper.recordDir).list()!!.toList()
        hold()
        touch(MotionEvent.ACTION_UP, mic)
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for one history row and one list child after release.
        until { AppDatabase.instance.translateDao.listPage(0).size == 1 && list.childCount == 1 }
        val row = AppDatabase.instance.translateDao.listPage(0).single()
        assertTrue(row.srcText, row.srcText.matches(Regex("speech \\d+ ms")))
        // With source "auto" the voice source becomes zh, while the jp target is kept.
        assertEquals(listOf("zh", "jp", "[jp] " + row.srcText), listOf(row.srcLang, row.dstLang, row.dstText))
        assertTrue(File(row.note).length() > 44)
        assertEquals(files, File(AudioHelper.recordDir).list()!!.toList()) // the upload is deleted
        until { main.findViewById<View>(R.id.voice_bar).visibility == View.GONE }

        // Neither side zh or en: the target becomes zh. Slid onto the cancel view before release: nothing is translated, the recording is deleted.
        langs.apply { fromLang = "jp"; toLang = "kor" }
        hold()
        // The target only changes once `hold()` opens the bar: from jp→kor it becomes jp→zh.
        assertEquals(listOf("jp", "zh"), listOf(langs.fromLang, langs.toLang))
        touch(MotionEvent.ACTION_MOVE, cancel)
        assertEquals(main.getString(R.string.voice_bar_cancel), main.findViewById<TextView>(R.id.voice_tip).text)
        touch(MotionEvent.ACTION_UP, cancel)
        until { !AudioRecorder.getInstance().isRecording && !cancel.isShown }
        // The cancelled recording adds no row; only the first run's row is left.
        assertEquals(listOf(row.id), AppDatabase.instance.translateDao.listPage(0).map { it.id })
        assertEquals(files, File(AudioHelper.recordDir).list()!!.toList())
    }
}
