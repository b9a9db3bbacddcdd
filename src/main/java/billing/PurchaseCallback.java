/*
 * Reports how a purchase ended: success, failure with a message, or cancellation.
 */
package billing;

/**
 * Told how a purchase started with BillingManager.launchPurchase ended.
 */
public interface PurchaseCallback {
    /** details: the purchase's JSON as Play returned it. */
    void onPurchaseSuccess(String productId, String details);

    void onPurchaseFailed(String errorMsg);

    void onPurchaseCancelled();
}
