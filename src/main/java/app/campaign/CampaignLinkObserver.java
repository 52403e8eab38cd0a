package app.campaign;

import androidx.lifecycle.Observer;

import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;

import functions.l_2;
import db.j_2;

/**
 * Every value is forwarded unchanged to callback.l. The kind only picks which activity constant is
 * read, and all three branches act the same.
 */
public final class CampaignLinkObserver implements Observer {
    public final int kind;
    public final l_2 callback;

    public CampaignLinkObserver(l_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                l_2 callback = this.callback;
                int defaultIndex = CampaignLinkActivity.DEFAULT_INDEX;
                j_2.f(callback, "$tmp0");
                callback.l(value);
                return;
            case 1:
                l_2 callback2 = this.callback;
                int defaultPosition = CustomCampaignActivity.DEFAULT_POSITION;
                j_2.f(callback2, "$tmp0");
                callback2.l(value);
                return;
            default:
                l_2 callback3 = this.callback;
                int mainDefaultIndex = MainActivity.DEFAULT_INDEX;
                j_2.f(callback3, "$tmp0");
                callback3.l(value);
                return;
        }
    }
}
