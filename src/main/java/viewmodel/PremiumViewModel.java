/*
 * loadProducts chains two BillingManager queries, subscriptions first and then the lifetime
 * product, merges and orders the answers, and publishes them. It also stores the application
 * context that restorePurchases later passes to queryPurchases, so loadProducts has to run first.
 * launchPurchase registers this model as BillingManager's purchase callback. A successful
 * purchase, like a restore that finds one, goes through savePremium to the session and the premium
 * LiveData, and release unregisters the callback.
 */
package viewmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import app.media.AppUtils;
import billing.BillingManager;
import billing.PurchaseCallback;
import mobi.miveza.dalnotro.model.Premium;
import session.SessionManager;

/**
 * The paywalls' state over billing.BillingManager (real Play Billing): the plans' details (the
 * app's five subscriptions and the lifetime product), the user's Premium and the
 * answer of a restore. A purchase or restore that Play confirms is saved in the session and posted
 * as the premium; where Play can't be reached the details are null and nothing is bought.
 */
public class PremiumViewModel extends ViewModel implements PurchaseCallback {
    private static final String TAG = "PremiumViewModel";

    private final MutableLiveData<List<ProductDetails>> productDetails = new MutableLiveData<>();
    private final MutableLiveData<Premium> premium = new MutableLiveData<>();
    private final MutableLiveData<Boolean> restoreResult = new MutableLiveData<>();
    private Context context;
    private boolean loading;
    /**
     * The screen a purchase started from, used in the name of the success event; restorePurchases
     * sets it.
     */
    private String from;
    private FirebaseAnalytics analytics;

    /**
     * Connects to Play and loads the plans into getProductDetails() (null when Play can't answer);
     * onLoaded (may be null) runs after. A premium the session already holds is posted at once.
     * A call while a load is under way does nothing (the screens call it twice in onCreate).
     */
    public void loadProducts(Context context, Runnable onLoaded) {
        this.context = context.getApplicationContext();
        Premium saved = SessionManager.getInstance().getPremium();
        // Posts only when nothing has been posted yet, so a premium from a purchase or restore is
        // not replaced by the saved one.
        if (saved != null && premium.getValue() == null) premium.postValue(saved);
        if (loading) return;
        loading = true;
        // The trial and discount plans come before the plain ones, so that a screen telling the
        // plans apart by a word of their id ("weekly", "yearly") ends on the plain plan.
        List<String> subscriptions = Arrays.asList(AppUtils.FOURTH_SUBSCRIPTION_ID, AppUtils.FIFTH_SUBSCRIPTION_ID,
                AppUtils.FIRST_SUBSCRIPTION_ID, AppUtils.SECOND_SUBSCRIPTION_ID, AppUtils.THIRD_SUBSCRIPTION_ID);
        BillingManager billing = BillingManager.getInstance();
        // The in-app query starts only inside the subscription answer, so both answers are in hand
        // when the merge runs.
        billing.queryProductDetails(this.context, BillingClient.ProductType.SUBS, subscriptions, subs ->
                billing.queryProductDetails(this.context, BillingClient.ProductType.INAPP,
                        Arrays.asList(AppUtils.IN_APP_PRODUCT_ID), inApp -> {
                    List<ProductDetails> all = null;
                    // When both queries return null the list is null; when one returns null the
                    // list holds only the other's details.
                    if (subs != null || inApp != null) {
                        all = new ArrayList<>();
                        if (subs != null) all.addAll(subs);
                        // Sorts by each id's place in subscriptions: if Play answers FIRST then
                        // FOURTH, the order becomes FOURTH (index 0) then FIRST (index 2). An id
                        // not in the list gets -1 and goes first. The in-app product is added
                        // after the sort, so it always ends the list.
                        all.sort(Comparator.comparingInt(detail -> subscriptions.indexOf(detail.getProductId())));
                        if (inApp != null) all.addAll(inApp);
                    }
                    // loading is cleared before the callback runs, so onLoaded may start a new
                    // load.
                    loading = false;
                    productDetails.setValue(all);
                    if (onLoaded != null) onLoaded.run();
                }));
    }

    /** The plans Play offers; null when Play could not be reached. */
    public LiveData<List<ProductDetails>> getProductDetails() {
        return productDetails;
    }

    /** The user's Premium once a purchase or restore found one (or the session held one). */
    public LiveData<Premium> getPremium() {
        return premium;
    }

    /** The answer of a restore the user asked for: true when a purchase was found. */
    public LiveData<Boolean> getRestoreResult() {
        return restoreResult;
    }

    /** Starts Play's purchase flow for the plan; how it ends arrives through getPremium(). */
    public void launchPurchase(Activity activity, ProductDetails details) {
        // The callback is set before the flow starts, so the outcome reaches this model.
        BillingManager.getInstance().setPurchaseCallback(this);
        BillingManager.getInstance().launchPurchase(activity, details);
    }

    /**
     * Asks Play for the user's purchases. A purchase found is saved in the session and posted as
     * the premium. restore: the user asked (from the restore button), so the answer is posted to
     * getRestoreResult(); otherwise (a silent check on resume) nothing is posted when none is found.
     * from and analytics name where a later purchase came from in the analytics.
     */
    public void restorePurchases(boolean restore, String from, FirebaseAnalytics analytics) {
        // A restore tap does not overwrite the stored screen, so a purchase made after it is still
        // logged under the screen the user came from.
        if (!"restore".equals(from)) this.from = from;
        this.analytics = analytics;
        BillingManager.getInstance().queryPurchases(context, purchases -> {
            // Only the first purchase is used, and only its first product id names the premium.
            Purchase found = purchases == null || purchases.isEmpty() ? null : purchases.get(0);
            if (restore) restoreResult.setValue(found != null);
            if (found != null) savePremium(found.getProducts().get(0), found.getOriginalJson());
        });
    }

    private void savePremium(String productId, String purchaseJson) {
        Premium bought = BillingManager.premiumOf(productId, purchaseJson);
        SessionManager.getInstance().savePremium(bought);
        premium.postValue(bought);
    }

    @Override
    public void onPurchaseSuccess(String productId, String details) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("package", productId);
            // For from "home" the event is Premium_Buy_Success_From_home; if restorePurchases
            // never set from, the name ends in null.
            analytics.logEvent("Premium_Buy_Success_From_" + from, bundle);
        }
        savePremium(productId, details);
    }

    @Override
    public void onPurchaseFailed(String errorMsg) {
        // A failure only logs, and the premium LiveData keeps its value.
        Log.i(TAG, "purchase failed: " + errorMsg);
    }

    @Override
    public void onPurchaseCancelled() {
        if (analytics != null) analytics.logEvent("Premium_Buy_Cancel", new Bundle());
    }

    /** The last pricing phase of the first offer: the price the plan renews at (null if none). */
    public static ProductDetails.PricingPhase recurringPhase(ProductDetails product) {
        if (product == null || product.getSubscriptionOfferDetails() == null || product.getSubscriptionOfferDetails().isEmpty()) {
            return null;
        }
        List<ProductDetails.PricingPhase> phases =
                product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        // For a plan whose offer has a free trial phase followed by a weekly price, this returns
        // the weekly phase.
        return phases.isEmpty() ? null : phases.get(phases.size() - 1);
    }

    /** The screen is going: billing stops telling this model about purchases. */
    public void release() {
        BillingManager.getInstance().removePurchaseCallback(this);
    }
}
