/*
 * Stand-in for Play Billing (billingclient): BillingClient. Products come from the store catalogue
 * (catalogue.json, see StubStore). A billing flow answers unpaid: the listener gets USER_CANCELED
 * and no purchase, unless a test pays it through StubStore. Answers reach listeners on the main
 * thread, as the library's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    /** Posts the answer to the main thread. */
    private static void later(Runnable answer) {
        MAIN.post(answer);
    }

    String packageName() {
        return context.getPackageName();
    }

    /**
     * Hands the outcome of a billing flow to this client's listener on the main thread: posted, or
     * at once when asked and already there (a test's own call).
     */
    void deliver(final BillingResult billingResult, final List<Purchase> purchases, boolean now) {
        if (listener == null) {
            return;
        }
        Runnable answer = () -> listener.onPurchasesUpdated(billingResult, purchases);
        if (now && Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            later(answer);
        }
    }

    /**
     * Unlike the library, which binds to the Play Store service and may report a failure code or
     * later call onBillingServiceDisconnected(), this stub is ready at once, always reports OK and
     * never calls onBillingServiceDisconnected().
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        later(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    private BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        if (!ready) {
            later(() -> responseListener.onProductDetailsResponse(disconnected(), new ArrayList<ProductDetails>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            StubStore.Item item = StubStore.item(product.productId);
            if (item != null && item.type.equals(product.productType)) {
                found.add(new ProductDetails(item));
            }
        }
        later(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            later(() -> responseListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            StubStore.Item item = StubStore.item(sku);
            if (item != null && item.type.equals(params.skuType)) {
                found.add(new SkuDetails(item));
            }
        }
        later(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * Starts the purchase screen. Unless a test has armed StubStore.payNextFlow(), the user leaves
     * it without paying: the listener gets USER_CANCELED and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String[] product = params.product();
        if (product == null || StubStore.item(product[0]) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }
        StubStore.flowLaunched(this, product[0], product[1]);
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        if (!ready) {
            later(() -> responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<Purchase>()));
            return;
        }
        final List<Purchase> owned = StubStore.owned(packageName(), params.productType);
        later(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final BillingResult billingResult = ready ? StubStore.acknowledge(params.purchaseToken) : disconnected();
        later(() -> responseListener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult billingResult = ready ? StubStore.consume(params.purchaseToken) : disconnected();
        later(() -> responseListener.onConsumeResponse(billingResult, params.purchaseToken));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are always possible here (see StubStore.payNextFlowPending()). */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The library's build() throws IllegalArgumentException when no listener was set or
         * enablePendingPurchases() was not called; this stub builds a client either way, and a
         * client without a listener drops the outcome of every billing flow.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
