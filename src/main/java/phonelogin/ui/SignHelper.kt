package phonelogin.ui

import java.security.MessageDigest

/**
 * Signs the device headers: the lowercase MD5 hex digest of the signed string.
 */
object SignHelper {
    fun sign(data: String): String =
        MessageDigest.getInstance("MD5").digest(data.toByteArray()).joinToString("") { "%02x".format(it) }
}
