/*
 * Dispatches one View.OnClickListener class to three unrelated click actions, chosen by the
 * actionId fixed at construction. The target and argument are untyped, and each branch casts them
 * to the types it expects, so the creator must pair each id with matching objects or onClick
 * throws ClassCastException. Id 0 scores a rating dialog at two stars, and id 1 forwards a product
 * to a lifetime offer's purchase listener. Any other id reports a campaign item to a campaign
 * view's listener.
 */
package app.clicklisteners;

import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem;
import com.velnonor.sub4sub.view.CampaignView;

import app.dialog.BaseDialogFragment;
import app.dialog.LifetimeOfferDialog;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 are matched explicitly; every other value,
     * including negatives, falls to the campaign edit branch.
     */
    public final int actionId;
    public final Object target, argument;

    public CampaignClickListener(int actionId, Object target, Object argument) {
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
                // Ignored unless pendingAction is set. Otherwise it marks two stars and shows the
                // reaction label on the dialog root.
                if (!ratingDialog.pendingAction) return;
                Intrinsics.checkNotNull(root);
                RatingDialog.showReactLabel(root);
                ratingDialog.updateReactLabel(2, root);
                ratingDialog.fillStars(2);
                return;
            }
            case 1: {
                LifetimeOfferDialog offerDialog = ((LifetimeOfferDialog) target);
                ProductDetails purchaseItem = (ProductDetails) argument;
                Intrinsics.checkNotNullParameter(purchaseItem, "$mProductDetails");
                // The listener is read from the dialog at tap time rather than captured at
                // construction, so one assigned later still receives the purchase; while it is
                // null the tap does nothing.
                BaseDialogFragment.ProductPurchaseListener productListener = offerDialog.productListener;
                if (productListener == null) {
                    return;
                }
                productListener.onProductPurchase(purchaseItem, offerDialog);
                return;
            }
            default: {
                CampaignView campaignView = ((CampaignView) target);
                CampaignItem campaignItem = (CampaignItem) argument;
                Intrinsics.checkNotNullParameter(campaignItem, "$campaignItem");
                // As with the purchase branch, a missing listener turns the tap into a no-op; the
                // null check on campaignItem above throws before this point if no item was
                // supplied.
                CampaignView.CampaignListener campaignListener = campaignView.listener;
                if (campaignListener != null) {
                    campaignListener.onCampaignEdited(campaignItem);
                }
            }
        }
    }
}
