/* Stand-in for the carrier one-key login SDK's page settings (see PhoneNumberAuthHelper): no page uses them. */
package com.mobile.auth.gatewayauth

import android.graphics.Typeface

/**
 * Each setter here drops its argument and returns the same builder. Unlike the SDK's builder,
 * which keeps every value for the auth page, nothing set through it is stored.
 */
class AuthUIConfig {
    class Builder {
        /**
         * Gives a new config holding none of the values passed to the setters, whatever was set
         * before.
         */
        fun create() = AuthUIConfig()
        fun setAppPrivacyOne(a: String, b: String) = this
        fun setAppPrivacyTwo(a: String, b: String) = this
        fun setAppPrivacyColor(a: Int, b: Int) = this
        fun setAuthPageActIn(a: String, b: String) = this
        fun setAuthPageActOut(a: String, b: String) = this
        fun setPrivacyOffsetY(v: Int) = this
        fun setLogBtnToastHidden(v: Boolean) = this
        fun setPrivacyMargin(v: Int) = this
        fun setUncheckedImgPath(v: String) = this
        fun setCheckedImgPath(v: String) = this
        fun setBottomNavColor(v: Int) = this
        fun setStatusBarColor(v: Int) = this
        fun setWebViewStatusBarColor(v: Int) = this
        fun setNavHidden(v: Boolean) = this
        fun setSwitchAccHidden(v: Boolean) = this
        fun setPrivacyState(v: Boolean) = this
        fun setLogoHidden(v: Boolean) = this
        fun setNumFieldOffsetY(v: Int) = this
        fun setNumberSizeDp(v: Int) = this
        fun setNumberColor(v: Int) = this
        fun setNumberTypeface(v: Typeface) = this
        fun setSloganOffsetY(v: Int) = this
        fun setSloganTextSizeDp(v: Int) = this
        fun setSloganTextColor(v: Int) = this
        fun setLogBtnOffsetY(v: Int) = this
        fun setLogBtnHeight(v: Int) = this
        fun setLogBtnMarginLeftAndRight(v: Int) = this
        fun setLogBtnTextSizeDp(v: Int) = this
        fun setLogBtnText(v: String) = this
        fun setLogBtnTextColor(v: Int) = this
        fun setLogBtnBackgroundPath(v: String) = this
        fun setLightColor(v: Boolean) = this
        fun setPageBackgroundPath(v: String) = this
        fun setVendorPrivacyPrefix(v: String) = this
        fun setVendorPrivacySuffix(v: String) = this
        fun setDialogHeight(v: Int) = this
        fun setDialogBottom(v: Boolean) = this
        fun setScreenOrientation(v: Int) = this
        fun setPrivacyAlertIsNeedShow(v: Boolean) = this
        fun setPrivacyAlertIsNeedAutoLogin(v: Boolean) = this
        fun setPrivacyAlertMaskIsNeedShow(v: Boolean) = this
        fun setPrivacyAlertAlignment(v: Int) = this
        fun setPrivacyAlertBackgroundColor(v: Int) = this
        fun setPrivacyAlertWidth(v: Int) = this
        fun setPrivacyAlertHeight(v: Int) = this
        fun setPrivacyAlertCornerRadiusArray(v: IntArray) = this
        fun setPrivacyAlertMaskAlpha(v: Float) = this
        fun setPrivacyAlertTitleTextSize(v: Int) = this
        fun setPrivacyAlertTitleTypeface(v: Typeface) = this
        fun setPrivacyAlertCloseBtnShow(v: Boolean) = this
        fun setPrivacyAlertTitleContent(v: String) = this
        fun setPrivacyAlertTitleColor(v: Int) = this
        fun setPrivacyAlertTitleOffsetY(v: Int) = this
        fun setPrivacyAlertContentTextSize(v: Int) = this
        fun setPrivacyAlertContentColor(v: Int) = this
        fun setPrivacyAlertContentBaseColor(v: Int) = this
        fun setPrivacyAlertContentHorizontalMargin(v: Int) = this
        fun setPrivacyAlertContentAlignment(v: Int) = this
        fun setPrivacyAlertContentVerticalMargin(v: Int) = this
        fun setPrivacyAlertBtnTextColor(v: Int) = this
        fun setPrivacyAlertBtnBackgroundImgPath(v: String) = this
        fun setPrivacyAlertBtnTextSize(v: Int) = this
        fun setPrivacyAlertBtnWidth(v: Int) = this
        fun setPrivacyAlertBtnHeigth(v: Int) = this
        fun setPrivacyAlertBtnHorizontalMargin(v: Int) = this
        fun setPrivacyAlertBtnGrivaty(v: IntArray) = this
        fun setPrivacyAlertBtnContent(v: String) = this
        fun setPrivacyAlertEntryAnimation(v: String) = this
        fun setPrivacyAlertExitAnimation(v: String) = this
    }
}
