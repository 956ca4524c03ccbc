package phonelogin.ui

import app.bridge.AppInfo

/**
 * Signs the device headers: the lowercase MD5 hex digest of the signed string.
 */
object SignHelper {
    /**
     * Same AppInfo.md5 as TokenProvider and h4.DeviceInfo, so digests agree across them.
     */
    fun sign(data: String): String = AppInfo.md5(data)
}
