/*
 * Wraps one shared Play Billing client for the app. init stores the in-app and subscription ids
 * and builds the client once. When the client connects, refresh loads both types' product details
 * into productDetails and the owned purchases into ownedProducts, and isPremium, getPrice and
 * getPeriod answer from those caches without calling Play. whenConnected queues callers while one
 * connection attempt runs and releases them all on the main thread when it ends. Purchases started
 * by launchPurchase come back through onPurchasesUpdated, which records and acknowledges them and
 * reports to the single registered PurchaseCallback.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import java.util.function.Consumer;

import com.google.gson.Gson;

import mobi.miveza.dalnotro.model.Premium;

/**
 * The app's Play Billing client: started once with the app's in-app and subscription product
 * ids, it loads their details (price, period) and the user's purchases, and starts purchases.
 * isPremium() is true only when Play reported an owned purchase of one of those products; where
 * Play can't be reached (no store, as under Robolectric) nothing is loaded and every purchase
 * check answers unpaid.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";
    /**
     * Built eagerly; every caller shares this one instance, with its caches and its client.
     */
    private static final BillingManager INSTANCE = new BillingManager();

    /**
     * Built at most once by createClient and never replaced, so a later init with another context
     * keeps the first client.
     */
    private BillingClient billingClient;
    private final List<String> inAppIds = new ArrayList<>();
    private final List<String> subscriptionIds = new ArrayList<>();
    /**
     * Product id to the details Play last returned. It is filled by queryDetails and by the public
     * queryProductDetails, and read by getPrice, getPeriod and launchPurchase.
     */
    private final Map<String, ProductDetails> productDetails = new ConcurrentHashMap<>();
    /**
     * Ids of the app's products that Play reports as purchased. It is a concurrent set because
     * billing result callbacks add and remove ids while any caller may read isPremium.
     */
    private final Set<String> ownedProducts = ConcurrentHashMap.newKeySet();
    /**
     * Only one callback is held at a time. Each method reads it once into a local, so its null
     * check and its call see the same object.
     */
    private volatile PurchaseCallback purchaseCallback;
    /** What waits for the connection under way: pairs of (on ready, on unavailable). */
    private final List<Runnable[]> waitingForConnection = new ArrayList<>();
    /**
     * Every result handed to callers is posted through this handler, so callers always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /** Connects to Play and loads the products' details and the owned purchases. */
    public synchronized void init(Context context, ArrayList<String> inApp, ArrayList<String> subscriptions) {
        // The id lists are replaced, not merged: a second init with other ids forgets the first
        // ones for recordPurchase and refresh.
        inAppIds.clear();
        inAppIds.addAll(inApp);
        subscriptionIds.clear();
        subscriptionIds.addAll(subscriptions);
        createClient(context);
        // When Play is unavailable nothing is loaded and ownedProducts stays empty, so isPremium
        // stays false.
        whenConnected(context, this::refresh, () -> { });
    }

    private synchronized void createClient(Context context) {
        // A null context with no client yet leaves billingClient null, which whenConnected treats
        // as unavailable.
        if (billingClient == null && context != null) {
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
    }

    /**
     * Runs onReady once the client is connected to Play, onUnavailable when Play can't be reached
     * (no store, as under Robolectric); both on the main thread. context builds the client when
     * init has not run (null: use the client init built, unavailable without one).
     */
    public void whenConnected(Context context, Runnable onReady, Runnable onUnavailable) {
        createClient(context);
        BillingClient client = billingClient;
        if (client == null) {
            // Posted rather than run, so onUnavailable runs on the main thread even when
            // whenConnected is called from another thread.
            mainHandler.post(onUnavailable);
            return;
        }
        if (client.isReady()) {
            mainHandler.post(onReady);
            return;
        }
        synchronized (waitingForConnection) {
            waitingForConnection.add(new Runnable[]{onReady, onUnavailable});
            // Only the first waiter starts a connection; callers arriving before setup finishes
            // just join the queue and are released by that same attempt.
            if (waitingForConnection.size() > 1) return;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (!ok) Log.i(TAG, "billing unavailable: " + result.getResponseCode() + " " + result.getDebugMessage());
                List<Runnable[]> waiting;
                synchronized (waitingForConnection) {
                    // The queue is copied and cleared under the lock before any callback is
                    // posted. A caller arriving after this point then either finds the client
                    // ready or starts a new attempt.
                    waiting = new ArrayList<>(waitingForConnection);
                    waitingForConnection.clear();
                }
                // Example: two callers are queued and setup returns a code other than OK; both
                // onUnavailable runnables are posted, in the order the callers queued.
                for (Runnable[] pair : waiting) mainHandler.post(ok ? pair[0] : pair[1]);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.i(TAG, "billing service disconnected");
            }
        });
    }

    /**
     * Loads the details of products of one type (BillingClient.ProductType.SUBS or INAPP) and hands
     * them to the callback on the main thread: null when Play can't be reached or refuses.
     */
    public void queryProductDetails(Context context, String type, List<String> ids, Consumer<List<ProductDetails>> callback) {
        whenConnected(context, () -> {
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : ids) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
            }
            billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    (result, details) -> {
                        // The callback gets a list only when the code is OK and details is
                        // non-null, and null otherwise. The details also go into productDetails,
                        // so getPrice and launchPurchase by id see them.
                        boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null;
                        if (ok) for (ProductDetails detail : details) productDetails.put(detail.getProductId(), detail);
                        mainHandler.post(() -> callback.accept(ok ? details : null));
                    });
        }, () -> callback.accept(null));
    }

    /**
     * Asks Play for the user's purchases (in-app first, then subscriptions) and hands the
     * completed ones to the callback on the main thread: null when Play can't be reached.
     */
    public void queryPurchases(Context context, Consumer<List<Purchase>> callback) {
        // The subscription query starts only inside the in-app query's callback, so both results
        // are at hand when the list is built.
        whenConnected(context, () -> billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (inAppResult, inApp) -> billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        (subsResult, subs) -> {
                            // The callback gets null only when both queries failed; when either
                            // succeeded, the owned list is built from both lists.
                            if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                                    && subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                mainHandler.post(() -> callback.accept(null));
                                return;
                            }
                            List<Purchase> owned = new ArrayList<>();
                            for (Purchase purchase : inApp) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) owned.add(purchase);
                            }
                            for (Purchase purchase : subs) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) owned.add(purchase);
                            }
                            // Each owned purchase also goes through recordPurchase, which updates
                            // ownedProducts and acknowledges it. Purchases of products outside the
                            // id lists are still handed to the callback.
                            for (Purchase purchase : owned) recordPurchase(purchase);
                            mainHandler.post(() -> callback.accept(owned));
                        })), () -> callback.accept(null));
    }

    /**
     * The Premium the session keeps for a purchase Play confirmed: its JSON, with the plan's name
     * as the launch restore names it.
     */
    public static Premium premiumOf(String productId, String purchaseJson) {
        // A null JSON, or one that parses to null, gives an empty Premium; either way the product
        // id is set afterwards.
        Premium premium = purchaseJson == null ? null : new Gson().fromJson(purchaseJson, Premium.class);
        if (premium == null) premium = new Premium();
        premium.setProductId(productId);
        // The name comes from the first of lifetime, monthly, yearly or weekly found in the id. An
        // id containing none of them keeps whatever name the parsed Premium already had.
        if (productId.contains("lifetime")) premium.setName("Lifetime Enhancer Pro");
        else if (productId.contains("monthly")) premium.setName("Monthly Pro");
        else if (productId.contains("yearly")) premium.setName("Yearly Pro");
        else if (productId.contains("weekly")) premium.setName("Weekly Pro");
        return premium;
    }

    /**
     * These are four independent asynchronous queries; they may finish in any order, and each
     * updates its own cache.
     */
    private void refresh() {
        queryDetails(inAppIds, BillingClient.ProductType.INAPP);
        queryDetails(subscriptionIds, BillingClient.ProductType.SUBS);
        queryPurchases(BillingClient.ProductType.INAPP);
        queryPurchases(BillingClient.ProductType.SUBS);
    }

    private void queryDetails(List<String> ids, String type) {
        // Skipped when the type has no ids, since the product list sent to Play would be empty.
        if (ids.isEmpty()) return;
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    // On failure the cache keeps whatever it already had.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) return;
                    for (ProductDetails detail : details) productDetails.put(detail.getProductId(), detail);
                });
    }

    private void queryPurchases(String type) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(),
                (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    List<String> ids = type.equals(BillingClient.ProductType.INAPP) ? inAppIds : subscriptionIds;
                    // The type's ids are dropped before the reported purchases are recorded. A
                    // product Play no longer reports, such as an ended subscription, then stops
                    // counting for isPremium. A failed query returns above and leaves the old
                    // state.
                    ownedProducts.removeAll(ids);
                    for (Purchase purchase : purchases) recordPurchase(purchase);
                });
    }

    /** Keeps an owned purchase of the app's products and acknowledges it when needed. */
    private boolean recordPurchase(Purchase purchase) {
        // Pending and unspecified purchases are ignored and return false.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return false;
        boolean ours = false;
        // A purchase can list several products. It counts as ours when any one of them is in the
        // app's id lists, and only those ids are added.
        for (String id : purchase.getProducts()) {
            if (inAppIds.contains(id) || subscriptionIds.contains(id)) {
                ownedProducts.add(id);
                ours = true;
            }
        }
        // Only purchases of the app's products are acknowledged, and the outcome is only logged.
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
        // A one-time product has a single price; a subscription falls through to its pricing
        // phases.
        if (details.getOneTimePurchaseOfferDetails() != null) {
            return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        List<ProductDetails.PricingPhase> phases = pricingPhases(details);
        // The last phase of the first offer is taken. For phases of a free 3-day trial followed by
        // a weekly price, this returns the weekly price, while getPeriod reads the first phase and
        // gives "3 days".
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
        // No subscription offers, as for a one-time product, gives an empty list, which both
        // callers turn into "".
        if (offers == null || offers.isEmpty()) return Collections.emptyList();
        // Only the first offer is read, the same offer whose token launchPurchase sends.
        return offers.get(0).getPricingPhases().getPricingPhaseList();
    }

    /** "P3D" → "3 days", "P1W" → "1 week", "P1M" → "1 month", "P1Y" → "1 year". */
    static String periodText(String isoPeriod) {
        // Anything that is not one number followed by one unit, such as "P1Y6M", comes back
        // unchanged; null becomes "".
        if (isoPeriod == null || !isoPeriod.matches("P\\d+[DWMY]")) return isoPeriod == null ? "" : isoPeriod;
        int count = Integer.parseInt(isoPeriod.substring(1, isoPeriod.length() - 1));
        String unit;
        switch (isoPeriod.charAt(isoPeriod.length() - 1)) {
            case 'D': unit = "day"; break;
            case 'W': unit = "week"; break;
            case 'M': unit = "month"; break;
            // The pattern check above leaves only Y for the default branch.
            default: unit = "year"; break;
        }
        // The unit is plural only when count isn't 1: "P12M" gives 12 and month, so "12 months",
        // while "P1W" gives "1 week".
        return count + " " + unit + (count == 1 ? "" : "s");
    }

    public void setPurchaseCallback(PurchaseCallback callback) {
        this.purchaseCallback = callback;
    }

    /** Forgets the callback if it is still the one told about purchases. */
    public void removePurchaseCallback(PurchaseCallback callback) {
        // Compared by identity, so a screen that closes after another has set its own callback
        // doesn't remove the newer one.
        if (purchaseCallback == callback) purchaseCallback = null;
    }

    /** Starts Play's purchase flow for the product; the callback is told how it ends. */
    public void launchPurchase(Activity activity, String productId) {
        ProductDetails details = productDetails.get(productId);
        // Details are loaded by refresh or queryProductDetails; before either has answered, the
        // purchase fails at once through the callback.
        if (details == null) {
            PurchaseCallback callback = purchaseCallback;
            if (callback != null) callback.onPurchaseFailed("Product " + productId + " is not available");
            return;
        }
        launchPurchase(activity, details);
    }

    /** Starts Play's purchase flow for the product whose details Play gave; the callback is told how it ends. */
    public void launchPurchase(Activity activity, ProductDetails details) {
        PurchaseCallback callback = purchaseCallback;
        // With no client or no connection the purchase is reported as failed, not queued for a
        // later connection.
        if (billingClient == null || !billingClient.isReady()) {
            if (callback != null) callback.onPurchaseFailed("Product " + details.getProductId() + " is not available");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // A subscription is sent with the first offer's token, the same offer getPrice reads; a
        // one-time product has no offers and sends no token.
        if (offers != null && !offers.isEmpty()) params.setOfferToken(offers.get(0).getOfferToken());
        BillingResult result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        // Only a refused launch is reported here; a launched purchase ends in onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && callback != null) {
            callback.onPurchaseFailed(result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseCallback callback = purchaseCallback;
        int code = result.getResponseCode();
        // Success is reported once for each purchase that recordPurchase keeps, with that
        // purchase's first product id. A pending purchase, or one for another product, reports
        // nothing.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (recordPurchase(purchase) && callback != null) {
                    callback.onPurchaseSuccess(purchase.getProducts().get(0), purchase.getOriginalJson());
                }
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (callback != null) callback.onPurchaseCancelled();
        } else if (callback != null) {
            // Any other code, including OK with a null list, is reported as a failure with Play's
            // debug message.
            callback.onPurchaseFailed(result.getDebugMessage());
        }
    }
}
