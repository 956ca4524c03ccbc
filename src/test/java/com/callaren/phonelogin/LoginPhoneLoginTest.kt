/*
 * Drives the phone-login flow end to end under Robolectric. Each test first has initAsApp
 * configure PhoneLoginHelper with params, styles and a listener that turns every callback into a
 * short string in events. The test then starts one-key login or the SMS pages and asserts on that
 * list, on started activities, dialogs and toasts, and on the requests recorded by the shared
 * LoginServer. Background work is awaited by idleUntil, which pumps the main looper until a
 * condition holds. PhoneNumberAuthHelper.carrierToken is static state, reset before and after each
 * test so one test's token can't reach another.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.callaren.phonelogin.server.LoginServer
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import login.model.EmptyLoginListener
import login.model.KeyParams
import login.model.PhoneLoginParams
import login.model.ProtocolParams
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.style.OneKeyLoginStyler
import java.time.Duration

/**
 * One-key login and SMS code login through PhoneLoginHelper, initialised as
 * App.initPhoneLogin does and started as VipActivity does, against the login-server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginPhoneLoginTest {
    /**
     * Callback log in arrival order; each entry is a tag plus colon-separated codes, e.g. a
     * refused resend appends "smsFail:401:H4002". Tests clear it between phases so isNotEmpty and
     * index checks only see the new phase.
     */
    private val events = mutableListOf<String>()
    /**
     * Evaluated on every access, so it returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun initAsApp() {
        // Set before any activity in the test is built; reset clears it again afterwards.
        System.setProperty("robolectric.createActivityContexts", "true") // activities have a display
        // Points the login code at the companion's server; reading server.baseUrl here starts that
        // server on first use.
        System.setProperty("phonelogin.baseUrl", server.baseUrl)
        // With no carrier token the one-key path reports pageFail:-1 and falls back to the SMS
        // page, as oneKeyLoginUnavailableFallsBackToSmsPage expects.
        PhoneNumberAuthHelper.carrierToken = null
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708") // as a device has
        // The privacy URL in ProtocolParams is the one smsPages expects the agreement link and its
        // WebView to load.
        PhoneLoginHelper.init(app, PhoneLoginParams("com.jpfyg.translator.tool", 10001, "1.0.1", "promotion", "tk", "cn"), false,
            KeyParams("", false), ProtocolParams("https://terms.example/", "https://privacy.example/"))
        PhoneLoginHelper.setOneKeyUiLayout(R.style.OneKeyLogin, -1, -1)
        PhoneLoginHelper.setSmsUiStyle(R.style.CustomPhonePageStyle, R.style.CustomPnDialogStyle, R.style.CustomVerifyPageStyle)
        // onReport records type and code, so an unknown carrier token shows up as
        // loginFail:one_key_login:401. onFailure records code and reason, giving the smsFail
        // entries.
        PhoneLoginHelper.setLoginCallBack(object : EmptyLoginListener() {
            override fun onAliError(aliCode: String, aliMsg: String) { events += "pageFail:$aliCode" }
            override fun onLoginSuccess(type: String) { events += "success:$type" }
            override fun onReport(type: String, code: String, reason: String, msg: String) { events += "loginFail:$type:$code" }
            override fun onFailure(code: String, reason: String, msg: String) { events += "smsFail:$code:$reason" }
            override fun onTypeSelected(type: String) { events += "open:$type" }
        })
    }

    @After
    fun reset() {
        // Cleared after the test as well, so a token set mid-test never outlives it.
        PhoneNumberAuthHelper.carrierToken = null
        System.clearProperty("robolectric.createActivityContexts")
    }

    /**
     * Alternates idling the main looper with a 10 ms real sleep, so main-thread posts run while
     * network threads get time to answer. It gives up after 10 s of wall time and fails with the
     * events seen so far.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out; events: $events", done())
    }

    /** VipActivity's start: the one-key page, with its loading dialog until the carrier answers. */
    private fun startOneKeyLogin(style: Int): Activity {
        // A plain Activity acts as the caller; what it starts is read back from its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The third argument is true only for style 15, which the successful one-key test uses;
        // the fallback paths pass 14.
        PhoneLoginHelper.startOneKeyLogin(host, style, style == 15)
        // Checked right after the start call, before the looper is idled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        return host
    }

    @Test
    fun oneKeyLoginUnavailableFallsBackToSmsPage() {
        val host = startOneKeyLogin(14)
        idleUntil { events.isNotEmpty() }
        // The first event ends the wait; the list must then hold exactly the one page failure,
        // with the loading dialog closed.
        assertEquals(listOf("pageFail:-1"), events)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // nextStartedActivity pops the first intent the host started; it must open the SMS
        // activity with the dire_open type.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(PlNoteLoginActivity::class.java.name, next.component?.className)
        assertEquals("dire_open", next.getStringExtra(PlNoteLoginActivity.STATE_EXTRA_OPEN_TYPE))
    }

    @Test
    fun oneKeyLoginWithCarrierTokenLogsInOrFallsBack() {
        // The server must know the token before the helper sends it.
        server.addCarrierToken("carrier-token", "13800138000")
        PhoneNumberAuthHelper.carrierToken = "carrier-token"
        startOneKeyLogin(15)
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("success:one_key_login"), events)
        // The JSON body of the last /login/oneKey request must carry the carrier token as
        // accessToken.
        assertEquals("carrier-token", server.requests.last { it.first == "/login/oneKey" }.second["accessToken"].asString)

        // A token the login server doesn't know: the failure is reported and the SMS page opens.
        events.clear()
        // A token is present but unregistered, so the one-key request reaches the server and gets
        // 401.
        PhoneNumberAuthHelper.carrierToken = "unknown-token"
        val host = startOneKeyLogin(14)
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf("loginFail:one_key_login:401"), events)
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun smsPages() {
        // Starts the SMS activity directly with the same extra that the fallback intent carries.
        val intent = Intent(app, PlNoteLoginActivity::class.java).putExtra(PlNoteLoginActivity.STATE_EXTRA_OPEN_TYPE, "dire_open")
        val activity = Robolectric.buildActivity(PlNoteLoginActivity::class.java, intent).setup().get()
        // One idle lets the nav host show its start page and fire the open callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("open:dire_open", events.first())
        val host = activity.supportFragmentManager.findFragmentById(R.id.pl_nav_host_fragment) as NavHostFragment
        // The current page is the nav host's primary navigation fragment; its binding is non-null
        // only while its view exists.
        val phonePage = host.childFragmentManager.primaryNavigationFragment as PlPhoneInputFrag
        val phone = phonePage.binding!!

        // An empty, blank or malformed number can't be sent; a mobile number can.
        assertFalse(phone.btnGetPhone.isEnabled)
        phone.etInputPhone.setText("   ")
        assertFalse(phone.btnGetPhone.isEnabled)
        // Seven digits is too short; the eleven-digit number below enables the button.
        phone.etInputPhone.setText("1380013")
        assertFalse(phone.btnGetPhone.isEnabled)
        phone.etInputPhone.setText("13800138000")
        assertTrue(phone.btnGetPhone.isEnabled)

        // A tap in the middle of the number field, as the page's root gets it, lands inside the field.
        val field = IntArray(2).also { phone.etInputPhone.getLocationOnScreen(it) }
        val root = IntArray(2).also { phone.rootLayout.getLocationOnScreen(it) }
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field[0] + phone.etInputPhone.width / 2f, field[1] + phone.etInputPhone.height / 2f, 0)
        // Shifts the field centre from screen coordinates into the root's coordinates, since the
        // root checks the event. E.g. a 200x48 field at (40,300) and a root at (0,100) give a tap
        // at (140,224).
        tap.offsetLocation(-root[0].toFloat(), -root[1].toFloat())
        assertFalse(phone.rootLayout.isTouchOutsideEditTexts(tap))

        // The agreement link opens its page.
        phonePage.clickPrivacy("隐私政策", null)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("https://privacy.example/", web.getStringExtra("url"))
        // Replays the captured intent into a real web activity to check its title and the URL its
        // WebView loaded.
        val webPage = Robolectric.buildActivity(PhoneLoginWebClientActivity::class.java, web).setup().get()
        assertEquals("隐私政策", webPage.findViewById<TextView>(R.id.tv_web_title).text.toString())
        // The WebView is the first child of the content container.
        val webView = webPage.findViewById<android.view.ViewGroup>(R.id.web_content).getChildAt(0) as WebView
        assertEquals("https://privacy.example/", shadowOf(webView).lastLoadedUrl)

        // Without the agreement ticked, the privacy dialog asks first; agreeing sends the request with
        // what encryptPhone returns (nothing: its key is empty), which the server refuses.
        val sent = server.requests.size
        phone.btnGetPhone.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.agree).performClick()
        // Agreeing in the dialog also ticks the agreement box.
        assertTrue(phone.multipleIvAgree.isSelected)
        idleUntil { events.any { it.startsWith("smsFail") } }
        val request = server.requests[sent]
        // Compares the path and whether a phoneNumber was sent as one pair.
        assertEquals("/login/sms/code" to false, request.first to request.second.has("phoneNumber"))
        assertEquals(app.getString(R.string.str_pl_verify_fail), ShadowToast.getTextOfLatestToast())

        // The verify page (as reached after a code is sent): resend waits for the countdown.
        host.navController.navigate(R.id.pn_power_to_target_survey, Bundle().apply { putString("extra_phone", "13800138000") })
        shadowOf(Looper.getMainLooper()).idle()
        val verifyPage = host.childFragmentManager.primaryNavigationFragment as PlVerifyInputFrag
        val verify = verifyPage.requireView()
        val retry = verify.findViewById<TextView>(R.id.tvResetGetVerify)
        // The number is shown masked, keeping the first three and last four digits.
        assertTrue(verify.findViewById<TextView>(R.id.tvPhoneInfo).text.contains("138****8000"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(retry.isEnabled)
        // After 10 s of looper time the button must show a remaining count between 105 and 115;
        // the range tolerates tick timing.
        assertTrue((105..115).any { app.getString(R.string.str_pl_count_time_reset, it) == retry.text.toString() })
        // A further 120 s lets the countdown finish and re-enable resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertTrue(retry.isEnabled)
        assertEquals(app.getString(R.string.str_pl_et_phone_code_text), retry.text.toString())

        // Two resends in a row: the second comes too fast and is refused with H4002.
        events.clear()
        // Each resend is awaited before the next, so events[1] is the second one's result; the
        // first one's outcome is not checked.
        retry.performClick()
        idleUntil { events.size == 1 }
        retry.performClick()
        idleUntil { events.size == 2 }
        assertEquals("smsFail:401:H4002", events[1])
        assertEquals(app.getString(R.string.str_pl_verify_time_space_short_text), ShadowToast.getTextOfLatestToast())

        // Submitting a code: without an encrypted number nothing is sent.
        val submit = verify.findViewById<TextView>(R.id.btnGetSubmit)
        assertFalse(submit.isEnabled)
        verify.findViewById<TextView>(R.id.etInputVerify).text = "123456"
        assertTrue(submit.isEnabled)
        val before = server.requests.size
        // After idling and a 200 ms real sleep for any background send, the server's request count
        // must be unchanged.
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertEquals(before, server.requests.size)
    }

    companion object {
        /**
         * Lazy and in the companion, so one server serves every test in the class.
         */
        val server by lazy { LoginServer() }
    }
}
