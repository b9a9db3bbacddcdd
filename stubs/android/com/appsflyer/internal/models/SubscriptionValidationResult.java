package com.appsflyer.internal.models;

/**
 * Stand-in for the AppsFlyer purchase connector's SubscriptionValidationResult
 * (com.appsflyer:purchase-connector is not served): whether a subscription purchase was validated,
 * with the purchase or the failure.
 */
public class SubscriptionValidationResult {

    private final boolean success;
    /**
     * Both are typed as Object here, where the real class uses specific purchase and failure
     * types.
     */
    private final Object subscriptionPurchase;
    private final Object failureData;

    public SubscriptionValidationResult(boolean success, Object subscriptionPurchase, Object failureData) {
        this.success = success;
        this.subscriptionPurchase = subscriptionPurchase;
        this.failureData = failureData;
    }

    public boolean getSuccess() {
        return success;
    }

    public Object getSubscriptionPurchase() {
        return subscriptionPurchase;
    }

    public Object getFailureData() {
        return failureData;
    }
}
