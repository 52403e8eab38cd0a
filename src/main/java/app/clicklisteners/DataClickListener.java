/*
 * Routes a click to one of three actions by actionId and casts the untyped target and argument to
 * what that branch needs, so each id must be built with matching objects. Id 0 gives a rating
 * dialog one star, and id 1 asks a promotions adapter's listener to install a promotion. Any other
 * id reports a premium product selection.
 */
package app.clicklisteners;

import android.view.View;

import com.velnonor.sub4sub.domain.entities.PremiumProductData;
import com.velnonor.sub4sub.domain.entities.PromotionData;
import com.velnonor.sub4sub.screens.premium.PremiumAdapter;

import app.promotion.PromotionsAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class DataClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target, argument;

    public DataClickListener(int actionId, Object target, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                RatingDialog ratingDialog = ((RatingDialog) target);
                View root = (View) argument;
                // Follows the same star flow as the other rating listeners but with a score of 1;
                // taps are ignored while pendingAction is false.
                if (!ratingDialog.pendingAction) return;
                Intrinsics.checkNotNull(root);
                RatingDialog.showReactLabel(root);
                ratingDialog.updateReactLabel(1, root);
                ratingDialog.fillStars(1);
                return;
            }
            case 1: {
                PromotionsAdapter promotionsAdapter = ((PromotionsAdapter) target);
                PromotionData promotionData = (PromotionData) argument;
                Intrinsics.checkNotNullParameter(promotionData, "$promotionData");
                // The adapter's listener is read when the tap happens, so a null listener at that
                // moment makes the tap do nothing.
                PromotionsAdapter.InstallListener promotionListener = promotionsAdapter.listener;
                if (promotionListener == null) {
                    return;
                }
                promotionListener.onPromotionInstall(promotionData);
                return;
            }
            default: {
                PremiumAdapter premiumAdapter = ((PremiumAdapter) target);
                PremiumProductData data = (PremiumProductData) argument;
                Intrinsics.checkNotNullParameter(data, "$data");
                PremiumAdapter.PremiumSelectionListener selectionListener = premiumAdapter.listener;
                if (selectionListener == null) return;
                // Passes the product's billing details together with the adapter's products field
                // as it stands at tap time, so the listener receives both the choice and the list
                // it came from.
                selectionListener.onSelectionChanged(data.getProductDetails(), premiumAdapter.products);
            }
        }
    }
}
