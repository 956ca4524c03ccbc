/*
 * Configures the one-key login page shown through PhoneNumberAuthHelper. buildLoginPage clears
 * earlier custom views, then registers an SMS entry, one of two XML layouts chosen by loginStyle,
 * a cancel button for the privacy alert, and finally the AuthUIConfig. Clicks on the layout views
 * and on the alert's cancel button come back into this class. It asks the inherited hooks whether
 * to act, then quits the page, agrees to privacy or starts another login activity. The page relies
 * on the constructor having run applyStyle, since every colour, text and icon comes from uiConfig.
 */
package phonelogin.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import ui.style.OneKeyLoginStyler
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class OneKeyLoginPage(login_style: Int, activity: Activity, helper: PhoneNumberAuthHelper) : BaseLoginPage(activity, helper) {

    // 14：普通一键登录；15：带支付宝登录的一键登录
    var loginStyle: Int = 14
    /**
     * The styler's single config object; applyStyle in init fills it in place, so the page sees
     * the applied style.
     */
    private val uiConfig = OneKeyLoginStyler.uiConfig

    /**
     * Runs after the property initializers, so loginStyle's default of 14 is replaced by
     * login_style. A value other than 14 or 15 later leaves the SMS entry without a margin or
     * alignment rule and registers no XML layout.
     */
    init {
        this.loginStyle = login_style
        // Fills uiConfig before buildLoginPage reads it. Each new page applies the style again to
        // the styler's single config.
        OneKeyLoginStyler.applyStyle(activity)
    }

    fun buildLoginPage() {
        // Hands the SDK's UI events to an AuthClickHandler built around this page.
        authHelper.setUIClickListener(AuthClickHandler(this))
        //移除预存的自定义布局
        authHelper.removeAuthRegisterXmlConfig()
        // All four kinds of registration this method adds are cleared before any are added, so
        // calling buildLoginPage again does not stack a second "switch_msg" or "cancel_dialog"
        // view.
        authHelper.removeAuthRegisterViewConfig()
        authHelper.removePrivacyAuthRegisterViewConfig()
        authHelper.removePrivacyRegisterXmlConfig()

        val screenOrientationPortrait = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        val screenOrientationBehind = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        // On API 26 alone a fixed orientation on a translucent activity throws, so it follows the
        // activity behind instead.
        val screenOrientation =  if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) screenOrientationBehind else screenOrientationPortrait

        // lockOrientation and setScreenOrientation further down both get this value, so the
        // activity and the auth page use the same orientation.
        lockOrientation(screenOrientation)

        val loginType = loginStyle
        //短信登录按钮
        val viewSmsLogin = LayoutInflater.from(context).inflate(R.layout.pl_layout_sms_login, null, false)
        val imvSmsLogo = viewSmsLogin.findViewById<ImageView>(R.id.ivPlSms)
        imvSmsLogo.background = uiConfig.smsIcon
        val tvSmsLogin = viewSmsLogin.findViewById<TextView>(R.id.tvPlSms)
        tvSmsLogin.text = uiConfig.smsLoginContentText
        // Color.parseColor throws IllegalArgumentException when a uiConfig colour string cannot be
        // parsed. This holds for every parseColor call in this method.
        tvSmsLogin.setTextColor(Color.parseColor(uiConfig.smsLoginContentColor))
        // Width wraps the icon and text, and height is fixed at 70 dp. Both styles place the entry
        // 324 dp from the top.
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dpToPx(70f)
        )
        if (loginType == 14) {
            layoutParams.setMargins(0, DisplayUtils.dpToPx(324), 0, 0)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else if (loginType == 15) {
            // For style 15, the left edge sits 18 + 60 = 78 dp left of the screen centre. On a
            // 1080 px wide screen where those dp values come to 54 px and 180 px, the left margin
            // is 540 − 54 − 180 = 306 px.
            layoutParams.setMargins(
                DisplayUtils.getScreenWidth(context) / 2 - DisplayUtils.dpToPx(18f) - DisplayUtils.dpToPx(60f),
                DisplayUtils.dpToPx(324),
                0,
                0
            )
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        }
        viewSmsLogin.layoutParams = layoutParams
        // Registered under "switch_msg" on root view id 0. Clicks go to NoteLoginClickListener,
        // which reads loginStyle back from this page.
        authHelper.addAuthRegistViewConfig(
            "switch_msg", AuthRegisterViewConfig.Builder()
                .setView(viewSmsLogin)
                .setRootViewId(0)
                .setCustomInterface(NoteLoginClickListener(this))
                .build()
        )


       //loadLoginPage
        if (loginType == 14) {
            // A value of -1 from the styler means no custom layout, so the bundled one-key layout
            // is used.
            var layoutLogin = OneKeyLoginStyler.loginState.layoutRes()
            if (layoutLogin == -1) {
                layoutLogin = R.layout.pl_layout_one_key_login
            }
            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(
                        layoutLogin,
                        object : AbstractPnsViewDelegate() {
                            override fun onViewCreated(view: View) {
                                // Whichever layout is used, custom or bundled, it must contain a
                                // view with id viewPlCancel. Its click goes to
                                // onLoginPageCloseClick.
                                view.findViewById<View>(R.id.viewPlCancel).setOnClickListener {
                                    onLoginPageCloseClick()
                                }
                            }
                        }
                    )
                    .build()
            )
        } else if (loginType == 15) {
            // Same fallback rule for style 15, using the layout that includes the Alipay entry.
            var layoutLogin = OneKeyLoginStyler.loginState.layoutResWithAlipay()
            if (layoutLogin == -1) {
                layoutLogin = R.layout.pl_layout_one_key_login_has_alipay
            }
            authHelper.addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(
                        layoutLogin,
                        object : AbstractPnsViewDelegate() {
                            override fun onViewCreated(view: View) {
                                // The layout must contain viewPlAli. Its click goes to
                                // onAlipayLoginClick.
                                view.findViewById<View>(R.id.viewPlAli).setOnClickListener {
                                    onAlipayLoginClick()
                                }
                            }
                        }
                    )
                    .build()
            )
        }


        //loadAlertPage
        val tvAlertCancel = TextView(context)
        // 112 x 46 dp, the same size given to the confirm button by setPrivacyAlertBtnWidth and
        // setPrivacyAlertBtnHeigth. The cancel button sits 19 dp from the left, and the confirm
        // button is right-aligned.
        val alertCancelLayoutParams = RelativeLayout.LayoutParams(
            DisplayUtils.dpToPx(112f), DisplayUtils.dpToPx(46f)
        )
        alertCancelLayoutParams.setMargins(DisplayUtils.dpToPx(19f), DisplayUtils.dpToPx(12), 0, 0)
        alertCancelLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE)
        tvAlertCancel.text = uiConfig.secondDialogBtnCancelText
        tvAlertCancel.setTextColor(Color.parseColor(uiConfig.secondDialogBtnCancelTextColor))
        tvAlertCancel.gravity = Gravity.CENTER
        tvAlertCancel.background = uiConfig.secondDialogBtnCancelBackground
        // Sized in dip rather than sp, so the label does not follow the system font scale.
        tvAlertCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        tvAlertCancel.setTypeface(Typeface.DEFAULT_BOLD)
        tvAlertCancel.layoutParams = alertCancelLayoutParams
        // Added to the privacy alert under "cancel_dialog" with root view id 2. The lambda becomes
        // the CustomInterface, so tapping the button runs onAlertPageCloseClick.
        authHelper.addPrivacyAuthRegistViewConfig(
            "cancel_dialog", AuthRegisterViewConfig.Builder()
                .setView(tvAlertCancel)
                .setRootViewId(2)
                .setCustomInterface { onAlertPageCloseClick() }
                .build()
        )

        // Each protocol name is wrapped in the left and right symbol strings. The vendor prefix
        // and suffix further down use the same pair, so app and carrier protocol names look alike.
        // The privacy box starts unchecked, and the alert settings shape the dialog whose cancel
        // button is the view registered above.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol) +
                            uiConfig.userProtocolName +
                            ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol),
                    PhoneLoginHelper.mProtocolParams.userProtocolUrl
                )
                .setAppPrivacyTwo(
                    ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol) +
                            uiConfig.privacyProtocolName +
                            ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol),
                    PhoneLoginHelper.mProtocolParams.privacyProtocolUrl
                )
                .setAppPrivacyColor(
                    Color.parseColor(uiConfig.protocolContentColor),
                    Color.parseColor(uiConfig.protocolColor)
                )

                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16)
                .setUncheckedImgPath(uiConfig.unselectedIconPath)
                .setCheckedImgPath(uiConfig.selectedIconPath)

                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)

                .setLogoHidden(true)
                .setNumFieldOffsetY(18)
                .setNumberSizeDp(30)
                .setNumberColor(Color.parseColor(uiConfig.phoneNumberColor))
                .setNumberTypeface(Typeface.DEFAULT_BOLD)

                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12)
                .setSloganTextColor(Color.parseColor(uiConfig.phoneAuthColor))

                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(uiConfig.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(uiConfig.loginBtnTextColor))
                .setLogBtnBackgroundPath(uiConfig.loginBtnColorBackgroundFilePath)

                .setLightColor(true)//适配图标颜色
                .setPageBackgroundPath("dialog_one_key_page_background")
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol))

                .setDialogHeight(458)
                .setDialogBottom(true)
                .setScreenOrientation(screenOrientation)

                // 隐私协议点击时，弹窗是否展示
                .setPrivacyAlertIsNeedShow(true)
                // 是否需要拉起二键页面
                .setPrivacyAlertIsNeedAutoLogin(true)
                // 隐私协议点击时，外部蒙层展示
                .setPrivacyAlertMaskIsNeedShow(true)
                // 隐私协议点击时，弹窗的对齐方式
                .setPrivacyAlertAlignment(Gravity.CENTER)
                // 隐私协议点击时，弹窗的背景色
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                // 隐私协议点击时，弹窗的宽度
                .setPrivacyAlertWidth(290)
                // 隐私协议点击时，弹窗的高度
                .setPrivacyAlertHeight(192)
                // 隐私协议点击时，弹窗的圆角
                .setPrivacyAlertCornerRadiusArray(
                    intArrayOf(
                        8,
                        8,
                        8,
                        8
                    )
                )
                // 隐私协议点击时，外部蒙层的透明度
                .setPrivacyAlertMaskAlpha(0.65f)
                // 隐私协议点击时，弹窗标题的字号
                .setPrivacyAlertTitleTextSize(16)
                //隐私协议点击时，弹窗标题的粗体
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                // 隐私协议点击时，弹窗关闭按钮是否需要展示
                .setPrivacyAlertCloseBtnShow(false)
                // 隐私协议点击时，弹窗标题内容
                .setPrivacyAlertTitleContent(uiConfig.secondDialogTitleText)
                // 隐私协议点击时，弹窗标题的字体颜色
                .setPrivacyAlertTitleColor(Color.parseColor(uiConfig.secondDialogTitleColor))
                // 隐私协议点击时，弹窗标题的偏移
                .setPrivacyAlertTitleOffsetY(26)
                // 隐私协议点击时，弹窗内容的字号
                .setPrivacyAlertContentTextSize(14)
                // 隐私协议点击时，弹窗内容的协议字段颜色
                .setPrivacyAlertContentColor(Color.parseColor(uiConfig.protocolColor))
                // 隐私协议点击时，弹窗内容的文字颜色
                .setPrivacyAlertContentBaseColor(Color.parseColor(uiConfig.secondDialogContentColor))
                // 隐私协议点击时，弹窗内容的左右边距
                .setPrivacyAlertContentHorizontalMargin(20)
                // 隐私协议点击时，弹窗内容的对齐方式
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                // 隐私协议点击时，弹窗内容的偏移
                .setPrivacyAlertContentVerticalMargin(14)
                // 隐私协议点击时，弹窗确认按钮的字体颜色
                .setPrivacyAlertBtnTextColor(Color.parseColor(uiConfig.secondDialogBtnDoneTextColor))
                // 隐私协议点击时，弹窗确认按钮的背景
                .setPrivacyAlertBtnBackgroundImgPath(uiConfig.secondDialogBtnDoneBackgroundFilePath)
                // 隐私协议点击时，弹窗确认按钮的字号
                .setPrivacyAlertBtnTextSize(16)
                // 隐私协议点击时，弹窗确认按钮的宽度
                .setPrivacyAlertBtnWidth(112)
                // 隐私协议点击时，弹窗确认按钮的高度
                .setPrivacyAlertBtnHeigth(46)
                // 隐私协议点击时，弹窗确认按钮的左右边距
                .setPrivacyAlertBtnHorizontalMargin(DisplayUtils.dpToPx(20f))
                // 隐私协议点击时，弹窗确认按钮的对齐方式
                .setPrivacyAlertBtnGrivaty(intArrayOf(RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT))
                // 隐私协议点击时，弹窗确认按钮的内容
                .setPrivacyAlertBtnContent(uiConfig.secondDialogBtnDoneText)
                // 隐私协议点击时，弹窗的进入动画
                .setPrivacyAlertEntryAnimation("in_activity")
                // 隐私协议点击时，弹窗的消失动画
                .setPrivacyAlertExitAnimation("out_activity")

                .create()
        )
    }

    private fun onLoginPageCloseClick() {
        // onLoginPageCloseListener decides the outcome. Only a true result quits the page;
        // otherwise the tap has no effect.
        if (onLoginPageCloseListener(context, this)) {
            quitLoginPage(true)
        }
    }

    private fun onAlipayLoginClick() {
        // If the hook allows it, the auth page is quit first, and then the styler starts the login
        // activity with the open type taken from loginState.
        if (onAlipayLoginClickLister(context, this)) {
            quitLoginPage(true)
            OneKeyLoginStyler.startLoginActivity(context,
                OneKeyLoginStyler.loginState.aliOpenType())
        }
    }

    private fun onAlertPageCloseClick() {
        // A true result from the hook counts the cancel tap as consent, so privacy is agreed and
        // login success is reported. A false result only quits the privacy alert.
        if (onAlertPageCloseListener(context, this)) {
            agreePrivacy()
            //treat auto login success as OneKeyLoginSuc
            onLoginSuc("")
        } else {
            quitPrivacyPage()
        }
    }

    /**
     * Both symbol strings are removed wherever they occur. A title built like the protocol names
     * above, as symbol + name + symbol, therefore reaches the web page as the bare name.
     */
    fun openProtocol(url: String, title: String) {
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString(
            "title",
            title
                .replace(ResourceUtils.loadString(R.string.str_pl_left_protocol_symbol), "")
                .replace(ResourceUtils.loadString(R.string.str_pl_right_protocol_symbol), "")
        )
        // The activity is started from a new background thread, with a Bundle holding the keys
        // "url" and "title".
        Thread { startWebActivity(bundle) }.start()
    }

    private fun startWebActivity(bundle: Bundle) {
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
        // The two extras set in openProtocol are the only extras on this Intent.
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}
