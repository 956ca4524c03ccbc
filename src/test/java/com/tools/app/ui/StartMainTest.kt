/*
 * Runs the launcher paths on Robolectric against servers started by the test: consent on the
 * splash screen, the start-up paywall, text translation into the history, the row menu, the home
 * screen's ways to other screens, and the record screen's paging and deletion. Each test sets the
 * servers' URLs as system properties and resets the pay and login state before anything starts.
 * `main()` then does what the splash screen does after consent. `waitFor` drives the main looper
 * until background work lands, and `started` takes the started intents off the activity's queue in
 * order, so each call sees the next screen opened.
 */
package com.tools.app.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.server.LoginServer
import com.`fun`.report.server.ReportServer
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.common.AnswerCounter
import com.tools.app.common.DataSource
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.request.server.BaiduServer
import com.tools.app.ui.dialog.PrivacyDialog
import com.tools.app.ui.dialog.PrivacyStep2Dialog
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.PrefsStore
import com.tools.pay.server.PayServer
import com.tools.pay.ui.VipAccountDialog
import dialog.MessageDialog
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the launcher: consent, the start-up paywall, text translated into the history and the history's menu, the home screen's ways to the other screens. */
@RunWith(RobolectricTestRunner::class)
class StartMainTest {
    /**
     * Started lazily on first use and then shared by every test of the class, so the report, login
     * and translation servers outlive a single test.
     */
    companion object {
        // One of each for the class: the SDKs keep their HTTP clients for the process.
        val reportServer by lazy { ReportServer() }
        val loginServer by lazy { LoginServer() }
        val baiduServer by lazy { BaiduServer() }
    }

    /**
     * A getter, not a stored value: `App.instance` is read again on each use, so each test gets
     * the application Robolectric made for it.
     */
    private val app get() = App.instance

    /** The pay server is the test's own: a user made VIP by one test stays in it. */
    private val payServer = PayServer()

    /**
     * Runs before every test; the URLs are set again each time because `payServer` is a new
     * instance per test with its own URL.
     */
    @Before
    fun servers() {
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        System.setProperty("phonelogin.baseUrl", loginServer.baseUrl)
        System.setProperty("baidu.server.url", baiduServer.url)
        // Cleared so the waits for `userInfoFlow.value != null` only pass once user info has been
        // fetched again for this test.
        PayCore.userInfoFlow.value = null
        // Drops the login helper's cached Retrofit so no client from an earlier test is reused
        // with an old base URL.
        PhoneLoginHelper.mRetrofit = null
        runCatching { PrefsStore.hasRegister = false } // the pay SDK keeps its preferences for the process: register with this server
        AppDatabase.instance.translateDao.clear() // the database too outlives a test's app
    }

    /**
     * Only the per-test pay server is closed here; the companion's servers stay up for the later
     * tests.
     */
    @After
    fun stop() = payServer.close()

    /**
     * Polls `condition` for up to 10 seconds. Each round runs 50 ms of the main looper's queued
     * and delayed work, then sleeps 5 ms so background threads can post their results. A condition
     * still false at the deadline fails the test with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Clicks the view with `id` found under `view`; the `!!`-free call throws if the id is not in
     * that tree.
     */
    private fun tap(view: View, id: Int) = view.findViewById<View>(id).performClick()

    /**
     * Waits until the activity has started something, then pops that intent. Unlike
     * `peekNextStartedActivity`, the pop removes it, so two calls in a row return the first and
     * then the second started intent.
     */
    private fun started(from: Activity): Intent {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /** Consent given and startUp done, as the splash screen leaves it; then the home screen. */
    private fun main(): MainActivity {
        // Agreeing first matters: `startUp` is what the splash screen calls only after consent.
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        // Waits for both user info and `DataSource.items`, so the home screen is built with pay
        // state and data already loaded.
        waitFor { PayCore.userInfoFlow.value != null && DataSource.items.isNotEmpty() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun firstStartAsksForConsentDeclineExitsAgreeStartsUpAndOpensMain() {
        // First run: the policy is rejected, then the second step's exit is tapped, which finishes
        // the splash screen with consent still not given.
        val declined = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        tap((ShadowDialog.getLatestDialog() as PrivacyDialog).window!!.decorView, R.id.reject)
        tap((ShadowDialog.getLatestDialog() as PrivacyStep2Dialog).window!!.decorView, R.id.exit)
        assertTrue(declined.isFinishing)
        assertFalse(AnswerCounter.isPrivacyAgreed())

        // A second splash screen starts the flow again because consent was not stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Declined, then back from the second step to the policy, then agreed.
        tap((ShadowDialog.getLatestDialog() as PrivacyDialog).window!!.decorView, R.id.reject)
        tap((ShadowDialog.getLatestDialog() as PrivacyStep2Dialog).window!!.decorView, R.id.accept)
        tap((ShadowDialog.getLatestDialog() as PrivacyDialog).window!!.decorView, R.id.accept)
        assertTrue(AnswerCounter.isPrivacyAgreed())
        // Agreeing triggers the start-up, and `MainActivity` is only expected once user info has
        // arrived.
        waitFor { PayCore.userInfoFlow.value != null }
        assertEquals(MainActivity::class.java.name, started(splash).component?.className)
    }

    @Test
    fun aUserWhoIsNotVipMeetsThePaywallAtStartAndBeforeATranslation() {
        // A fresh user from `payServer` is not VIP, so the home screen's first started intent is
        // the paywall with `from` = "start".
        val main = main()
        val paywall = started(main)
        assertEquals(VipActivity::class.java.name, paywall.component?.className)
        assertEquals("start", paywall.getStringExtra("from"))
        main.findViewById<EditText>(R.id.input).setText("你好")
        tap(main.window.decorView, R.id.translate)
        // Translating as a non-VIP opens the paywall again, now with `from` = "text", and no
        // history row is written.
        assertEquals("text", started(main).getStringExtra("from"))
        assertTrue(AppDatabase.instance.translateDao.listPage(0).isEmpty())
    }

    @Test
    fun aVipTranslatesTextIntoTheHistoryRetranslatesCopiesDeletesAndClears() {
        val main = main()
        // The paywall's "find account": a VIP account the pay server knows.
        payServer.addVipAccount("alice", "secret", 30)
        // Opens the very paywall intent the home screen started, so the account found here applies
        // to the same session `main` uses.
        val vip = Robolectric.buildActivity(VipActivity::class.java, started(main)).setup().get()
        tap(vip.window.decorView, R.id.find_account)
        val account = ShadowDialog.getLatestDialog() as VipAccountDialog
        account.findViewById<EditText>(R.id.account).setText("alice")
        account.findViewById<EditText>(R.id.password).setText("secret")
        tap(account.window!!.decorView, R.id.submit)
        waitFor { PaySdk.isVip() }

        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        fun rows() = AppDatabase.instance.translateDao.listPage(0)
        main.findViewById<EditText>(R.id.input).setText("你好")
        tap(main.window.decorView, R.id.translate)
        // Waits for both the table and the list, since the row is saved before the list shows it.
        // The expected text is the target code in brackets before the source text.
        waitFor { rows().singleOrNull()?.dstText == "[en] 你好" && list.childCount == 1 }

        // Another language for the row: the dialog opens on the target side.
        tap(list.getChildAt(0), R.id.change_lang)
        val languages = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { languages.childCount > 0 }
        (0 until languages.childCount).map { languages.getChildAt(it) as TextView }.first { it.text == "日语" }.performClick()
        waitFor { rows().singleOrNull()?.dstText == "[jp] 你好" }
        assertEquals("jp", rows().single().dstLang)

        // The row's long-press menu: copy the translation, delete the row; a second row, then clear all.
        fun menu(): View {
            // Waits until the first list row shows the newest row's translation, so the long-press
            // acts on what the table holds now and not on a stale row.
            waitFor { list.getChildAt(0)?.findViewById<TextView>(R.id.target)?.text == rows().first().dstText }
            list.getChildAt(0).performLongClick()
            // The row menu is a popup window; its content view is where the copy, delete and clear
            // buttons live.
            return shadowOf(app).latestPopupWindow.contentView
        }
        tap(menu(), R.id.copy_target)
        assertEquals("[jp] 你好", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        tap(menu(), R.id.delete)
        waitFor { rows().isEmpty() && list.childCount == 0 }
        main.findViewById<EditText>(R.id.input).setText("晚安")
        tap(main.window.decorView, R.id.translate)
        waitFor { rows().singleOrNull()?.dstText == "[en] 晚安" }
        // `clear` removes every row, not only the pressed one, so the second row's removal leaves
        // an empty table and list.
        tap(menu(), R.id.clear)
        waitFor { rows().isEmpty() && list.childCount == 0 }
    }

    @Test
    fun theHomeScreenOpensVoicePhotoDocumentChatAndRealtime() {
        val main = main()
        // Pops the start-up paywall so that later `started` calls return the screens opened by the
        // taps below.
        started(main) // the paywall
        val root = main.window.decorView
        tap(root, R.id.voice)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.voice_bar).visibility)
        // The bar is visible at once, but its tip text is only set once the slide-in has run on
        // the looper.
        waitFor { main.findViewById<TextView>(R.id.voice_tip).text.isNotEmpty() } // slid in
        main.onBackPressed()
        waitFor { main.findViewById<View>(R.id.voice_bar).visibility == View.GONE }
        tap(root, R.id.camera)
        assertEquals(OcrCameraActivity::class.java.name, started(main).component?.className)
        // A gallery picture is copied, compressed and handed to PicTranslateActivity.
        tap(root, R.id.more)
        tap(shadowOf(app).latestPopupWindow.contentView, R.id.pic)
        val pick = started(main)
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A 40×30 PNG written to the cache directory serves as the picked gallery image.
        val picture = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Returns the pick result to the home screen as if the gallery had answered the request it
        // started.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val photo = started(main)
        assertEquals(PicTranslateActivity::class.java.name, photo.component?.className)
        assertEquals(1, photo.getStringArrayListExtra("uri")!!.size)
        // Each entry opens the "more" popup again, because tapping an item in it closes the popup.
        val more = mapOf(R.id.doc to DocActivity::class.java.name,
            R.id.chat to ChatActivity::class.java.name, R.id.realtime to RealtimeActivity::class.java.name)
        for ((id, target) in more) {
            tap(root, R.id.more)
            tap(shadowOf(app).latestPopupWindow.contentView, id)
            val next = started(main)
            // Compares the started intent's component class, or its action when it has no
            // component.
            assertEquals(target, next.component?.className ?: next.action)
        }
    }

    @Test
    fun theLegacyTextRecordsShowAPageAndAreDeletedBySelectionOrAll() {
        // 55 records, five more than one page, so the paging cut-off shows.
        repeat(55) { AppDatabase.instance.translateDao.saveRecord(Translate().apply { srcText = "s$it"; dstText = "d$it" }) }
        val records = Robolectric.buildActivity(RecordActivity::class.java, Intent().putExtra("type", "TEXT")).setup().get()
        val adapter = records.findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        // 55 saved, 50 shown: the first page holds 50 rows.
        assertEquals(50, adapter.itemCount) // the DAO's page

        val root = records.window.decorView
        // Puts the list into edit mode; the wait below holds until the first row's check box is on
        // screen.
        tap(root, R.id.right_text) // edit: rows get check boxes
        waitFor { records.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.check).isShown }
        // In edit mode a row click selects it instead of opening it.
        records.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        tap(root, R.id.delete_select)
        tap((ShadowDialog.getLatestDialog() as MessageDialog).window!!.decorView, R.id.tv_dialog_btn_right)
        assertEquals(49, adapter.itemCount)
        // 55 − 1 = 54 rows are left; reading from 50 on gives 54 − 50 = 4.
        assertEquals(4, AppDatabase.instance.translateDao.listPage(50).size)
        // Delete-all also asks for confirmation; the right button confirms, and both the adapter
        // and the table end empty.
        tap(root, R.id.delete_all)
        tap((ShadowDialog.getLatestDialog() as MessageDialog).window!!.decorView, R.id.tv_dialog_btn_right)
        assertEquals(0, adapter.itemCount)
        assertTrue(AppDatabase.instance.translateDao.listPage(0).isEmpty())
    }
}
