package com.appsflyer.api;

import android.content.Context;

import com.appsflyer.internal.models.InAppPurchaseValidationResult;
import com.appsflyer.internal.models.SubscriptionValidationResult;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer purchase connector's PurchaseClient (com.appsflyer:purchase-connector
 * is not served): observes the store's purchases and has AppsFlyer validate them. Here no store is
 * reached (under Robolectric there is none), so it observes nothing and its listeners are never told.
 */
public class PurchaseClient {

    private PurchaseClient() {
    }

    /**
     * Does nothing here; the real client connects to Google Play Billing and starts logging and
     * validating purchases.
     */
    public void startObservingTransactions() {
    }

    /** Gives the extra event values to send with new subscription purchases. */
    public interface SubscriptionPurchaseEventDataSource {

        Map<String, Object> onNewPurchases(List<?> purchaseEvents);
    }

    /** Gives the extra event values to send with new in-app purchases. */
    public interface InAppPurchaseEventDataSource {

        Map<String, Object> onNewPurchases(List<?> purchaseEvents);
    }

    /** Told the validation results of subscription purchases, by purchase token. */
    public interface SubscriptionPurchaseValidationResultListener {

        void onResponse(Map<String, ? extends SubscriptionValidationResult> result);

        void onFailure(String result, Throwable error);
    }

    /** Told the validation results of in-app purchases, by purchase token. */
    public interface InAppPurchaseValidationResultListener {

        void onResponse(Map<String, ? extends InAppPurchaseValidationResult> result);

        void onFailure(String result, Throwable error);
    }

    /** Builds a PurchaseClient for one store. */
    public static class Builder {

        /**
         * Every Builder setter here ignores its argument, so the data sources and validation
         * listeners are never called.
         */
        public Builder(Context context, Store store) {
        }

        public Builder logSubscriptions(boolean logSubscriptions) {
            return this;
        }

        public Builder autoLogInApps(boolean autoLogInApps) {
            return this;
        }

        public Builder setSandbox(boolean sandbox) {
            return this;
        }

        public Builder setSubscriptionPurchaseEventDataSource(SubscriptionPurchaseEventDataSource dataSource) {
            return this;
        }

        public Builder setInAppPurchaseEventDataSource(InAppPurchaseEventDataSource dataSource) {
            return this;
        }

        public Builder setSubscriptionValidationResultListener(SubscriptionPurchaseValidationResultListener listener) {
            return this;
        }

        public Builder setInAppValidationResultListener(InAppPurchaseValidationResultListener listener) {
            return this;
        }

        public PurchaseClient build() {
            return new PurchaseClient();
        }
    }
}
