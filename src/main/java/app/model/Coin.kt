/*
 * Gson model of the reading-coin total and today's gain, defaulting to zero.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Coin(
    @SerializedName("totalCoin")
    val totalCoin: Long = 0,
    @SerializedName("todayCoin")
    val todayCoin: Long = 0 //今日增加的阅读币数量
)
