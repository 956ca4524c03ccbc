package com.tools.pay

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.bridge.PayConfig
import app.bridge.UIBridge
import app.model.Sku
import com.huawei.hms.iap.IapClient
import com.huawei.hms.support.account.AccountAuthManager
import com.tools.pay.server.PayServer
import com.`fun`.report.sdk.FunReportSdk
import com.`fun`.report.server.ReportServer
import app.report.DeviceIdentity
import app.report.ReportConfig
import app.report.ReportListener
import device.DeviceInfo
import org.json.JSONObject
import token.TokenProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    private lateinit var server: PayServer
    private lateinit var reportServer: ReportServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PayServer()
        System.setProperty("pay.server.url", server.url)
        reportServer = ReportServer()
        System.setProperty("report.server.url", reportServer.url)
        AccountAuthManager.signedIn = false
        IapClient.paid = false
        PayCore.wxApi = null
        PayCore.userInfoFlow.value = null
        // As App.startUp: the report SDK first (initFunReport), then the pay SDK (initPaySdk).
        FunReportSdk.b().e(app, ReportConfig.Builder().token(TokenProvider.getTK(app)).autoReport(true).tokenValid(false)
            .callback(object : ReportListener {
                override fun onResponse(json: JSONObject) = false
                override fun onInitialized() {}
                override fun onFailure(message: String?) {}
            })
            .infoProvider(object : DeviceIdentity {
                override fun deviceId(): String = DeviceInfo.getDeviceId(app)
                override fun secondaryId(): String? = null
                override fun extendedId(): String? = null
                override fun customId(): String? = null
            }).debug(false).build())
        PaySdk.init(app, PayConfig(false, testMode = false, agreementListener = { }, uiBridge = UIBridge(ivAvatar = { })))
        PaySdk.clearCache()
        waitFor { PayCore.userInfoFlow.value != null }
    }

    @After
    fun tearDown() {
        server.close()
        reportServer.stop()
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun firstStartRegistersTheDeviceLoadsUserSkusAndConfig() {
        val user = server.users.values.single()
        assertEquals(PrefsStore.deviceToken, user.token)
        assertEquals(user.id, PayCore.userInfoFlow.value!!.id)
        assertFalse(PaySdk.isVip())
        assertFalse(PaySdk.isLoggedIn())
        runBlocking {
            assertEquals(server.skus.map { it["id"].asString }, PaySdk.loadSkus(force = true)!!.map(Sku::skuId))
            assertTrue(PaySdk.fetchSkuConfig()!!.agreeButton)
        }
    }
}
