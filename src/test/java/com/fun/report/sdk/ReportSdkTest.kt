/*
 * Drives the report SDK under Robolectric against a ReportServer whose URL reaches the SDK through
 * the report.server.url system property. The tests cover stored and uploaded events, a once-a-day
 * heartbeat, a retry that waits for the foreground, and the status and upgrade pages. setUp clears
 * the static state the SDK keeps for the process, and tearDown stops the reporter's looper and the
 * server. Each test first starts the SDK through initFunReport. It then moves main-looper time
 * with advance and polls with waitFor until the database or the server shows the expected result.
 */
package com.`fun`.report.sdk

import android.app.Application
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.widget.TextView
import app.report.ConfigStore
import app.report.EventReporter
import app.report.IbuConfigLoader
import app.report.ReportConfig
import app.report.ReportDatabase
import app.report.RetryLoader
import com.`fun`.report.server.ReportServer
import com.jpfyg.translator.tool.R
import device.DeviceInfo
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import token.TokenProvider
import app.report.DeviceIdentity as ReportInfoProvider
import app.report.ReportListener as ReportCallback

@RunWith(RobolectricTestRunner::class)
class ReportSdkTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: ReportServer
    /**
     * Incremented by the onInitialized callback; the ibu test expects exactly 1, so a second call
     * during one start would fail it.
     */
    private var initializedCalls = 0

    @Before
    fun setUp() {
        server = ReportServer()
        // Set before any SDK call so uploads go to this test's server; each test makes a new
        // server and so a new URL.
        System.setProperty("report.server.url", server.url)
        // These static fields live as long as the process, so without clearing them a test would
        // inherit the previous test's database handle, prefs, upload-in-progress flag, retry
        // readiness, init listeners or queued task.
        ReportDatabase.instance = null
        ConfigStore.prefs = null
        EventReporter.uploading = false
        RetryLoader.ready = false
        ReportSdk.initManager.listeners.clear()
        IbuConfigLoader.instance.pendingTask = null
    }

    @After
    fun tearDown() {
        // Quits the reporter's handler thread if one was started, then clears the field so the
        // next test does not post to a stopped looper.
        EventReporter.handler?.looper?.quitSafely()
        EventReporter.handler = null
        server.stop()
    }

    // As App.initFunReport does it
    private fun initFunReport() {
        // hasToken is true only when a token was saved earlier and goes to tokenValid, while the
        // value from getTK is passed as the token either way.
        val hasToken = TokenProvider.getSavedToken(app) != null
        val tk = TokenProvider.getTK(app)
        val sdkConfig = ReportConfig.Builder()
            .token(tk)
            .autoReport(true)
            .tokenValid(hasToken)
            .callback(object : ReportCallback {
                override fun onResponse(json: JSONObject): Boolean = false
                override fun onInitialized() {
                    initializedCalls++
                }
                override fun onFailure(message: String?) {}
            })
            .infoProvider(object : ReportInfoProvider {
                override fun deviceId(): String = DeviceInfo.getDeviceId(app)
                override fun secondaryId(): String? = null
                override fun extendedId(): String? = null
                override fun customId(): String? = null
            })
            .debug(false)
            .build()
        // Every test calls this before anything else, handing the built config to the SDK
        // singleton.
        FunReportSdk.b().e(app, sdkConfig)
    }

    /**
     * Runs the main-looper tasks due within the given span of looper time; the tests use 1000 ms
     * to let a batch go out and 30 000 ms for the retry.
     */
    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Polls up to 500 times, 20 ms apart, which is about 10 s of real time, idling the main looper
     * before each check so work posted back from other threads runs; on timeout it fails with the
     * given label.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Opens fun_report_sdk_v2.db read-only on each call and counts report_event rows; 0 means
     * every stored event has been removed.
     */
    private fun storedEvents(): Long {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("fun_report_sdk_v2.db").path, null, SQLiteDatabase.OPEN_READONLY)
        return db.use { DatabaseUtils.queryNumEntries(it, "report_event") }
    }

    /**
     * Counts the events the server received with this key; repeats count, so a duplicate upload
     * shows as 2.
     */
    private fun sent(key: String) = server.events.count { it.getString("key") == key }

    @Test
    fun eventsAreStoredThenSentInOneBatch_andStayQueuedWhileServerIsDown() {
        initFunReport()
        FunReportSdk.b().g("home_text")
        FunReportSdk.b().h("d_y", mapOf("from" to "home"))
        FunReportSdk.b().i("feedback", 0.0, FunReportSdk.PaymentCurrency.CNY, mapOf("content" to "hi"))
        // The three events are in the database before any upload: the server stays empty until
        // looper time moves.
        waitFor("3 stored events") { storedEvents() == 3L }
        assertTrue(server.events.isEmpty())
        // One second of looper time lets the batch go; all three arrive in call order, and their
        // rows are removed.
        advance(1000)
        waitFor("the batch") { server.events.size == 3 && storedEvents() == 0L }
        assertEquals(listOf("home_text", "d_y", "feedback"), server.events.map { it.getString("key") })
        assertEquals("CNY", server.events[2].getJSONObject("").getString("currency"))

        // With the server down the upload fails, the row stays (storedEvents is 1) and the
        // uploading flag returns to false.
        server.down = true
        FunReportSdk.b().g("home_voice")
        advance(1000)
        waitFor("the failed upload") { !EventReporter.uploading && storedEvents() == 1L }
        // A real-time pause so a late upload, if any, would be counted before the check.
        Thread.sleep(200)
        assertEquals(0, sent("home_voice"))
        server.down = false
        // The queued event goes out again only after 30 000 ms of looper time, and its row is then
        // removed.
        advance(30_000)
        waitFor("the retried upload") { sent("home_voice") == 1 && storedEvents() == 0L }
    }

    @Test
    fun heartbeatIsSentOncePerDay() {
        initFunReport()
        // Two creations of AppStatusActivity yield one xh_start and one xh_heartbeat: the second
        // creation adds neither.
        Robolectric.buildActivity(AppStatusActivity::class.java).create()
        Robolectric.buildActivity(AppStatusActivity::class.java).create()
        advance(1000)
        waitFor("start and heartbeat") { sent("xh_start") == 1 && sent("xh_heartbeat") == 1 }
        // Moving the stored trigger time back 24 hours makes the next creation count as a new day,
        // so xh_heartbeat reaches 2 while xh_start stays 1.
        val yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L
        ConfigStore.getPrefs().edit().putLong("key_heartbeat_trigger_time", yesterday).commit()
        Robolectric.buildActivity(AppStatusActivity::class.java).create()
        advance(1000)
        waitFor("next day's heartbeat") { sent("xh_heartbeat") == 2 }
        assertEquals(1, sent("xh_start"))
    }

    @Test
    fun ibuAnswerSetsF_retryWaitsForForeground() {
        // Read before init so the same value can be put in server.ibuTokens later.
        val tk = TokenProvider.getTK(app) // a token saved by an earlier start
        initFunReport()
        // Each poll advances one second; the loop ends once the loader has parked a pending task
        // instead of finishing.
        waitFor("the retry to wait for the foreground") { advance(1000); IbuConfigLoader.instance.pendingTask != null }
        assertFalse(FunReportSdk.b().f())
        server.ibuTokens.add(tk)
        // create().start() brings an activity to the foreground, which lets the parked task run;
        // the server now knows tk, so f() turns true.
        Robolectric.buildActivity(AppStatusActivity::class.java).create().start()
        waitFor("ibu stored") { FunReportSdk.b().f() }
        // onInitialized ran once in total across the parked run and the resumed run.
        assertEquals(1, initializedCalls)
        advance(1000)
        waitFor("xh_is_ibu") { sent("xh_is_ibu") == 1 && storedEvents() == 0L }
    }

    @Test
    fun statusType3OpensStatusPage_type2Throws() {
        initFunReport()
        server.statusType = 3
        server.statusContent = "closed for maintenance"
        FunReportSdk.b().a()
        var started: Intent? = null
        // nextStartedActivity is consumed when read, so the first non-null intent is kept in
        // started.
        waitFor("status page") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(AppStatusActivity::class.java.name, started!!.component!!.className)
        val page = Robolectric.buildActivity(AppStatusActivity::class.java, started).create().get()
        assertEquals("closed for maintenance", page.findViewById<TextView>(R.id.tv_content).text.toString())

        server.statusType = 2
        FunReportSdk.b().a()
        // For type 2, an IllegalStateException thrown on the main looper surfaces from idle()
        // inside waitFor; the always-false condition means any other outcome ends in a timeout. No
        // activity is started.
        assertEquals("app not support", assertThrows(IllegalStateException::class.java) { waitFor("type 2") { false } }.message)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun upgradeAnswerDownloadsApkAndOpensUpgradePage() {
        initFunReport()
        val apk = "apk bytes".toByteArray()
        server.publish(10002, "1.0.2", "faster", 0, apk)
        FunReportSdk.b().a()
        var started: Intent? = null
        waitFor("upgrade page") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(AppUpgradeActivity::class.java.name, started!!.component!!.className)
        // The downloaded file named by the apkPath extra must hold exactly the published bytes.
        val apkPath = started!!.getStringExtra("apkPath")!!
        assertTrue(File(apkPath).readBytes().contentEquals(apk))
        val page = Robolectric.buildActivity(AppUpgradeActivity::class.java, started).create().get()
        assertEquals("faster", page.findViewById<TextView>(R.id.app_content).text.toString())
        // Install sends an ACTION_VIEW intent typed as an Android package archive.
        page.findViewById<TextView>(R.id.install).performClick()
        val install = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)

        // A forced upgrade can't be closed, not even with the back key.
        val forced = Robolectric.buildActivity(AppUpgradeActivity::class.java, Intent(started).putExtra("force", 1)).create().get()
        forced.onBackPressed()
        assertFalse(forced.isFinishing)
    }
}
