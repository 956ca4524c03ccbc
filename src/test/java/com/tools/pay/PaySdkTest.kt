/*
 * Exercises the pay SDK under Robolectric against a PayServer and a ReportServer started per test.
 * setUp points the SDK at both through system properties, resets the static flags on
 * AccountAuthManager and IapClient and PayCore's state, initialises the report SDK before the pay
 * SDK, and waits for the first user info. Payments go through pay, which blocks until onSuccess or
 * onFailure yields a (code, message) pair. Its whilePaying block plays the third party: a WeChat
 * answer sent through MMessageActV2, a pause and resume for Alipay signing, or a result from an
 * HMS page. Assertions then check that pair, PaySdk.isVip, and the orders and users the server
 * recorded.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bridge.LoginCallback
import app.bridge.PayConfig
import app.bridge.UIBridge
import app.model.Sku
import app.model.User
import app.report.DeviceIdentity
import app.report.ReportConfig
import app.report.ReportListener
import com.`fun`.report.sdk.FunReportSdk
import com.`fun`.report.server.ReportServer
import com.huawei.hms.iap.IapClient
import com.huawei.hms.support.account.AccountAuthManager
import com.jpfyg.translator.tool.wxapi.WXEntryActivity
import com.jpfyg.translator.tool.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.server.PayServer
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.ui.VipAccountDialog
import device.DeviceInfo
import java.time.Duration
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import model.AlipayAuthResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import token.TokenProvider

@RunWith(RobolectricTestRunner::class)
class PaySdkTest {
    /**
     * New servers per test, so recorded orders and users start empty; tearDown closes both.
     */
    private lateinit var server: PayServer
    private lateinit var reportServer: ReportServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PayServer()
        // The SDK sends its requests to whatever this property holds;
        // findAccountMovesAVipAccountOntoThisDevice changes it mid-test and expects the next
        // request to follow.
        System.setProperty("pay.server.url", server.url)
        reportServer = ReportServer()
        System.setProperty("report.server.url", reportServer.url)
        AccountAuthManager.signedIn = false
        IapClient.paid = false
        PayCore.wxApi = null
        // Clearing user info lets the waitFor at the end of setUp detect the fresh load.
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
        // Init starts device registration and the user load in the background;
        // firstStartRegistersTheDeviceLoadsUserSkusAndConfig checks what they produced.
        PaySdk.init(app, PayConfig(false, testMode = false, agreementListener = { }, uiBridge = UIBridge(ivAvatar = { })))
        PaySdk.clearCache()
        // Every test starts with a registered device and a loaded user.
        waitFor { PayCore.userInfoFlow.value != null }
    }

    @After
    fun tearDown() {
        server.close()
        reportServer.stop()
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Each round advances the main looper's clock by 50 ms so delayed posts and timeouts fire,
        // then sleeps 5 ms of real time for network threads. It fails after 10 s of real time;
        // e.g. a post delayed 2 s fires after 40 rounds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun activity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Loads the SKUs synchronously and picks the one with this id; single throws if it is missing
     * or duplicated.
     */
    private fun sku(id: String) = runBlocking { PaySdk.loadSkus() }!!.single { it.skuId == id }

    /** Pays for the SKU the way VipActivity does; the answer is (code, message), code 0 for success. */
    private fun pay(activity: Activity, sku: Sku, whilePaying: () -> Unit = {}): Pair<Int, String> {
        var answer: Pair<Int, String>? = null
        // Failure maps to its code, e.g. paying through WeChat while it is not installed yields
        // (-10, not-installed message).
        PaySdk.pay(activity, sku, onSuccess = { answer = 0 to "" }, onFailure = { _, code, msg -> answer = code to msg })
        // Runs after pay has started the flow, so it can answer the third party before waitFor
        // idles for a callback.
        whilePaying()
        waitFor { answer != null }
        return answer!!
    }

    /** WeChat got the order (its pay page was opened), then answers as WeChat does. */
    private fun answerFromWeChat(errCode: Int) {
        // A non-null payResultFlow marks the SDK as waiting for the payment result.
        waitFor { PayCore.payResultFlow != null }
        // The sign extra sent to WeChat must equal the reversed id of the server's last order,
        // tying the request to that order.
        assertEquals(server.orders.last().id.reversed(), shadowOf(app).nextStartedActivity.getStringExtra("_wxapi_payreq_sign"))
        weChatAnswers(WXPayEntryActivity::class.java, PayResp().apply { this.errCode = errCode })
    }

    /** An answer sent the way the WeChat app sends it, built by the OpenSDK itself. */
    private fun weChatAnswers(entry: Class<out Activity>, resp: BaseResp) {
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = entry.name
            content = "weixin://sendresp?appid=wx0000000000000000"
            bundle = Bundle().also { resp.toBundle(it) }
        })
        // The intent the OpenSDK send started gets the wx_token_key extra, and the entry activity
        // is created from it so the response reaches the SDK.
        Robolectric.buildActivity(entry, shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")).create()
    }

    /** The HMS page (pay or sign-in) the SDK opened for a result returns. */
    private fun returnFromHmsPage(activity: Activity, resultCode: Int = Activity.RESULT_OK) =
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, resultCode, Intent())

    /**
     * Records "ok " plus the third-party user id on success, or the code and message on failure.
     */
    private fun loginCallback(results: MutableList<String>) = object : LoginCallback {
        override fun onStart() {}
        override fun onSuccess(user: User) { results += "ok ${user.paymentThirdPlatformUserId}" }
        override fun onFailure(code: Int, messageInfo: String, message: String) { results += "$code $message" }
    }

    /**
     * Installs a package in the shadow package manager so installed-app checks find it; meta
     * becomes its application metaData.
     */
    private fun installApp(packageName: String, meta: Bundle? = null) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { this.packageName = packageName; applicationInfo = ApplicationInfo().apply { this.packageName = packageName; metaData = meta } })

    @Test
    fun firstStartRegistersTheDeviceLoadsUserSkusAndConfig() {
        // Registration in setUp created exactly one user, stored under the device token kept in
        // PrefsStore.
        val user = server.users.values.single()
        assertEquals(PrefsStore.deviceToken, user.token)
        assertEquals(user.id, PayCore.userInfoFlow.value!!.id)
        assertFalse(PaySdk.isVip())
        assertFalse(PaySdk.isLoggedIn())
        runBlocking {
            // force = true reloads from the server, whose SKU ids must match in order.
            assertEquals(server.skus.map { it["id"].asString }, PaySdk.loadSkus(force = true)!!.map(Sku::skuId))
            assertTrue(PaySdk.fetchSkuConfig()!!.agreeButton)
        }
        // The server lost the registration (300/H3015): RegisterInterceptor registers again and retries.
        server.users.clear()
        // The retried call must return a non-VIP user, and the server again holds a single user
        // under the same token.
        assertFalse(runBlocking { PaySdk.fetchUserInfo() }!!.isVip)
        assertEquals(setOf(user.token), server.users.keys)
    }

    @Test
    fun weChatPayFailsWithoutWeChatThenEndsWithWeChatsAnswer() {
        val activity = activity()
        val sku = sku("wx_month")
        val notInstalled = app.getString(R.string.pay_sdk_failed_not_install, app.getString(R.string.pay_sdk_wx_app))
        assertEquals(-10 to notInstalled, pay(activity, sku))
        // Even without WeChat an order was created, and it stays unpaid.
        assertFalse(server.orders.single().paid)

        // Installs WeChat along with a metaData entry naming a pay entry class.
        installApp("com.tencent.mm", Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry") })
        // A user cancel maps to -2 with the cancel message, and a general error to -1.
        assertEquals(-2 to app.getString(R.string.pay_sdk_failed_to_pay_user_cancel), pay(activity, sku) { answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL) })
        assertEquals(-1 to app.getString(R.string.pay_sdk_failed_to_pay), pay(activity, sku) { answerFromWeChat(BaseResp.ErrCode.ERR_COMM) })
        assertFalse(PaySdk.isVip())
        assertEquals(0 to "", pay(activity, sku) {
            // The order is marked paid before WeChat's OK answer, and this payment ends in success
            // and VIP.
            server.markPaid(server.orders.last())
            answerFromWeChat(BaseResp.ErrCode.ERR_OK)
        })
        assertTrue(PaySdk.isVip())
        // One order per pay call: the attempt without WeChat plus three with it.
        assertEquals(4, server.orders.size)
    }

    @Test
    fun alipaySigningPollsTheSignStatusOnceTheUserIsBack() {
        // Installing the Alipay package lets signing open an alipays URI.
        installApp("com.eg.android.AlipayGphone")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val sku = sku("ali_month_auto")
        fun signPageOpened(): String {
            // Waits until the SDK awaits a result, then returns the data URI of the page it
            // opened.
            waitFor { PayCore.payResultFlow != null }
            return shadowOf(app).nextStartedActivity.dataString!!
        }
        assertEquals(-4 to app.getString(R.string.pay_sdk_failed_to_sign), pay(controller.get(), sku) {
            assertTrue(signPageOpened().startsWith("alipays://platformapi/startapp?appId=60000157"))
            // Pause and resume play the user coming back from Alipay, which starts the sign-status
            // poll; with the order unpaid it ends in -4.
            controller.pause().resume()
        })
        assertEquals(0 to "", pay(controller.get(), sku) {
            // The sign_params query must contain the new order's id.
            assertTrue(Uri.parse(signPageOpened()).getQueryParameter("sign_params")!!.contains(server.orders.last().id))
            server.markPaid(server.orders.last())
            controller.pause().resume()
        })
        assertTrue(PaySdk.isVip())
    }

    @Test
    fun huaweiPayNeedsASignedInIdAndStaysUnpaidUnlessPaid() {
        val activity = activity()
        // The Huawei SKU is picked by payChannel 5 rather than by id.
        val sku = runBlocking { PaySdk.loadSkus(force = true) }!!.single { it.payChannel == 5 }
        assertEquals(60050 to app.getString(R.string.pay_sdk_huawei_not_login), pay(activity, sku))
        AccountAuthManager.signedIn = true
        // Signed in but with IapClient.paid false, the HMS page returns OK, yet the payment fails
        // with -1 and no VIP follows.
        assertEquals(-1 to app.getString(R.string.pay_sdk_failed_to_pay), pay(activity, sku) { returnFromHmsPage(activity) })
        assertFalse(PaySdk.isVip())
        IapClient.paid = true
        assertEquals(0 to "", pay(activity, sku) { returnFromHmsPage(activity) })
        // Awaited because the server user's VIP flag may be set after the success callback.
        waitFor { server.users.values.single().isVip }
        assertTrue(PaySdk.isVip())
    }

    @Test
    fun huaweiSignInLogsInOnThePayServer() {
        val activity = activity()
        val results = mutableListOf<String>()
        PaySdk.startSign(activity, loginCallback(results))
        // A cancelled sign-in page gives -2 with the login-cancel message.
        returnFromHmsPage(activity, Activity.RESULT_CANCELED)
        assertEquals(listOf("-2 " + app.getString(R.string.pay_sdk_login_cancel)), results)
        PaySdk.startSign(activity, loginCallback(results))
        AccountAuthManager.signedIn = true
        returnFromHmsPage(activity)
        waitFor { results.size == 2 }
        // The user id starts with "5-"; the Alipay and WeChat logins below yield "1-" and "0-"
        // before their codes.
        assertTrue(results[1], results[1].startsWith("ok 5-"))
        assertTrue(PaySdk.isLoggedIn())
    }

    @Test
    fun alipayAndWeChatAuthCodesLogIn() {
        val results = mutableListOf<String>()
        runBlocking {
            // resultStatus 6001 ends as an auth cancel (-2), and 9000 with auth_code A1 logs in as
            // "1-A1".
            alipayAuthResultAction(AlipayAuthResult(mapOf("resultStatus" to "6001"), true), loginCallback(results))
            val granted = mapOf("resultStatus" to "9000", "result" to "success=\"true\"&auth_code=\"A1\"&result_code=\"200\"")
            alipayAuthResultAction(AlipayAuthResult(granted, true), loginCallback(results))
        }
        assertEquals(listOf("-2 " + app.getString(R.string.pay_sdk_alipay_auth_cancel), "ok 1-A1"), results)
        // A WeChat sign-in the host started: WeChat hands the code to WXEntryActivity.
        AlipayLoginHelper.wxApi = WXAPIFactory.createWXAPI(app, "wx0000000000000000", false)
        AlipayLoginHelper.callback = loginCallback(results)
        weChatAnswers(WXEntryActivity::class.java, SendAuth.Resp().apply { code = "W1" })
        waitFor { results.size == 3 }
        assertEquals("ok 0-W1", results[2])
    }

    @Test
    fun subscriptionInfoCancelsAutoRenewAndListsRecords() {
        // Creates an auto-renew order through PayApi, marks it paid and refreshes user info,
        // making the user a subscribed VIP without any UI.
        runBlocking { PayApi.pay("ali_month_auto") }
        server.markPaid(server.orders.single())
        runBlocking { PaySdk.fetchUserInfo() }
        // As MeDialog opens it for a VIP.
        PaySdk.startSubInfoActivity(app, intArrayOf(5, 1))
        val page = Robolectric.buildActivity(SubInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Cancel becomes enabled once the page has loaded the subscription.
        waitFor { page.findViewById<View>(R.id.cancel_sub).isEnabled }
        assertEquals(app.getString(R.string.pay_sdk_alipay_app), page.findViewById<TextView>(R.id.pay_channel).text)
        assertEquals("15.0元", page.findViewById<TextView>(R.id.next_pay_amount).text.toString())
        // Clicks cancel and confirms, waits for a new showing dialog distinct from the
        // confirmation, then returns its message after dismissing it.
        fun cancel(): String {
            page.findViewById<View>(R.id.cancel_sub).performClick()
            val confirm = ShadowAlertDialog.getLatestAlertDialog()
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { ShadowAlertDialog.getLatestAlertDialog().let { it !== confirm && it.isShowing } }
            return ShadowAlertDialog.getLatestAlertDialog().let { dialog -> shadowOf(dialog).message.toString().also { dialog.dismiss() } }
        }
        // With unsignPending set, the server reports the cancel as still in progress; only the
        // later successful cancel disables the button.
        server.unsignPending = true
        assertEquals(app.getString(R.string.pay_sdk_cancel_sub_doing), cancel())
        server.unsignPending = false
        assertEquals(app.getString(R.string.pay_sdk_cancel_sub_suc), cancel())
        waitFor { !page.findViewById<View>(R.id.cancel_sub).isEnabled }

        page.findViewById<View>(R.id.sub_list).performClick()
        val records = Robolectric.buildActivity(SubRecordActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The one paid order gives exactly one row, showing its order id.
        waitFor { records.findViewById<LinearLayout>(R.id.record_list).childCount == 1 }
        assertEquals(server.orders.single().id, records.findViewById<TextView>(R.id.order).text.toString())
    }

    @Test
    fun findAccountMovesAVipAccountOntoThisDevice() {
        server.addVipAccount("alice", "secret", 30)
        val activity = activity()
        // Opens the dialog, submits the credentials and waits for its Boolean callback.
        fun find(name: String, pwd: String): Boolean {
            var found: Boolean? = null
            val dialog = VipAccountDialog(activity) { found = it }.apply { show() }
            dialog.findViewById<EditText>(R.id.account).setText(name)
            dialog.findViewById<EditText>(R.id.password).setText(pwd)
            dialog.findViewById<View>(R.id.submit).performClick()
            waitFor { found != null }
            return found!!
        }
        // A wrong password finds nothing and leaves VIP off; the right one moves VIP to this
        // device.
        assertFalse(find("alice", "wrong"))
        assertFalse(PaySdk.isVip())
        assertTrue(find("alice", "secret"))
        assertTrue(PaySdk.isVip())

        // An answer cut short finds nothing and throws nothing on OkHttp's threads (which ends the app).
        val cut = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (!cut.isClosed) runCatching {
                cut.accept().use { socket ->
                    val input = socket.getInputStream().buffered()
                    // Reads one header line byte by byte, ending at newline or end of stream and
                    // dropping carriage returns.
                    fun line() = buildString { while (true) { val c = input.read(); if (c < 0 || c == '\n'.code) break; if (c != '\r'.code) append(c.toChar()) } }
                    var length = 0
                    // Headers end at the blank line; Content-Length tells how many body bytes to
                    // drain.
                    while (true) { val header = line(); if (header.isEmpty()) break; if (header.startsWith("Content-Length:", true)) length = header.substringAfter(':').trim().toInt() }
                    input.readNBytes(length)
                    // Claims 100 body bytes but sends only 8 before closing, so the client reads a
                    // truncated JSON body.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"data\":".toByteArray())
                }
            }
        }
        val thrown = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions escaping on any thread are collected instead of ending the JVM; finally
        // restores the previous handler.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        // The next request now goes to the truncating server.
        System.setProperty("pay.server.url", "http://127.0.0.1:${cut.localPort}")
        try {
            assertFalse(find("alice", "secret"))
            // 200 ms more lets a late failure on a network thread reach the handler before it is
            // restored.
            Thread.sleep(200)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            cut.close()
        }
        // Compared as lists, so a failure prints the collected throwables.
        assertEquals(emptyList<Throwable>(), thrown.toList())
    }
}
