/*
 * Routes a view click to one of four actions picked by kind, casting target and payload to the
 * types that kind expects, so a mismatched pairing fails with ClassCastException at click time.
 * Kind 0 fills three rating stars, kind 1 sends a chosen offer product to a payment listener, and
 * kind 2 opens a per-campaign options menu. Any other kind reports a history video to the
 * HistoryView listener. Kind 1 shares the 500 ms click guard in TimingState.lastSyncTime with the
 * picker and offer listeners, so an accepted click on any of them holds this one back too.
 */
package app.clicklisteners;

import android.os.SystemClock;
import android.view.View;
import android.widget.PopupMenu;

import app.campaign.CampaignOptionClickListener;
import app.dialog.BaseDialogFragment;
import app.talrador.TalraDorDialog;
import app.ui.TimingState;
import com.android.billingclient.api.ProductDetails;
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem;
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer;
import com.velnonor.sub4sub.view.CampaignView;
import com.velnonor.sub4sub.view.HistoryView;
import com.tubeforces.sub4sub.R;
import kotlin.jvm.internal.Intrinsics;

// Click listener shared by several screens; kind selects the action.
public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(int kind, Object target, Object payload) {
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
                // Stars react only after DispatchRunnable kind 0 has set pendingAction;
                // checkNotNull then throws if the root view is null.
                if (ratingDialog.pendingAction) {
                    Intrinsics.checkNotNull(root);
                    RatingDialog.showReactLabel(root);
                    ratingDialog.updateReactLabel(3, root);
                    ratingDialog.fillStars(3);
                }
                break;
            }
            case 1: {
                TalraDorDialog offerDialog = (TalraDorDialog) target;
                ProductDetails item = (ProductDetails) payload;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Ignore clicks that come within 500 ms of the previous one
                long elapsed = SystemClock.elapsedRealtime() - TimingState.lastSyncTime;
                // Example: with the last accepted click at 10,000 ms, a click at 10,300 gives 300,
                // so the stamp stays and no payment is made. A click at 10,600 gives 600, so the
                // stamp moves to a fresh clock read and the payment goes through.
                if (elapsed >= 500) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                }
                if (elapsed >= 500) {
                    BaseDialogFragment.PaymentListener listener = offerDialog.paymentListener;
                    // An accepted click with no payment listener still moves the stamp but pays
                    // nothing.
                    if (listener != null) {
                        listener.onPayment(item, offerDialog);
                    }
                }
                break;
            }
            case 2: {
                CampaignView campaignView = (CampaignView) target;
                CampaignItem campaignItem = (CampaignItem) payload;
                Intrinsics.checkNotNullParameter(campaignItem, "$campaignItem");
                PopupMenu menu = new PopupMenu(campaignView.getContext(), campaignView.optionView);
                menu.inflate(R.menu.menu_campaign_option);
                // A Java switch on a String throws NullPointerException if getState() returns
                // null. A state outside the four listed makes no extra item visible.
                String state = campaignItem.getState();
                switch (state) {
                    case "active":
                        menu.getMenu().findItem(R.id.item_paused).setVisible(true);
                        break;
                    case "completed":
                        menu.getMenu().findItem(R.id.item_recreate).setVisible(true);
                        break;
                    case "paused":
                        menu.getMenu().findItem(R.id.item_refund).setVisible(true);
                        menu.getMenu().findItem(R.id.item_resumed).setVisible(true);
                        break;
                    case "flagged":
                        menu.getMenu().findItem(R.id.item_report).setVisible(true);
                        break;
                    default:
                        break;
                }
                // The chosen menu item is handled by CampaignOptionClickListener, which gets the
                // same view and campaign item.
                menu.setOnMenuItemClickListener(new CampaignOptionClickListener(campaignView, campaignItem));
                menu.show();
                break;
            }
            default: {
                HistoryView historyView = (HistoryView) target;
                VideoDetailsContainer videoDetailsContainer = (VideoDetailsContainer) payload;
                Intrinsics.checkNotNullParameter(videoDetailsContainer, "$videoDetailsContainer");
                HistoryView.HistoryListener listener = historyView.listener;
                if (listener != null) {
                    listener.onHistoryVideoClicked(videoDetailsContainer);
                }
                break;
            }
        }
    }
}
