/*
 * Routes a click to one of four actions chosen by type, casting the target to the screen that
 * action needs. The actions share a referral link through WhatsApp from an InviteDialog, check a
 * typed YouTube link in CustomCampaignActivity, reload the PelviVo view model, or go back from the
 * FAQ screen. The share branch is debounced through the static TimingState timestamp, which other
 * click listeners also use. The link branch classifies the input with YoutubeLinkParser and then
 * opens a video picker for a channel URL built from the link, starts a campaign lookup, or reports
 * an invalid link.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import app.choosevideo.SelectVideoDialog;
import app.ui.TimingState;
import app.ui.UiHelpersKt;
import app.ui.binding.FormBinding;
import app.ui.campaign.VideoSelectListener;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import com.velnonor.sub4sub.screens.faq.FaqActivity;
import com.tubeforces.sub4sub.R;
import kotlin.jvm.internal.Intrinsics;
import links.YoutubeLinkParser;
import kotlin.text.StringsKt;

public final class WhatsappClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Held as a plain Object; the cast in each case decides which class is allowed for that type,
     * and a wrong one throws ClassCastException when clicked.
     */
    public final Object target;

    public WhatsappClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the debounce check in the share branch sets this to false.
        boolean clickAllowed = true;
        switch (this.type) {
            case 0:
                InviteDialog inviteDialog = (InviteDialog) this.target;
                // Ignore clicks that come within 500 ms of the previous one
                if (SystemClock.elapsedRealtime() - TimingState.lastSyncTime >= 500L) {
                    // Only accepted clicks update the timestamp; because it is static, a recent
                    // accepted click in another listener that uses it also blocks this share.
                    TimingState.lastSyncTime = SystemClock.elapsedRealtime();
                } else {
                    clickAllowed = false;
                }
                if (clickAllowed) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The referral link comes from shared preferences; when none is stored, the
                    // text extra is null.
                    intent.putExtra("android.intent.extra.TEXT", inviteDialog.getSharedPref().preferences.getString("_key_refer_link", null));
                    intent.setType("text/plain");
                    // Pinning the intent to the WhatsApp package skips any chooser; if no activity
                    // can handle it, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    intent.setPackage("com.whatsapp");
                    try {
                        inviteDialog.startActivity(intent);
                        // The dialog is dismissed only after the share activity has started.
                        inviteDialog.dismiss();
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(inviteDialog.requireContext(), inviteDialog.getString(R.string.msg_share_not_found), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            case 1:
                CustomCampaignActivity customCampaignActivity = (CustomCampaignActivity) this.target;
                FormBinding formBinding = customCampaignActivity.binding;
                if (formBinding != null) {
                    // The progress view is fetched first but shown only on the lookup path.
                    View progressView = formBinding.progressIndicator;
                    Intrinsics.checkNotNullExpressionValue(progressView, "progressBar");
                    FormBinding inputBinding = customCampaignActivity.binding;
                    if (inputBinding != null) {
                        String link = inputBinding.inputField.getText().toString();
                        // The link type's ordinal selects the branch: 0 builds a channel URL, 1
                        // starts a lookup, 2 reports an invalid link, and any other value does
                        // nothing.
                        int linkType = YoutubeLinkParser.getLinkType(link).ordinal();
                        if (linkType != 0) {
                            if (linkType != 1) {
                                if (linkType == 2) {
                                    // The binding is null-checked again on each access, so a
                                    // missing binding throws instead of failing silently.
                                    FormBinding layoutBinding = customCampaignActivity.binding;
                                    if (layoutBinding != null) {
                                        CoordinatorLayout coordinatorLayout = layoutBinding.rootLayout;
                                        Intrinsics.checkNotNullExpressionValue(coordinatorLayout, "rootLayout");
                                        String message = customCampaignActivity.getString(R.string.invalid_insert_link);
                                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                        UiHelpersKt.showSnackbar(coordinatorLayout, message, Snackbar.LENGTH_SHORT);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                return;
                            }
                            // The progress indicator is shown while the video is looked up.
                            progressView.setVisibility(View.VISIBLE);
                            customCampaignActivity.getViewModel().loadCampaigns(link);
                            return;
                        }
                        // The trimmed link's handle, after its "@", is cut at its first '?' and
                        // inserted after "@" on the mobile YouTube host, followed by "/videos".
                        // Example: "@chan?x=1" becomes "@chan/videos".
                        String handle = StringsKt.substringAfter(link.trim(), "@", link.trim());
                        // With no '@', the whole trimmed link is used as the handle, and with no
                        // '?', the whole handle is kept.
                        String channelUrl = new StringBuilder("https://m.youtube.com/@").append(StringsKt.substringBefore(handle, '?', handle)).append("/videos").toString();
                        try {
                            // Any exception while creating or showing the picker dialog is caught
                            // and printed, so the click then has no visible effect.
                            SelectVideoDialog selectVideoDialog = new SelectVideoDialog(channelUrl);
                            // Chosen videos come back to the activity through VideoSelectListener.
                            selectVideoDialog.setListener(new VideoSelectListener(customCampaignActivity));
                            selectVideoDialog.show(customCampaignActivity.getSupportFragmentManager(), "Select Video Dialog");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 2:
                PelviVoFragment pelviVoFragment = (PelviVoFragment) this.target;
                // Only asks the view model to reload; this branch changes no view state directly.
                pelviVoFragment.getPelviVoViewModel().reload();
                return;
            default:
                FaqActivity faqActivity = (FaqActivity) this.target;
                // The FAQ target is sent back through onBackPressed, the same path as the system
                // back action.
                faqActivity.onBackPressed();
                return;
        }
    }
}
