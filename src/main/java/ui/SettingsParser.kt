package ui

import phonelogin.ui.SignHelper

/**
 * Digests a device value for the headers that carry it hashed (the IMEI's "imeimd5").
 */
object SettingsParser {
    /**
     * Null is digested as an empty string, so a digest is always returned.
     */
    fun parse(value: String?): Any? = SignHelper.sign(value.orEmpty())
}
