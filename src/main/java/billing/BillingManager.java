package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's Play Billing client: started once with the app's in-app and subscription product
 * ids, it loads their details (price, period) and the user's purchases, and starts purchases.
 * isPremium() is true only when Play reported an owned purchase of one of those products; where
 * Play can't be reached (no store, as under Robolectric) nothing is loaded and every purchase
 * check answers unpaid.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    private static final BillingManager INSTANCE = new BillingManager();

    private BillingClient billingClient;
    private final List<String> inAppIds = new ArrayList<>();
    private final List<String> subscriptionIds = new ArrayList<>();
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    private final Set<String> ownedProducts = ConcurrentHashMap.newKeySet();
    private volatile PurchaseCallback purchaseCallback;

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** Connects to Play and loads the products' details and the owned purchases. */
    public synchronized void init(Context context, ArrayList<String> inApp, ArrayList<String> subscriptions) {
        inAppIds.clear();
        inAppIds.addAll(inApp);
        subscriptionIds.clear();
        subscriptionIds.addAll(subscriptions);
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        connect();
    }

    private void connect() {
        if (billingClient.isReady()) {
            refresh();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    refresh();
                } else {
                    Log.i(TAG, "billing unavailable: " + result.getResponseCode() + " " + result.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "billing service disconnected");
            }
        });
    }

    private void refresh() {
        queryDetails(inAppIds, BillingClient.ProductType.INAPP);
        queryDetails(subscriptionIds, BillingClient.ProductType.SUBS);
        queryPurchases(BillingClient.ProductType.INAPP);
        queryPurchases(BillingClient.ProductType.SUBS);
    }

    private void queryDetails(List<String> ids, String type) {
        if (ids.isEmpty()) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) return;
                    for (ProductDetails detail : details) productDetails.put(detail.getProductId(), detail);
                });
    }

    private void queryPurchases(String type) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    List<String> ids = type.equals(BillingClient.ProductType.INAPP) ? inAppIds : subscriptionIds;
                    ownedProducts.removeAll(ids);
                    for (Purchase purchase : purchases) recordPurchase(purchase);
                });
    }

    /** Keeps an owned purchase of the app's products and acknowledges it when needed. */
    private boolean recordPurchase(Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return false;
        boolean ours = false;
        for (String id : purchase.getProducts()) {
            if (inAppIds.contains(id) || subscriptionIds.contains(id)) {
                ownedProducts.add(id);
                ours = true;
            }
        }
        if (ours && !purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    result -> Log.i(TAG, "acknowledged: " + result.getResponseCode()));
        }
        return ours;
    }

    /** True when Play reported an owned purchase of one of the app's products. */
    public boolean isPremium() {
        return !ownedProducts.isEmpty();
    }

    /** The product's price as Play formats it ("" when Play has not answered). */
    public String getPrice(String productId) {
        ProductDetails details = productDetails.get(productId);
        if (details == null) return "";
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        List<ProductDetails.PricingPhase> phases = pricingPhases(details);
        return phases.isEmpty() ? "" : phases.get(phases.size() - 1).getFormattedPrice();
    }

    /**
     * The subscription's first period as words: the free trial's length when it has one
     * ("3 days"), else its billing period ("1 week"); "" when Play has not answered.
     */
    public String getPeriod(String productId) {
        ProductDetails details = productDetails.get(productId);
        if (details == null) return "";
        List<ProductDetails.PricingPhase> phases = pricingPhases(details);
        return phases.isEmpty() ? "" : periodText(phases.get(0).getBillingPeriod());
    }

    private static List<ProductDetails.PricingPhase> pricingPhases(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) return Collections.emptyList();
        return offers.get(0).getPricingPhases().getPricingPhaseList();
    }

    /** "P3D" → "3 days", "P1W" → "1 week", "P1M" → "1 month", "P1Y" → "1 year". */
    static String periodText(String isoPeriod) {
        if (isoPeriod == null || !isoPeriod.matches("P\\d+[DWMY]")) return isoPeriod == null ? "" : isoPeriod;
        int count = Integer.parseInt(isoPeriod.substring(1, isoPeriod.length() - 1));
        String unit;
        switch (isoPeriod.charAt(isoPeriod.length() - 1)) {
            case 'D': unit = "day"; break;
            case 'W': unit = "week"; break;
            case 'M': unit = "month"; break;
            default: unit = "year"; break;
        }
        return count + " " + unit + (count == 1 ? "" : "s");
    }

    public void setPurchaseCallback(PurchaseCallback callback) {
        this.purchaseCallback = callback;
    }

    /** Starts Play's purchase flow for the product; the callback is told how it ends. */
    public void launchPurchase(Activity activity, String productId) {
        ProductDetails details = productDetails.get(productId);
        PurchaseCallback callback = purchaseCallback;
        if (billingClient == null || !billingClient.isReady() || details == null) {
            if (callback != null) callback.onPurchaseFailed("Product " + productId + " is not available");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) params.setOfferToken(offers.get(0).getOfferToken());
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && callback != null) {
            callback.onPurchaseFailed(result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseCallback callback = purchaseCallback;
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (recordPurchase(purchase) && callback != null) {
                    callback.onPurchaseSuccess(purchase.getProducts().get(0), purchase.getOriginalJson());
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (callback != null) callback.onPurchaseCancelled();
        } else if (callback != null) {
            callback.onPurchaseFailed(result.getDebugMessage());
        }
    }
}
