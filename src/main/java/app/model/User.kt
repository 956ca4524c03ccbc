/*
 * Maps a user profile from JSON and exposes its integer flags as Boolean properties and its VIP
 * expiry timestamp as a formatted date string.
 */
package app.model

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

data class User(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("bizId")
        val bizId: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("nickName")
        val nickName: String = "",
        @SerializedName("avatar")
        val avatar: String = "",
        @SerializedName("isVip")
        val vip: Int = 0,
        @SerializedName("isOld")
        val isOld: Int = 0,
        @SerializedName("isForeverVip")
        val foreverVip: Int = 0,
        @SerializedName("vipExpireTime")
        val vipExpireTimeTimestamp: Long = 0L,
        @SerializedName("openId")
        val openId: String? = null,
        @SerializedName("paymentThirdPlatformUserId")
        val paymentThirdPlatformUserId: String? = null
) {

    /**
     * Formats the timestamp as epoch milliseconds in the default time zone, so the default 0L
     * prints as 1970/01/01 in UTC.
     */
    val vipExpireDate: String
        get() = format.format(vipExpireTimeTimestamp)

    /**
     * Only exactly 1 counts as true; 0, 2 or any other code gives false, and isVip below follows
     * the same rule.
     */
    val isForeverVip: Boolean
        get() = foreverVip == 1

    val isVip: Boolean
        get() = vip == 1

    companion object {
        private val format = SimpleDateFormat("yyyy/MM/dd")
    }
}
