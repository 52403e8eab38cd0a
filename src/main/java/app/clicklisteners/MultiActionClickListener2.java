/*
 * Routes a view click to one of eight actions picked by kind, casting target and payload to that
 * kind's types. Kinds 0 to 3 cover the fourth rating star, an offer purchase, a typed number
 * picker and a video choice. Kinds 4 to 6 start an in-app purchase, open a coin offer dialog and
 * open the store's subscription management page, and the default reports a history video. Kinds 1
 * and 2 share the 500 ms click guard in TimingState.lastSyncTime with the other guarded listeners.
 */
package app.clicklisteners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import billing.BillingManager;
import app.choosevideo.ChooseVideoAdapter;
import app.create.callbacks.BillingPurchaseListener;
import app.dialog.BaseDialogFragment;
import app.dialog.CoinOfferDialog;
import app.dialog.TalraDorFragment;
import app.dialog.TypeNumberPickerDialog;
import app.ui.TimingState;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.velnonor.sub4sub.data.remote.dto.response.SubscriptionInfo;
import com.velnonor.sub4sub.domain.entities.CoinOfferData;
import com.velnonor.sub4sub.domain.entities.VideoData;
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.view.HistoryView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import java.util.Arrays;
import java.util.List;

// Click listener shared by several screens; kind selects the action.
public final class MultiActionClickListener2 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener2(int kind, Object target, Object payload) {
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
                // Like FourthRateClickListener kind 0 it fills four stars, but it does not touch
                // the rate button, and it acts only after pendingAction is set.
                if (ratingDialog.pendingAction) {
                    Intrinsics.checkNotNull(root);
                    RatingDialog.showReactLabel(root);
                    ratingDialog.updateReactLabel(4, root);
                    ratingDialog.fillStars(4);
                }
                break;
            }
            case 1: {
                TalraDorFragment offerFragment = (TalraDorFragment) target;
                ProductDetails item = (ProductDetails) payload;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Ignore clicks that come within 500 ms of the previous one
                long elapsed = SystemClock.elapsedRealtime() - TimingState.lastSyncTime;
                // Example: a click 300 ms after the last accepted guarded click is dropped and
                // leaves the stamp as it was. A click 700 ms after is accepted and restamps it.
                if (elapsed >= 500) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                }
                if (elapsed >= 500) {
                    // With no listener set, the accepted click is consumed with no purchase, yet
                    // the stamp has still moved.
                    BaseDialogFragment.OfferPurchaseListener listener = offerFragment.offerPurchaseListener;
                    if (listener != null) {
                        listener.onOfferPurchase(item, offerFragment);
                    }
                }
                break;
            }
            case 2: {
                TypeNumberPickerDialog pickerDialog = (TypeNumberPickerDialog) target;
                // The position lives in a shared IntRef, so it is taken at click time.
                IntRef currentPosition = (IntRef) payload;
                Intrinsics.checkNotNullParameter(currentPosition, "$currentPosition");
                // Ignore clicks that come within 500 ms of the previous one
                long elapsed = SystemClock.elapsedRealtime() - TimingState.lastSyncTime;
                if (elapsed >= 500) {
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                }
                if (elapsed >= 500) {
                    // Each step bails out silently: null items, a null label at the position or no
                    // result listener all end the click. An out-of-range position throws instead.
                    String[] items = pickerDialog.getItems();
                    if (items != null) {
                        int position = currentPosition.element;
                        String value = items[position];
                        if (value != null) {
                            BaseDialogFragment.ResultListener resultListener = pickerDialog.resultListener;
                            if (resultListener != null) {
                                resultListener.onValuePicked(position, value);
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                ChooseVideoAdapter adapter = (ChooseVideoAdapter) target;
                VideoData video = (VideoData) payload;
                Intrinsics.checkNotNullParameter(video, "$item");
                // With no adapter listener set, the selection is dropped.
                ChooseVideoAdapter.ItemClickListener itemListener = adapter.getListener();
                if (itemListener != null) {
                    itemListener.onVideoSelected(video);
                }
                break;
            }
            case 4: {
                CampaignLinkActivity campaignLinkActivity = (CampaignLinkActivity) target;
                ProductDetails productDetails = (ProductDetails) payload;
                Intrinsics.checkNotNullParameter(productDetails, "$productDetails");
                // The catch takes every Exception, including the one thrown when billingService is
                // unset, so a failing purchase start only prints a stack trace.
                try {
                    String productType = productDetails.getProductType();
                    // Only the branch that confirms the type equals "inapp" starts a purchase; any
                    // other product type leaves this case with no effect.
                    int hashCode = productType.hashCode();
                    if (hashCode != 3541555) {
                        if (hashCode == 100343516 && productType.equals("inapp")) {
                            BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            builder.setProductDetails(productDetails);
                            // The billing flow takes a list, here holding the one product's
                            // params.
                            List productList = CollectionsKt.listOf(builder.build());

                            BillingManager manager = campaignLinkActivity.billingService;
                            if (manager != null) {
                                String userId = campaignLinkActivity.getSharedPref().getUserId();
                                // A missing user id is passed as an empty string rather than null.
                                if (userId == null) {
                                    userId = "";
                                }
                                manager.launchPurchaseFlow(campaignLinkActivity, userId, productList);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("billingService");
                                throw null;
                            }
                        }
                    } else {
                        productType.equals("subs");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            }
            case 5: {
                CreateActivity createActivity = (CreateActivity) target;
                CoinOfferData offer = (CoinOfferData) payload;
                Intrinsics.checkNotNullParameter(offer, "$item");
                // The dialog gets the shared preferences and the offer, and its purchase callback
                // reports back to this CreateActivity.
                CoinOfferDialog dialog = new CoinOfferDialog(createActivity.getSharedPref(), offer);
                dialog.purchaseCallback = new BillingPurchaseListener(createActivity);
                // Code that finds this dialog by tag must use "DialogTalraDorFragment".
                dialog.show(createActivity.getSupportFragmentManager(), "DialogTalraDorFragment");
                break;
            }
            case 6: {
                PremiumActivity premiumActivity = (PremiumActivity) target;
                SubscriptionInfo subsInfo = (SubscriptionInfo) payload;
                // checkNotNullParameter throws if subsInfo is null, before any URL is built.
                Intrinsics.checkNotNullParameter(subsInfo, "$subsInfo");
                String sku = subsInfo.getSku();
                String url = "https://play.google.com/store/account/subscriptions";
                // Without a sku, the general subscriptions page is opened. With one, the sku and
                // this app's package name fill the query; for example, sku s1 in package a.b gives
                // sku=s1&package=a.b.
                if (sku != null) {
                    url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                            Arrays.copyOf(new Object[]{sku, premiumActivity.getPackageName()}, 2));
                    Intrinsics.checkNotNullExpressionValue(url, "format(format, *args)");
                }
                // A plain VIEW intent hands the URL to whatever activity can show it, and
                // startActivity throws ActivityNotFoundException if none can.
                Intent myWebLink = new Intent("android.intent.action.VIEW");
                myWebLink.setData(Uri.parse(url));
                premiumActivity.startActivity(myWebLink);
                break;
            }
            default: {
                HistoryView linkView = (HistoryView) target;
                VideoDetailsContainer videoDetailsContainer = (VideoDetailsContainer) payload;
                Intrinsics.checkNotNullParameter(videoDetailsContainer, "$videoDetailsContainer");
                HistoryView.HistoryListener historyListener = linkView.listener;
                // A null history listener drops the click.
                if (historyListener != null) {
                    historyListener.onHistoryVideoClicked(videoDetailsContainer);
                }
                break;
            }
        }
    }
}
