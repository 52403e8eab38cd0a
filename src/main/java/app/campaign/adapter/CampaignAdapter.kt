/*
 * Lists the user's campaigns and turns each row's CampaignView events into calls on listener.
 * Every view holder registers itself as its row's CampaignListener and forwards clicks and menu
 * actions for the campaign it receives; these are dropped while no listener is set. The caller
 * sets items and must notify the adapter when it assigns a new list.
 */
package app.campaign.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.DispatchClickListener
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.view.CampaignView
import javax.inject.Inject

/**
 * The user's own campaigns, one CampaignView row each. A row tap opens the details; the row's
 * option menu (DispatchClickListener kind 2) hands the chosen action to listener.
 */
class CampaignAdapter @Inject constructor() :
    RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>() {

    interface Listener {
        fun onRefund(item: CampaignItem)
        fun onResume(item: CampaignItem)
        fun onPause(item: CampaignItem)
        fun onDetails(item: CampaignItem)
        fun onReport(item: CampaignItem)
        fun onRecreate(item: CampaignItem)
        fun onDelete(item: CampaignItem)
    }

    /**
     * Optional: while it is null, taps and menu choices do nothing.
     */
    var listener: Listener? = null
    var items: List<CampaignItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
        // Inflated from XML so that CampaignView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_campaign, parent, false) as CampaignView
        return CampaignViewHolder(view)
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
        holder.campaignView.setCampaignItem(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Declared inner so that the holder reads the adapter's listener at the time of each event,
     * not when the holder is created.
     */
    inner class CampaignViewHolder(val campaignView: CampaignView) :
        RecyclerView.ViewHolder(campaignView), CampaignView.CampaignListener {

        init {
            // Registered once per holder. Rebinding a recycled row only changes its item, so the
            // holder keeps receiving that row's events.
            campaignView.listener = this
        }

        override fun onCampaignClicked(campaignItem: CampaignItem) {
            listener?.onDetails(campaignItem)
        }

        override fun onCampaignOptionSelected(campaignItem: CampaignItem) {
            // Builds a DispatchClickListener of kind 2 for this row and campaign and triggers it
            // at once on the row's view.
            DispatchClickListener(2, campaignView, campaignItem).onClick(campaignView)
        }

        override fun onCampaignStopped(campaignItem: CampaignItem) {
            // The row's names and the adapter listener's names differ: stopped maps to onPause,
            // and restarted maps to onRecreate.
            listener?.onPause(campaignItem)
        }

        override fun onCampaignResumed(campaignItem: CampaignItem) {
            listener?.onResume(campaignItem)
        }

        override fun onCampaignRefunded(campaignItem: CampaignItem) {
            listener?.onRefund(campaignItem)
        }

        override fun onCampaignReported(campaignItem: CampaignItem) {
            listener?.onReport(campaignItem)
        }

        override fun onCampaignDeleted(campaignItem: CampaignItem) {
            listener?.onDelete(campaignItem)
        }

        override fun onCampaignRestarted(campaignItem: CampaignItem) {
            listener?.onRecreate(campaignItem)
        }

        // This list offers no edit action.
        override fun onCampaignEdited(campaignItem: CampaignItem) {
        }
    }
}
