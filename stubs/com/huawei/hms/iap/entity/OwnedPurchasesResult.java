package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HMS IAP's owned-purchases answer: purchase data, their signatures and product ids;
 * no placed (pending) purchases here.
 */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<>();
    private final List<String> inAppSignature = new ArrayList<>();
    private final List<String> itemList = new ArrayList<>();

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    public List<String> getItemList() {
        return itemList;
    }

    public List<String> getPlacedInappPurchaseDataList() {
        return new ArrayList<>();
    }

    public List<String> getPlacedInappSignatureList() {
        return new ArrayList<>();
    }
}
