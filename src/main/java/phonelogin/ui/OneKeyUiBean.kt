/*
 * Groups the text, color strings, file paths and drawables that configure a login page, its
 * protocol text, an SMS login entry and a follow-up dialog, all in one mutable data class.
 */
package phonelogin.ui

import android.graphics.drawable.Drawable

/**
 * None of the twenty-three properties has a default, so every caller must pass all of them; colors
 * are kept as strings, and backgrounds are either file paths or Drawables.
 */
data class OneKeyUiBean(
    var phoneNumberColor: String,
    var phoneAuthColor: String,
    var selectedIconPath: String,
    var unselectedIconPath: String,
    var userProtocolName: String,
    var privacyProtocolName: String,
    var protocolContentColor: String,
    var protocolColor: String,
    var loginBtnColorBackgroundFilePath: String,
    var loginBtnText: String,
    var loginBtnTextColor: String,
    var smsLoginContentText: String,
    var smsLoginContentColor: String,
    var smsIcon: Drawable,
    var secondDialogTitleText: String,
    var secondDialogTitleColor: String,
    var secondDialogContentColor: String,
    var secondDialogBtnDoneText: String,
    var secondDialogBtnDoneTextColor: String,
    var secondDialogBtnDoneBackgroundFilePath: String,
    var secondDialogBtnCancelBackground: Drawable,
    var secondDialogBtnCancelText: String,
    var secondDialogBtnCancelTextColor: String
)
