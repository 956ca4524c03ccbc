/*
 * Keeps one-key phone login state in a single process-wide object: the login and token callbacks,
 * the PhoneNumberAuthHelper, the auth token, a loading dialog, status flags and a UI configuration
 * seeded with colors, drawable names and resource strings. applyStyle reads the theme style whose
 * id is in loginState.style and copies each attribute that style defines into uiConfig, so
 * loginState must be set before it is called. uiConfig is one shared instance changed in place, so
 * every later reader sees the overrides. startLoginActivity opens the SMS login page.
 */
package ui.style

import android.app.Activity
import android.content.Context
import app.bridge.LoadingDialog
import android.content.res.TypedArray
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import login.model.LoginStatus
import phonelogin.ui.OneKeyLoginPage
import phonelogin.ui.OneKeyUiBean
import phonelogin.ui.ResourceUtils
import phonelogin.ui.TokenCallback

object OneKeyLoginStyler {
    /**
     * 一键登录回调
     */
    var loginCallback: OneKeyLoginPage? = null
    /**
     * Like the other nullable fields here, this starts null and no method of this object assigns
     * it, so readers must handle null.
     */
    var tokenCallback: TokenCallback? = null

    var authHelper: PhoneNumberAuthHelper? = null

    /**
     * Nothing in this object reads or clears the token, so it keeps its last value until it is
     * overwritten.
     */
    var authToken: String? = null
    var pageListener: LoadingDialog? = null

    /**
     * 一键登录状态
     */
    var loginState: LoginStatus =
        LoginStatus(
            -1,
            -1,
            -1
        )

    /**
     * 一键登录UI配置
     */
    val uiConfig = OneKeyUiBean(
        phoneNumberColor = "#303233",
        phoneAuthColor = "#808080",
        selectedIconPath = "ic_one_key_login_selected",
        unselectedIconPath = "ic_one_key_login_unselect",
        userProtocolName = ResourceUtils.loadString(R.string.str_pl_str_protocol),
        privacyProtocolName = ResourceUtils.loadString(R.string.str_pl_privacy_policy),
        protocolContentColor = "#808080",
        protocolColor = "#2782FF",
        loginBtnColorBackgroundFilePath = "shape_one_key_login_btn_normal",
        loginBtnText = ResourceUtils.loadString(R.string.str_pl_phone_one_key_login),
        loginBtnTextColor = "#FFFFFF",
        smsLoginContentText = ResourceUtils.loadString(R.string.str_pl_code_login_title),
        smsLoginContentColor = "#808080",
        smsIcon = ResourceUtils.loadDrawable(R.drawable.ic_pl_sms_login),
        secondDialogTitleText = ResourceUtils.loadString(R.string.str_pl_verify_dialog_title),
        secondDialogTitleColor = "#000000",
        secondDialogContentColor = "#000000",
        secondDialogBtnDoneText = ResourceUtils.loadString(R.string.str_pl_one_key_login_agree),
        secondDialogBtnDoneTextColor = "#FFFFFF",
        secondDialogBtnDoneBackgroundFilePath = "shape_second_dialog_done_btn",
        secondDialogBtnCancelBackground = ResourceUtils.loadDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
        secondDialogBtnCancelText = ResourceUtils.loadString(R.string.str_pl_one_key_login_cancel),
        secondDialogBtnCancelTextColor = "#999999",
    )

    /**
     * 是否初始化
     */
    var isInitialized = false

    /**
     * Neither this flag nor isInitialized is read or changed by applyStyle or startLoginActivity.
     */
    var isPreloading = false


    /**
     * 打开短信登录页（一键登录页的支付宝入口）
     */
    fun startLoginActivity(context: Activity, openType: String) {
        // The calling Activity, the literal true and openType go straight to
        // PlNoteLoginActivity.jump; this method adds nothing of its own.
        PlNoteLoginActivity.jump(context, true, openType)
    }

    /**
     * 应用样式
     */
    fun applyStyle(context: Context) {
        // 应用样式，获取样式id,loginState.style即为样式id
        if (loginState.style == -1) {
            // A style id of -1, the value loginState starts with, means no custom style, so
            // uiConfig keeps whatever values it already has.
            return
        }

        // 获取样式
        val array: TypedArray? = context.theme
            ?.obtainStyledAttributes(loginState.style, R.styleable.pl_oneKey_login_attr)

        // The safe call on theme makes array nullable, so if theme is null both the reads and the
        // recycle below are skipped.
        array?.let {
            // getString returns null for an attribute the style does not define, and let then
            // skips it. For example, a style that sets only the phone number color changes just
            // phoneNumberColor. Because overrides build up, a second call with a different style
            // keeps the first style's values for any attribute it leaves out.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_number_color)?.let { value ->
                uiConfig.phoneNumberColor = value
            }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_phone_auth_color)?.let { value ->
                uiConfig.phoneAuthColor = value
            }

            // Icons and button backgrounds in this group are stored as resource name strings, not
            // resolved drawables.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_selected_icon_file_path)
                ?.let { value ->
                    uiConfig.selectedIconPath = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_unselect_icon_file_path)
                ?.let { value ->
                    uiConfig.unselectedIconPath = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_user_protocol_name)?.let { value ->
                uiConfig.userProtocolName = value
            }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_privacy_protocol_name)?.let { value ->
                uiConfig.privacyProtocolName = value
            }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_protocol_content_color)
                ?.let { value ->
                    uiConfig.protocolContentColor = value
                }

            // Colors are copied as the strings written in the style, for example "#2782FF". They
            // are not parsed or checked here.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_protocol_color)?.let { value ->
                uiConfig.protocolColor = value
            }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_background_file_path)
                ?.let { value ->
                    uiConfig.loginBtnColorBackgroundFilePath = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text)?.let { value ->
                uiConfig.loginBtnText = value
            }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_login_btn_text_color)
                ?.let { value ->
                    uiConfig.loginBtnTextColor = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_text)
                ?.let { value ->
                    uiConfig.smsLoginContentText = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_login_content_color)
                ?.let { value ->
                    uiConfig.smsLoginContentColor = value
                }

            // Unlike the name-string fields, this resolves to a Drawable object, the same type as
            // the smsIcon default loaded through ResourceUtils.loadDrawable.
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_sms_icon)
                ?.let { value ->
                    uiConfig.smsIcon = value
                }

            // The following attributes override the second dialog's title, content color and its
            // done and cancel buttons.
            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_text)
                ?.let { value ->
                    uiConfig.secondDialogTitleText = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_title_color)
                ?.let { value ->
                    uiConfig.secondDialogTitleColor = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_content_color)
                ?.let { value ->
                    uiConfig.secondDialogContentColor = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text)
                ?.let { value ->
                    uiConfig.secondDialogBtnDoneText = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_text_color)
                ?.let { value ->
                    uiConfig.secondDialogBtnDoneTextColor = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_done_background_file_path)
                ?.let { value ->
                    uiConfig.secondDialogBtnDoneBackgroundFilePath = value
                }

            // The cancel background is a Drawable, while the done button's background above is a
            // name string.
            it.getDrawable(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_background)
                ?.let { value ->
                    uiConfig.secondDialogBtnCancelBackground = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text)
                ?.let { value ->
                    uiConfig.secondDialogBtnCancelText = value
                }

            it.getString(R.styleable.pl_oneKey_login_attr_pl_oneKey_second_dialog_btn_cancel_text_color)
                ?.let { value ->
                    uiConfig.secondDialogBtnCancelTextColor = value
                }
        }

        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        // The values already copied into uiConfig remain.
        array?.recycle()
    }
}
