/*
 * Shows a list of CampaignUserDetails in a RecyclerView. The caller sets items; each row is a
 * CampaignDetailsView inflated from view_campaign_details, and binding hands the user details at
 * that position to the row.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import com.velnonor.sub4sub.view.CampaignDetailsView
import javax.inject.Inject

/**
 * The users who acted on one campaign, one CampaignDetailsView row each.
 */
class DetailsAdapter @Inject constructor() :
    RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller must refresh the
     * RecyclerView itself.
     */
    var items: List<CampaignUserDetails> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        // Inflated from XML so that CampaignDetailsView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_campaign_details, parent, false) as CampaignDetailsView
        return DetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        holder.detailsView.setUserDetails(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * The row view itself is the holder's item view, so the holder keeps no other view references.
     */
    class DetailsViewHolder(val detailsView: CampaignDetailsView) :
        RecyclerView.ViewHolder(detailsView)
}
