// Stand-in for Google Play Billing's BillingClient (the library is not served here). It answers
// unpaid: the connection is set up, product details are those of the ids asked for, a purchase flow
// ends cancelled by the user and a query of purchases finds none. Only a test's own call to
// markPaid makes the next purchase flow of that product end paid; the purchase is then owned until
// it is consumed. Listeners are called back at once, on the calling thread, except those of a
// consume or an acknowledge, which come later on the main thread as in the library.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<String> paid = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    /** Product ids of the purchases consumed, in order. */
    public static final List<String> consumed = new ArrayList<>();
    private static int tokens;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own call: the next purchase flow of productId ends paid. */
    public static void markPaid(String productId) {
        paid.add(productId);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(0, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) details.add(new ProductDetails(product.productId));
        detailsListener.onProductDetailsResponse(new BillingResult(0, ""), details);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        purchasesListener.onQueryPurchasesResponse(new BillingResult(0, ""), new ArrayList<>(owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.d();
        if (paid.remove(productId)) {
            Purchase purchase = new Purchase(productId, "token" + (++tokens));
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(0, ""), purchases);
        } else {
            listener.onPurchasesUpdated(new BillingResult(1, "user cancelled"), null);
        }
        return new BillingResult(0, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase == null) {
            later(() -> consumeListener.onConsumeResponse(new BillingResult(8, "item not owned"), params.purchaseToken));
            return;
        }
        owned.remove(purchase);
        consumed.add((String) purchase.b().get(0));
        later(() -> consumeListener.onConsumeResponse(new BillingResult(0, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) purchase.acknowledged = true;
        BillingResult result = new BillingResult(purchase != null ? 0 : 8, "");
        later(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    private static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static Purchase find(String token) {
        for (Purchase purchase : owned) if (purchase.d().equals(token)) return purchase;
        return null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
