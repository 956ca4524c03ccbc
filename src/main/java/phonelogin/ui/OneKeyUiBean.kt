package phonelogin.ui

import android.graphics.drawable.Drawable

/**
 * Every field is required with no default, so callers must supply all colors, texts, paths and
 * drawables. Colors and paths are plain strings, and nothing here checks their format.
 */
data class OneKeyUiBean(
    val phoneNumberColor: String,
    val phoneAuthColor: String,
    val selectedIconPath: String,
    val unselectedIconPath: String,
    val userProtocolName: String,
    val privacyProtocolName: String,
    val protocolContentColor: String,
    val protocolColor: String,
    val loginBtnColorBackgroundFilePath: String,
    val loginBtnText: String,
    val loginBtnTextColor: String,
    val smsLoginContentText: String,
    val smsLoginContentColor: String,
    val smsIcon: Drawable,
    val secondDialogTitleText: String,
    val secondDialogTitleColor: String,
    val secondDialogContentColor: String,
    val secondDialogBtnDoneText: String,
    val secondDialogBtnDoneTextColor: String,
    val secondDialogBtnDoneBackgroundFilePath: String,
    val secondDialogBtnCancelBackground: Drawable,
    val secondDialogBtnCancelText: String,
    val secondDialogBtnCancelTextColor: String
)
