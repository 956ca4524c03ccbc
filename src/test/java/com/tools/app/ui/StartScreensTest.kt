package com.tools.app.ui

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.server.LoginServer
import com.`fun`.report.server.ReportServer
import com.jpfyg.translator.tool.R
import com.tools.app.App
import com.tools.app.WebViewActivity
import com.tools.app.common.AnswerCounter
import com.tools.app.common.Data
import com.tools.app.common.DataSource
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate
import com.tools.app.ui.dialog.FeedbackDialog
import com.tools.app.ui.dialog.MeDialog
import com.tools.app.ui.dialog.PayAgreementDialog
import com.tools.app.ui.view.LangBar
import com.tools.app.ui.view.fromLang
import com.tools.app.ui.view.toLang
import com.tools.pay.PayCore
import com.tools.pay.PaySdk
import com.tools.pay.PrefsStore
import com.tools.pay.loginWithCodeAction
import com.tools.pay.server.PayServer
import dialog.MessageDialog
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/** The screens the home screen opens, after consent and startUp, with the servers' stand-ins up. */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    /**
     * The pay server is shared here too, so what it keeps lasts for every test in the class.
     */
    companion object {
        // One of each for the class: the SDKs keep their HTTP clients for the process.
        val payServer by lazy { PayServer() }
        val reportServer by lazy { ReportServer() }
        val loginServer by lazy { LoginServer() }
    }

    private val app get() = App.instance

    @Before
    fun startUp() {
        System.setProperty("pay.server.url", payServer.url)
        System.setProperty("report.server.url", reportServer.url)
        System.setProperty("phonelogin.baseUrl", loginServer.baseUrl)
        PayCore.userInfoFlow.value = null
        PhoneLoginHelper.mRetrofit = null
        runCatching { PrefsStore.hasRegister = false } // the pay SDK keeps its preferences for the process: register anew
        AnswerCounter.setPrivacyAgreed(true)
        app.startUp()
        waitFor { PayCore.userInfoFlow.value != null && DataSource.items.isNotEmpty() }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * A bare FragmentActivity to host the dialogs and views tested outside their own screens.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * The cast fails the test at once if the top dialog is of another type.
     */
    private fun <T : Dialog> latest(type: Class<T>): T = type.cast(ShadowDialog.getLatestDialog())

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun vipScreenListsTheSkusAsksForLoginThenForTheAgreement() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        val skus = vip.findViewById<RecyclerView>(R.id.recycler_view)
        val checkbox = vip.findViewById<CheckBox>(com.mobile.auth.R.id.checkbox)
        // Two SKUs: the month and the year.
        waitFor { skus.childCount == 2 }
        // Huawei's month first, then the Alipay year that Huawei does not offer; the config ticks the agreement.
        assertEquals("月卡¥15", skus.getChildAt(0).text(R.id.btn))
        assertTrue(skus.getChildAt(1).text(R.id.btn).endsWith("¥98"))
        // With a Huawei SKU listed the WeChat/Alipay selector is never shown.
        assertTrue(listOf(R.id.wechat, R.id.alipay).none { vip.findViewById<View>(it).isShown })
        assertTrue(checkbox.isChecked)
        // A tap re-lists the rows: the next tap comes after a frame, as a user's does.
        val tapMonth = { waitFor { skus.getChildAdapterPosition(skus.getChildAt(0)) == 0 }; skus.getChildAt(0).findViewById<View>(R.id.btn).performClick() }

        // Not logged in: a tap on a price asks for the phone login (one-key is unavailable: the SMS page).
        tapMonth()
        waitFor { shadowOf(vip).peekNextStartedActivity() != null }
        assertEquals(PlNoteLoginActivity::class.java.name, shadowOf(vip).nextStartedActivity.component?.className)

        // Logged in through the pay server, with the agreement unticked: the agreement comes first.
        runBlocking { loginWithCodeAction("wx-code") }
        waitFor { PaySdk.isLoggedIn() }
        // Unticked, so the next tap must show the agreement dialog.
        checkbox.isChecked = false
        tapMonth()
        // Closing the dialog leaves the box unticked; its pay button ticks it and goes on to pay.
        latest(PayAgreementDialog::class.java).tap(R.id.close)
        assertFalse(checkbox.isChecked)
        tapMonth()
        latest(PayAgreementDialog::class.java).tap(R.id.pay_btn)
        // Agreed: the Huawei purchase starts with its sign-in, and no Huawei ID is signed in.
        assertTrue(checkbox.isChecked)
        // The toast is shown asynchronously.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.pay_sdk_huawei_not_login), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingsShowNotVipFeedbackIsCheckedAndReportedUnregisterClearsTheData() {
        val activity = host()
        // A row to prove that unregistering clears the history.
        AppDatabase.instance.translateDao.saveRecord(Translate().apply { srcText = "你好"; dstText = "hello"; dstLang = "en" })
        val me = MeDialog(activity).apply { show() }
        val date = me.findViewById<TextView>(R.id.date)
        // The date is filled asynchronously.
        waitFor { date.text.isNotEmpty() }
        assertEquals(app.getString(R.string.not_vip), date.text.toString())
        assertEquals(app.getString(R.string.pay_vip_now), me.findViewById<TextView>(R.id.vip_pay).text.toString())
        me.tap(R.id.vip_pay)
        // The taps start activities synchronously, so no wait is needed here.
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        me.tap(R.id.about)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // Feedback: an empty text is refused, a text goes to the report server.
        me.tap(R.id.feedback)
        val feedback = latest(FeedbackDialog::class.java)
        // An empty text is refused with a toast, and the dialog stays open.
        feedback.tap(R.id.submit)
        assertEquals(app.getString(R.string.plz_input_feedback_text), ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isShowing)
        feedback.findViewById<EditText>(R.id.content_input).setText("翻译很准")
        feedback.tap(R.id.submit)
        assertEquals(app.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isShowing)
        // The report is delivered in the background; the event is matched by its key and the text
        // sent.
        waitFor { reportServer.events.any { it.getString("key") == "feedback" && it.toString().contains("翻译很准") } }

        // Unregister, confirmed: the panel closes, local history and counters are gone.
        me.tap(R.id.unregister)
        latest(MessageDialog::class.java).tap(R.id.tv_dialog_btn_right)
        assertFalse(me.isShowing)
        assertTrue(AppDatabase.instance.translateDao.listPage(0).isEmpty())
        // Unregistering also clears consent.
        assertFalse(AnswerCounter.isPrivacyAgreed())
    }

    @Test
    fun aboutShowsVersionAndHotlineAndOpensTheAgreementPage() {
        // About is built only after startUp has set Data.configKey.
        waitFor { Data.configKey.isNotEmpty() }
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val root = about.findViewById<View>(android.R.id.content)
        assertEquals("V1.0.1", root.text(R.id.app_version))
        assertEquals(app.getString(R.string.hotline_prefix) + "400-000-0000", root.text(R.id.hotline))
        about.findViewById<View>(R.id.user_agreement).performClick()
        val page = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals(app.getString(R.string.user_agreement_url), page.getStringExtra("k_url"))
    }

    @Test
    fun languagesAreChosenAndSwappedInTheLanguageBar() {
        val activity = host()
        val bar = LangBar(activity).also { activity.setContentView(it) }
        val changes = mutableListOf<String>()
        bar.setLanguageChangeCallback { from, to -> changes += "$from>$to" }
        // Defaults: auto as source, en as target.
        assertEquals("auto" to "en", bar.fromLang to bar.toLang)

        // The target: the dialog lists the common languages first, then all by pinyin group.
        bar.viewBinding.toLang.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount > 0 }
        val japanese = (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == "日语" }
        japanese.performClick()
        // Choosing a language closes the dialog.
        assertFalse(dialog.isShowing)
        assertEquals("jp", bar.toLang)
        assertEquals("日语", bar.viewBinding.toLang.text.toString())

        // Swapping with "auto" as the source: auto cannot be a target, so zh takes its place.
        bar.viewBinding.exchange.performClick()
        assertEquals("jp" to "zh", bar.fromLang to bar.toLang)
        // The callback fires once per change, with the pair after it.
        assertEquals(listOf("auto>jp", "jp>zh"), changes)
    }
}
