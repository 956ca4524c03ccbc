package com.tools.app

import android.os.Looper
import app.report.ConfigStore
import com.callaren.phonelogin.PhoneLoginHelper
import com.`fun`.report.sdk.ReportSdk
import com.`fun`.report.server.ReportServer
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import com.tools.app.common.AnswerCounter
import com.tools.app.common.getLanguageName
import com.tools.app.common.isProUser
import com.tools.pay.PayCore
import com.tools.pay.server.PayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** App.onCreate, then startUp once the privacy policy is agreed, with the servers' stand-ins up. */
@RunWith(RobolectricTestRunner::class)
class CoreAppStartTest {
    companion object {
        // One of each for the class: the SDKs keep their HTTP clients for the process.
        val payServer by lazy { PayServer() }
        val reportServer by lazy { ReportServer() }
    }

    private val app get() = App.instance

    @Before
    fun setUp() {
        // Both URLs are set before startUp builds any client; the servers live for the whole
        // class.
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        // Each of these is process state left by a previous test, cleared so this test sees only
        // its own start.
        TalkingDataSDK.appId = null
        PayCore.userInfoFlow.value = null
        PhoneLoginHelper.mRetrofit = null
        ConfigStore.prefs = null // the report SDK's store, kept for the process
    }

    /** The login SDK builds its client once per process: leave none bound to this test's start. */
    @After
    fun tearDown() {
        PhoneLoginHelper.mRetrofit = null
    }

    /**
     * Advances the main looper 50 ms per round and throws IllegalStateException after 30 s.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun firstStartWaitsForConsentThenStartUpBringsUpTheSdks() {
        // App.onCreate has run: MMKV is ready, and nothing else starts before consent.
        assertSame(app, MainThread.getInstance())
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy_agreed", false))
        assertNotSame(app, ReportSdk.application)
        // runCatching, because reading PhoneLoginHelper.application can throw before the login SDK
        // is set up.
        assertNotSame(app, runCatching { PhoneLoginHelper.application }.getOrNull())

        // The privacy dialog's agree, as the splash screen stores it, then startUp.
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        waitFor {
            // The SDKs come up asynchronously, so the test waits for all of them together.
            ReportSdk.application === app && PayCore.userInfoFlow.value != null && getLanguageName("en").isNotEmpty() &&
                runCatching { PhoneLoginHelper.application }.getOrNull() === app && PhoneLoginHelper.mRetrofit != null
        }
        assertEquals("英语", getLanguageName("en"))
        // An ordinary user: TalkingData and push stay off.
        assertFalse(isProUser())
        assertNull(TalkingDataSDK.appId)
    }

    @Test
    fun aRelaunchWithConsentStartsAtOnceAndAProUserGetsTalkingData() {
        AnswerCounter.setPrivacyAgreed(true)
        AnswerCounter.enabled = true // the About screen's switch marks a pro user
        // Calling onCreate again starts the process over; consent is already stored, so startUp
        // runs without any dialog.
        app.onCreate() // the next launch of the process
        assertTrue(isProUser())
        waitFor { ReportSdk.application === app && PayCore.userInfoFlow.value != null && PhoneLoginHelper.mRetrofit != null }
        // Only a pro user gets TalkingData, with the app's id, the promotion channel and crash
        // reporting on.
        assertEquals(app.getString(com.jpfyg.translator.tool.R.string.talking_data_id), TalkingDataSDK.appId)
        assertEquals("promotion", TalkingDataSDK.channel)
        assertTrue(TalkingDataSDK.reportUncaughtExceptions)
    }
}
