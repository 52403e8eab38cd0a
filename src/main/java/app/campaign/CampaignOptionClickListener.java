/*
 * Turns a choice in a campaign row's popup menu into the matching CampaignView.CampaignListener
 * call for one campaign. The constructor fixes the view and the item, and each click reads the
 * view's current listener before it dispatches.
 */
package app.campaign;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.tubeforces.sub4sub.R;
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem;
import com.velnonor.sub4sub.view.CampaignView;

/**
 * Item listener of a campaign row's option menu (menu_campaign_option): hands the chosen action
 * for campaignItem to the row's listener.
 */
public final class CampaignOptionClickListener implements PopupMenu.OnMenuItemClickListener {

    public final CampaignView campaignView;
    public final CampaignItem campaignItem;

    public CampaignOptionClickListener(CampaignView campaignView, CampaignItem campaignItem) {
        this.campaignView = campaignView;
        this.campaignItem = campaignItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The listener is read when the click happens, not at construction, so a listener set on
        // the view later still gets the choice; with none set, the click is reported as unhandled.
        CampaignView.CampaignListener listener = campaignView.listener;
        if (listener == null) {
            return false;
        }
        int id = menuItem.getItemId();
        if (id == R.id.item_paused) {
            listener.onCampaignStopped(campaignItem);
        } else if (id == R.id.item_resumed) {
            listener.onCampaignResumed(campaignItem);
        } else if (id == R.id.item_refund) {
            listener.onCampaignRefunded(campaignItem);
        } else if (id == R.id.item_report) {
            listener.onCampaignReported(campaignItem);
        } else if (id == R.id.item_recreate) {
            listener.onCampaignRestarted(campaignItem);
        } else if (id == R.id.item_delete) {
            listener.onCampaignDeleted(campaignItem);
        } else {
            // Any other item id returns false, so the popup treats the click as unhandled.
            return false;
        }
        return true;
    }
}
