package app.campaign;

import androidx.lifecycle.Observer;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every value is forwarded unchanged to callback.invoke. The kind only picks which activity constant is
 * read, and all three branches act the same.
 */
public final class CampaignLinkObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    public CampaignLinkObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                Function1 callback = this.callback;
                int defaultIndex = CampaignLinkActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(value);
                return;
            case 1:
                Function1 callback2 = this.callback;
                int defaultPosition = CustomCampaignActivity.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(callback2, "$tmp0");
                callback2.invoke(value);
                return;
            default:
                Function1 callback3 = this.callback;
                int mainDefaultIndex = MainActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback3, "$tmp0");
                callback3.invoke(value);
                return;
        }
    }
}
