package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HMS IAP's product answer.
 */
public class ProductInfoResult {
    /**
     * Always empty here, with no setter; HMS fills it with the products the store returns.
     */
    private final List<ProductInfo> productInfoList = new ArrayList<>();

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
