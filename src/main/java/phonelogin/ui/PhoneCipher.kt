/*
 * Encrypts a phone number's UTF-8 bytes with AES in ECB mode with PKCS5 padding and returns the
 * ciphertext as single-line Base64. Any exception is printed and null is returned, so callers must
 * handle a null result.
 */
package phonelogin.ui

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PhoneCipher {
    fun encryptPhone(phoneNum: String): String? {
        try {
            val aesCipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val key = "" + ""
            val aesKeySpec = SecretKeySpec(key.toByteArray(), "AES")
            aesCipher.init(Cipher.ENCRYPT_MODE, aesKeySpec)
            val mobile: ByteArray = aesCipher.doFinal(phoneNum.toByteArray(Charset.forName("UTF-8")))
            val encryptMobile = Base64.encodeToString(mobile, Base64.NO_WRAP);
            return encryptMobile;
        } catch (e: Exception) {
            System.out.println("Error encode: " + e)
            return null
        }
    }
}
