/*
 * Handles a click either on the fifth rating star or on a coin pack, chosen by the kind fixed at
 * construction. Kind 0 fills five stars on the RatingDialog held in target, using the root view in
 * payload. Any other kind passes the clicked CoinData's product details to the CoinView's
 * listener.
 */
package app.clicklisteners;

import android.view.View;

import com.velnonor.sub4sub.domain.entities.CoinData;
import com.velnonor.sub4sub.view.CoinView;
import kotlin.jvm.internal.Intrinsics;

// Click listener for a rating star (kind 0) or a coin pack.
public final class CoinClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public CoinClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RatingDialog ratingDialog = (RatingDialog) target;
                View root = (View) payload;
                // Star clicks do nothing until DispatchRunnable kind 0 has set pendingAction.
                // Unlike the first-to-fourth star listeners, this one never touches the rate
                // button.
                if (ratingDialog.pendingAction) {
                    Intrinsics.checkNotNull(root);
                    RatingDialog.showReactLabel(root);
                    ratingDialog.updateReactLabel(5, root);
                    ratingDialog.fillStars(5);
                }
                break;
            }
            default: {
                CoinView coinView = (CoinView) target;
                CoinData skuDetailsItem = (CoinData) payload;
                Intrinsics.checkNotNullParameter(skuDetailsItem, "$skuDetailsItem");
                CoinView.CoinPackListener listener = coinView.listener;
                // With no listener set, the pack selection is dropped silently.
                if (listener != null) {
                    listener.onCoinPackSelected(skuDetailsItem.getProductDetails());
                }
                break;
            }
        }
    }
}
