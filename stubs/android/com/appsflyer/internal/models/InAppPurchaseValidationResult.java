package com.appsflyer.internal.models;

/**
 * Stand-in for the AppsFlyer purchase connector's InAppPurchaseValidationResult
 * (com.appsflyer:purchase-connector is not served): whether an in-app purchase was validated, with
 * the purchase or the failure.
 */
public class InAppPurchaseValidationResult {

    private final boolean success;
    /**
     * Both are typed as Object here, where the real class uses specific purchase and failure
     * types.
     */
    private final Object productPurchase;
    private final Object failureData;

    public InAppPurchaseValidationResult(boolean success, Object productPurchase, Object failureData) {
        this.success = success;
        this.productPurchase = productPurchase;
        this.failureData = failureData;
    }

    public boolean getSuccess() {
        return success;
    }

    public Object getProductPurchase() {
        return productPurchase;
    }

    public Object getFailureData() {
        return failureData;
    }
}
