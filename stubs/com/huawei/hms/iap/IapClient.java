package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;
import com.huawei.hms.iap.entity.StartIapActivityResult;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for HMS IAP's billing client. Billing is not rebuilt: it needs a signed-in Huawei ID
 * (else 60050), knows no product prices, and a purchase ends unpaid (-1) unless a test's own call
 * sets paid. A paid purchase is owned (consumables until consumed) and its data is "signed" with
 * its SHA-256, which the pay-server stand-in checks.
 */
public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
        int IN_APP_SUBSCRIPTION = 2;
    }

    public static boolean paid;
    private static PurchaseIntentReq pending;
    private static final List<JSONObject> owned = new ArrayList<>();

    private static IapApiException notSignedIn() {
        return new IapApiException(new Status(60050, "hwid not signed in",
                new Intent(AccountAuthManager.ACTION_SIGN_IN)));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return AccountAuthManager.signedIn ? Task.success(new IsEnvReadyResult(0)) : Task.failure(notSignedIn());
    }

    /**
     * Gives an empty result whatever is asked, where HMS returns the AppGallery details of the
     * requested products.
     */
    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return Task.success(new ProductInfoResult());
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (!AccountAuthManager.signedIn) return Task.failure(notSignedIn());
        pending = req;
        Intent payPage = new Intent("com.huawei.hms.iap.action.PAY").putExtra("productId", req.getProductId());
        return Task.success(new PurchaseIntentResult(new Status(0, "", payPage)));
    }

    /**
     * Ignores its intent: the outcome comes from the static paid flag and the last
     * createPurchaseIntent request, where HMS reads the result from the intent.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        PurchaseIntentReq req = pending;
        pending = null;
        if (!paid || req == null) return new PurchaseResultInfo(-1, "not paid", "", "");
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("productId", req.getProductId()).put("kind", req.getPriceType()).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("developerPayload", req.getDeveloperPayload());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        owned.add(purchase);
        return new PurchaseResultInfo(0, "", purchase.toString(), sign(purchase.toString()));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        OwnedPurchasesResult result = new OwnedPurchasesResult();
        for (JSONObject data : owned) {
            if (data.optInt("kind") != req.getPriceType()) continue;
            result.getInAppPurchaseDataList().add(data.toString());
            result.getInAppSignature().add(sign(data.toString()));
            result.getItemList().add(data.optString("productId"));
        }
        return Task.success(result);
    }

    public Task<Void> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        owned.removeIf(data -> data.optString("purchaseToken").equals(req.getPurchaseToken()));
        return Task.success(null);
    }

    public Task<StartIapActivityResult> startIapActivity(StartIapActivityReq req) {
        return Task.success(new StartIapActivityResult());
    }

    /**
     * A plain SHA-256 hex digest, where HMS signs purchase data with a private key checked against
     * the app's public key.
     */
    private static String sign(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
