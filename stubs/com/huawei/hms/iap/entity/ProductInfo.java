package com.huawei.hms.iap.entity;

/**
 * Stand-in for an AppGallery product's price data (in micros); this stand-in has no catalogue, so
 * none is ever answered.
 */
public class ProductInfo {
    private String productId;
    private long microsPrice;
    private long subSpecialPriceMicros;

    public String getProductId() {
        return productId;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }
}
