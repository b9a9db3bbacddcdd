/*
 * Wraps the BillingManager singleton for the free-trial screens. connect reports whether Play is
 * usable, the two query methods turn ProductDetails into model.Product, and startPurchase launches
 * a purchase with this object as BillingManager's purchase callback. The single shared instance
 * holds the pending onDone runnable between startPurchase and Play's answer. So only one purchase
 * waits at a time, and a later startPurchase replaces the earlier runnable. release must be called
 * when the screen goes so it stops receiving purchase results.
 */
package mobi.miveza.dalnotro.ui.freetrial;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

import billing.BillingManager;
import billing.PurchaseCallback;
import mobi.miveza.dalnotro.model.PaymentModel;
import mobi.miveza.dalnotro.model.Product;
import session.SessionManager;

/**
 * The free-trial screens' face of the one billing service, billing.BillingManager (real Play
 * Billing): it connects, gives the trial and lifetime products as model.Product, and buys one. A
 * purchase Play confirms is saved in the session before the screen is told. Where Play can't be
 * reached (as under Robolectric) the connection reports disconnected and nothing is bought.
 */
class BillingController implements PurchaseCallback {
    private static final String TAG = "BillingController";
    /**
     * The one instance, created eagerly; getInstance always returns it.
     */
    private static final BillingController INSTANCE = new BillingController();

    /** Told whether Play can be used (on the main thread). */
    interface BillingConnectionCallback {
        void onBillingReady();

        void onBillingDisconnected();
    }

    /** Receives the products Play knows among those asked for (on the main thread). */
    interface ProductsCallback {
        void onProducts(List<Product> products);
    }

    /**
     * The runnable of the latest startPurchase; cleared when it runs or on release.
     */
    private Runnable onPurchased;

    static BillingController getInstance() {
        return INSTANCE;
    }

    void connect(BillingConnectionCallback callback) {
        BillingManager.getInstance().whenConnected(null, callback::onBillingReady, callback::onBillingDisconnected);
    }

    void querySubsProducts(List<String> ids, ProductsCallback callback) {
        query(BillingClient.ProductType.SUBS, ids, callback);
    }

    void queryInAppProducts(List<String> ids, ProductsCallback callback) {
        query(BillingClient.ProductType.INAPP, ids, callback);
    }

    private void query(String type, List<String> ids, ProductsCallback callback) {
        BillingManager.getInstance().queryProductDetails(null, type, ids, details -> {
            // A null details list never reaches the callback, so the screen hears nothing when a
            // query fails.
            if (details != null) callback.onProducts(toProducts(details, type));
        });
    }

    private static List<Product> toProducts(List<ProductDetails> details, String type) {
        List<Product> products = new ArrayList<>();
        for (ProductDetails detail : details) {
            Product product = new Product();
            product.productId = detail.getProductId();
            product.productType = type;
            // A product with one-time details is priced from them, otherwise from its first
            // subscription offer; with neither, only the id and type are set.
            ProductDetails.OneTimePurchaseOfferDetails oneTime = detail.getOneTimePurchaseOfferDetails();
            List<ProductDetails.SubscriptionOfferDetails> offers = detail.getSubscriptionOfferDetails();
            if (oneTime != null) {
                product.price = oneTime.getFormattedPrice();
                product.priceAmountMicros = oneTime.getPriceAmountMicros();
                product.priceCurrencyCode = oneTime.getPriceCurrencyCode();
            } else if (offers != null && !offers.isEmpty()) {
                List<ProductDetails.PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                // The offer's phase list must not be empty, since get(0) needs at least one phase.
                ProductDetails.PricingPhase first = phases.get(0);
                ProductDetails.PricingPhase last = phases.get(phases.size() - 1);
                // The price shown is the last phase's (the recurring one), and the trial flag is
                // set when the first phase costs nothing. For phases [0 micros for 3 days,
                // 29,990,000 yearly], the product takes the yearly price with isTreeTrial true.
                // With a single paid phase, first and last are the same and the flag is false.
                product.price = last.getFormattedPrice();
                product.priceAmountMicros = last.getPriceAmountMicros();
                product.priceCurrencyCode = last.getPriceCurrencyCode();
                product.billingPeriod = last.getBillingPeriod();
                product.isTreeTrial = first.getPriceAmountMicros() == 0;
            }
            products.add(product);
        }
        return products;
    }

    /**
     * Starts Play's purchase flow for the product; once Play confirms it, the purchase is saved
     * in the session and onDone runs.
     */
    void startPurchase(Activity activity, PaymentModel payment, Runnable onDone) {
        onPurchased = onDone;
        // The callback is set just before the launch so this object hears the result of this
        // purchase.
        BillingManager.getInstance().setPurchaseCallback(this);
        BillingManager.getInstance().launchPurchase(activity, payment.id);
    }

    @Override
    public void onPurchaseSuccess(String productId, String details) {
        // The premium is saved before onDone runs, so the screen already reads the user as
        // premium.
        SessionManager.getInstance().savePremium(BillingManager.premiumOf(productId, details));
        // The field is cleared before running, so a repeated success call never runs the same
        // runnable twice.
        Runnable done = onPurchased;
        onPurchased = null;
        if (done != null) done.run();
    }

    @Override
    public void onPurchaseFailed(String errorMsg) {
        // Failure and cancel only log; onPurchased stays set until release or the next
        // startPurchase.
        Log.i(TAG, "purchase failed: " + errorMsg);
    }

    @Override
    public void onPurchaseCancelled() {
        Log.i(TAG, "purchase cancelled");
    }

    /** The screen is going: it is no longer told about purchases. */
    void release() {
        onPurchased = null;
        BillingManager.getInstance().removePurchaseCallback(this);
    }
}
