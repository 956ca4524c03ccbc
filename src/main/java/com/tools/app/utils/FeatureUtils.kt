package com.tools.app.utils

/**
 * Channel feature switches. The subscription (Huawei IAP, sdk type 5) features belong to the
 * Huawei channel; this build's channel is "promotion".
 */
object FeatureUtils {
    private const val channel = "promotion"

    /**
     * With channel fixed at "promotion", this always returns false.
     */
    @JvmStatic
    fun isEnabled(): Boolean = channel == "huawei"

    @JvmStatic
    fun hasSubscriptionFeature(): Boolean = isEnabled()
}
