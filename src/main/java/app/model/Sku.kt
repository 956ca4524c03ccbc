/*
 * Gson model of a purchasable product, with hand-written toString, equals and hashCode that each
 * cover all eighteen declared properties. showPrice, subscribePrice and thirdSku are var, so they
 * can change after parsing and change the hash with them. A Sku changed after it was put into a
 * hash-based collection stays under its old hash. thirdSku holds arbitrary third-party product
 * data: toString serializes it to JSON, while equals and hashCode rely on that object's own equals
 * and hashCode.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.tools.pay.GsonProvider

/**
 * Not a data class, so equality, hashing and the text form come only from the overrides below.
 */
class Sku(
    @SerializedName("id")
    val skuId: String = "",
    @SerializedName("skuType")
    val skuType: Int = 0,

    @SerializedName("payChannel")
    val payChannel: Int = 0, //使用的支付渠道

    @SerializedName("days")
    val days: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("detail")
    val detail: String = "",

    @SerializedName("showPrice")
    var showPrice: Long = 0, //展示的价格

    @SerializedName("price")
    val price: Long = 0,

    @SerializedName("subscribePrice")
    var subscribePrice: Long = 0, //连续包月价格
    @SerializedName("customBusinessType")
    val customBusinessType: Int = 0, //定制业务类型
    @SerializedName("trialDays")
    val trialDays: Int = 0, //连续包月试用天数
    @SerializedName("onTrial") //是否处于试用期中
    val onTrial: Int = 0,
    @SerializedName("external") //透传字段
    val external: String? = null,
    @SerializedName("trialTimeLength")
    val trialTimeLength: Long = 0, //试用时长
    @SerializedName("trialVersion")
    val trialVersion: Int = 1, //默认是1
    @SerializedName("defaultSelected")
    val defaultSelected: Boolean = false, //是否默认选中此sku



    @SerializedName("thirdSkuId")
    val thirdSkuId: String? = null,

    @SerializedName("thirdSku")
    var thirdSku: Any? = null, //第三方商品信息

    ) {
    /**
     * Prints skuId under the JSON name id and renders thirdSku through the shared Gson, so a null
     * thirdSku prints as null.
     */
    override fun toString(): String {
        return "Sku(" +
                "id='$skuId', " +
                "skuType=$skuType, " +
                "payChannel=$payChannel, " +
                "days=$days, " +
                "name='$name', " +
                "detail='$detail', " +
                "showPrice=$showPrice, " +
                "price=$price, " +
                "subscribePrice=$subscribePrice, " +
                "customBusinessType=$customBusinessType, " +
                "trialDays=$trialDays, " +
                "onTrial=$onTrial, " +
                "external=$external, " +
                "trialTimeLength=$trialTimeLength, " +
                "trialVersion=$trialVersion, " +
                "defaultSelected=$defaultSelected, " +
                "thirdSkuId=$thirdSkuId, " +
                "thirdSku=${GsonProvider.gson().toJson(thirdSku)}" +
                ")"
    }

    /**
     * Only an onTrial value of 1 counts; 0, 2 or any other value reads as false.
     */
    val isOnTrial: Boolean
        get() = onTrial == 1

    /**
     * Compares all eighteen properties in declaration order and returns at the first difference;
     * it must stay in step with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Sku) {
            return false
        }

        if (skuId != other.skuId) {
            return false
        }
        if (skuType != other.skuType) {
            return false
        }
        if (payChannel != other.payChannel) {
            return false
        }
        if (days != other.days) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (detail != other.detail) {
            return false
        }
        if (showPrice != other.showPrice) {
            return false
        }
        if (price != other.price) {
            return false
        }
        if (subscribePrice != other.subscribePrice) {
            return false
        }
        if (customBusinessType != other.customBusinessType) {
            return false
        }
        if (trialDays != other.trialDays) {
            return false
        }
        if (onTrial != other.onTrial) {
            return false
        }
        if (external != other.external) {
            return false
        }
        if (trialTimeLength != other.trialTimeLength) {
            return false
        }
        if (trialVersion != other.trialVersion) {
            return false
        }
        if (defaultSelected != other.defaultSelected) {
            return false
        }
        if (thirdSkuId != other.thirdSkuId) {
            return false
        }
        // Relies on the equals of whatever object thirdSku holds, so a type with identity equality
        // makes otherwise identical Skus unequal.
        if (thirdSku != other.thirdSku) {
            return false
        }
        return true
    }

    /**
     * Folds the same properties that equals checks with the multiplier 31, so equal Skus hash
     * alike. For example, starting from skuId's hash h, adding skuType 2 gives 31*h + 2, and Int
     * overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = skuId.hashCode()
        result = 31 * result + skuType
        result = 31 * result + payChannel
        result = 31 * result + days
        result = 31 * result + name.hashCode()
        result = 31 * result + detail.hashCode()
        // Long fields go through hashCode, which folds the high and low 32 bits, because a Long
        // cannot be added to an Int directly.
        result = 31 * result + showPrice.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + subscribePrice.hashCode()
        result = 31 * result + customBusinessType
        result = 31 * result + trialDays
        result = 31 * result + onTrial
        // Nullable properties add 0 when null, which matches equals treating two nulls as equal.
        result = 31 * result + (external?.hashCode() ?: 0)
        result = 31 * result + trialTimeLength.hashCode()
        result = 31 * result + trialVersion
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (if (defaultSelected) 1 else 0)
        result = 31 * result + (thirdSkuId?.hashCode() ?: 0)
        result = 31 * result + (thirdSku?.hashCode() ?: 0)
        return result
    }
}
