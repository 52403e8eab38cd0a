/*
 * Routes a click to one of eleven actions, chosen by the integer given at construction, and each
 * action first casts the target to the one concrete screen or dialog it expects. Most branches
 * only read fields or view models of that target and hand work back to it: dismissing dialogs,
 * building a multipart referral form for a listener, toggling a browser setting, recalculating a
 * campaign cost, logging analytics, starting a Play Billing purchase, or showing a loading dialog
 * before an ad loads. One branch reads and writes the static debounce timestamp in TimingState,
 * which other listeners also use. Several branches need Kotlin lateinit fields on the target to be
 * set before the click, or they throw.
 */
package app.dialog;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ads.RewardInterstitialAdLoader;
import app.data.Event;
import app.bribetix.BribeTixFragment;
import app.ui.TimingState;
import app.ui.UiHelpersKt;
import app.ui.binding.PremiumBinding;
import billing.BillingManager;
import kotlin.collections.CollectionsKt;
import com.velnonor.sub4sub.data.remote.dto.response.TalraDor;
import com.velnonor.sub4sub.screens.browser.BrowserActivity;
import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.screens.view.ViewFragment;
import com.tubeforces.sub4sub.R;
import kotlin.Unit;
import okhttp3.MultipartBody;
import app.analytics.AnalyticsUtil;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingFlowParams;
import app.util.AnalyticsLogger;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The type and target must match: each case casts target to one concrete class, so a mismatched
 * pair fails with ClassCastException, and only when the click arrives.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Values 0 through 9 each pick a specific branch in onClick, and any other value falls through
     * to the default ViewFragment branch.
     */
    public final int type;
    /**
     * Typed as the context-menu listener interface, which activities, fragments and dialogs all
     * implement, so one field can carry any of the targets.
     */
    public final View.OnCreateContextMenuListener target;

    public ButtonClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the debounce check in case 3 sets this to false.
        boolean clickAllowed = true;
        // Empty-string default, reused for a missing transaction id in case 1 and a missing
        // account id in case 9; each click runs a single branch, so the two uses never mix.
        String fallback = "";
        switch (this.type) {
            case 0:
                TalraDorFragment talraDorFragment = (TalraDorFragment) this.target;
                talraDorFragment.dismiss();
                return;
            case 1:
                InviteSuccessDialog inviteSuccessDialog = (InviteSuccessDialog) this.target;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("category", "refer");
                String transactionId = inviteSuccessDialog.getItem().getTransactionId();
                // A null transaction id is sent as an empty field rather than left out, so the
                // form always has both parts.
                if (transactionId != null) {
                    fallback = transactionId;
                }
                builder.addFormDataPart("transaction", fallback);
                MultipartBody form = builder.build();
                BaseDialogFragment.UserPickListener userPickListener = inviteSuccessDialog.userListener;
                // With no listener attached, the built form is dropped and the click has no
                // effect.
                if (userPickListener != null) {
                    userPickListener.onUserPicked(form);
                    return;
                }
                return;
            case 2:
                LifetimeOfferDialog lifetimeOfferDialog = (LifetimeOfferDialog) this.target;
                lifetimeOfferDialog.dismiss();
                return;
            case 3:
                Dialog dialog = (TransparentDialog) this.target;
                // Fails at once if the target passed in was null.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // Ignore clicks that come within 500 ms of the previous one
                if (SystemClock.elapsedRealtime() - TimingState.lastSyncTime >= 500L) {
                    // Only an accepted click moves the timestamp, so rapid taps do not stretch the
                    // lockout. Example: last accepted at 1000 ms, taps at 1300 and 1500 ms; the
                    // first is ignored (300 < 500) and the second accepted (500 >= 500).
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                } else {
                    clickAllowed = false;
                }
                if (clickAllowed) {
                    dialog.cancel();
                    return;
                }
                return;
            case 4:
                BrowserActivity browserActivity = (BrowserActivity) this.target;
                boolean enabled = browserActivity.getSettings().isEnabled();
                // 0 means flip the setting and 1 means force it off; a count of zero or less
                // selects 1.
                int state = 0;
                if (browserActivity.getSettings().getCount() <= 0) {
                    state = 1;
                }
                // With nothing counted, the setting is switched off whatever its current value,
                // and the toggle view is kept in step. Example: count 0 with enabled already false
                // still writes false.
                if (state == 1) {
                    browserActivity.getSettings().setEnabled(false);
                    browserActivity.updateToggle(false);
                    return;
                } else {
                    if (state == 0) {
                        // Both the stored flag and the toggle view are flipped from the value read
                        // before any change was made.
                        browserActivity.getSettings().setEnabled(!enabled);
                        browserActivity.updateToggle(!enabled);
                        return;
                    }
                    return;
                }
            case 5:
                CreateActivity createActivity = (CreateActivity) this.target;
                // Switches the offers to the comment variant, then recomputes the cost from the
                // current picker values so the shown price follows the radio choice.
                createActivity.populateOffers("comment");
                AnalyticsLogger.logEvent(createActivity.getFirebaseAnalytics(), "Comment_Radio_Button", "Comment_Radio_Button");
                createActivity.getViewModel().calculateAndPostCost("comment", createActivity.getViewModel().getViewsPickerValue(), createActivity.getViewModel().getLikePickerValue(), createActivity.getViewModel().getSubsPickerValue(), createActivity.getViewModel().getSubsNumberValue(), createActivity.getViewModel().getDurationPickerValue());
                return;
            case 6:
                CustomCampaignActivity customCampaignActivity = (CustomCampaignActivity) this.target;
                customCampaignActivity.onBackPressed();
                return;
            case 7:
                BribeTixFragment bribeTixFragment = (BribeTixFragment) this.target;
                AnalyticsUtil analyticsUtil = bribeTixFragment.analyticUtil;
                if (analyticsUtil != null) {
                    analyticsUtil.log("free_coin_fragment_invite_and_earn");
                    // Logs first, then posts a new Event wrapping Unit so observers of
                    // productsEvent are triggered.
                    bribeTixFragment.getMainViewModel().getProductsEvent().setValue(new Event<>(Unit.INSTANCE));
                    return;
                }
                // Reached only when analyticUtil was never set; this call throws, so the throw
                // null below never runs.
                Intrinsics.throwUninitializedPropertyAccessException("analyticUtil");
                throw null;
            case 8:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getAnalyticsUtil().log("main_toolbar_gift_button");
                // The offer is stored as JSON under INSTANT_OFFER; if none was stored, the gift
                // button does nothing.
                String offerJson = mainActivity.getSharedPref().preferences.getString("INSTANT_OFFER", null);
                if (offerJson != null) {
                    TalraDor talraDor = mainActivity.getGson().fromJson(offerJson, TalraDor.class);
                    // A null parse result fails here instead of reaching showTalraDor.
                    Intrinsics.checkNotNullExpressionValue(talraDor, "fromJson(...)");
                    mainActivity.showTalraDor(talraDor);
                    return;
                }
                return;
            case 9:
                PremiumActivity premiumActivity = (PremiumActivity) this.target;
                ProductDetails productInfo = premiumActivity.selectedProduct;
                // With no product selected, the user sees a short snackbar on the root layout and
                // no purchase starts.
                if (productInfo == null) {
                    String message = premiumActivity.getString(R.string.msg_premium_not_selected);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    PremiumBinding premiumBinding = premiumActivity.binding;
                    if (premiumBinding != null) {
                        CoordinatorLayout coordinatorLayout = premiumBinding.rootLayout;
                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                        UiHelpersKt.showSnackbar(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Any exception thrown while setting up the purchase, including the empty-token
                // IllegalArgumentException below, is caught and printed, so the screen stays as it
                // was.
                try {
                    String productType = productInfo.getProductType();
                    int hashCode = productType.hashCode();
                    // The type string's hash is compared before equals is called. A hash other
                    // than the first constant can only go on as "inapp", and a match on it can
                    // only go on as "subs". Any other product type returns without starting a
                    // purchase.
                    if (hashCode != 3541555) {
                        if (hashCode != 100343516 || !productType.equals("inapp")) {
                            return;
                        }
                        // A one-time product needs only its product details in the params list.
                        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        paramsBuilder.setProductDetails(productInfo);
                        List paramsList = CollectionsKt.listOf(paramsBuilder.build());
                        BillingManager billingManager = premiumActivity.billingService;
                        if (billingManager != null) {
                            String accountId = premiumActivity.getSharedPref().getAccountId();
                            // A missing account id is passed to launchPurchase as an empty string.
                            if (accountId != null) {
                                fallback = accountId;
                            }
                            billingManager.launchPurchase(premiumActivity, fallback, paramsList);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("billingService");
                        throw null;
                    }
                    if (!productType.equals("subs")) {
                        return;
                    }
                    List offers = productInfo.getSubscriptionOfferDetails();
                    if (offers != null) {
                        // Only the first subscription offer is used; a null offer list or a null
                        // first entry ends the click with no effect.
                        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(0);
                        if (offer != null) {
                            BillingFlowParams.ProductDetailsParams.Builder subsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                            subsBuilder.setProductDetails(productInfo);
                            String offerToken = offer.getOfferToken();
                            // A subscription needs an offer token; a null or empty one throws, and
                            // the catch below turns that into a printed stack trace.
                            if (!TextUtils.isEmpty(offerToken)) {
                                subsBuilder.setOfferToken(offerToken);
                                List subsParamsList = CollectionsKt.listOf(subsBuilder.build());
                                BillingManager subsBillingManager = premiumActivity.billingService;
                                if (subsBillingManager != null) {
                                    String subsAccountId = premiumActivity.getSharedPref().getAccountId();
                                    if (subsAccountId != null) {
                                        fallback = subsAccountId;
                                    }
                                    subsBillingManager.launchPurchase(premiumActivity, fallback, subsParamsList);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("billingService");
                                throw null;
                            }
                            throw new IllegalArgumentException("offerToken can not be empty");
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ViewFragment viewFragment = (ViewFragment) this.target;
                Dialog loadingDialog = viewFragment.loadingDialog;
                // The loading dialog is shown before the ad is requested, so it stays visible
                // while the ad loads; if it was never set, the error names mLoadingDialog.
                if (loadingDialog != null) {
                    loadingDialog.show();
                    RewardInterstitialAdLoader interstitialAd = viewFragment.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.loadAd();
                        // Logged only after loadAd has been called, so the event is recorded only
                        // when the ad loader exists.
                        viewFragment.getAnalytics().log("View_Frag_Admob");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("interstitialAd");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mLoadingDialog");
                throw null;
        }
    }
}
