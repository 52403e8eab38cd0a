/*
 * Routes a click to one of three purchase or selection callbacks chosen by kind, with first
 * holding the owner and second the item it concerns. Kind 0 passes a product to the
 * CoinOfferDialog's purchase callback behind the shared 500 ms click guard. Kind 1 reports a
 * premium product choice through PremiumAdapter, and every other kind reports a boost pack through
 * BoostView. Each callback may be null, and then the click does nothing.
 */
package app.dialog;

import android.os.SystemClock;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.velnonor.sub4sub.domain.entities.OfferPackData;
import com.velnonor.sub4sub.domain.entities.PremiumProductData;
import com.velnonor.sub4sub.screens.premium.PremiumAdapter;
import com.velnonor.sub4sub.view.BoostView;

import app.ui.TimingState;

import kotlin.jvm.internal.Intrinsics;

public final class GenericClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public GenericClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            // The casts rely on kind matching the objects given to the constructor; a mismatch
            // throws ClassCastException here.
            CoinOfferDialog coinOfferDialog = (CoinOfferDialog) first;
            ProductDetails item = (ProductDetails) second;
            Intrinsics.checkNotNullParameter(item, "$item");
            // ignore clicks within 500 ms of the previous one
            if ((SystemClock.elapsedRealtime() - TimingState.lastSyncTime < 500 ? 0 : 1) != 0) {
                TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                BaseDialogFragment.PurchaseListener purchaseListener = coinOfferDialog.purchaseCallback;
                if (purchaseListener != null) {
                    purchaseListener.onPurchase(item, coinOfferDialog);
                }
            }
        } else if (kind != 1) {
            BoostView boostView = (BoostView) first;
            OfferPackData offerPackData = (OfferPackData) second;
            Intrinsics.checkNotNullParameter(offerPackData, "$multiPackItem");
            BoostView.BoostClickListener boostClickListener = boostView.listener;
            if (boostClickListener != null) {
                boostClickListener.onBoostSelected(offerPackData.getProductDetails());
            }
        } else {
            PremiumAdapter premiumAdapter = (PremiumAdapter) first;
            PremiumProductData premiumProductData = (PremiumProductData) second;
            Intrinsics.checkNotNullParameter(premiumProductData, "$data");
            PremiumAdapter.PremiumSelectionListener premiumSelectionListener = premiumAdapter.listener;
            if (premiumSelectionListener != null) {
                // The adapter's whole product list is passed along with the chosen product's
                // details.
                premiumSelectionListener.onSelectionChanged(premiumProductData.getProductDetails(), premiumAdapter.products);
            }
        }
    }
}
