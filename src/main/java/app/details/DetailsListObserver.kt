/*
 * Replaces the details adapter's items with each emitted list and redraws the whole list; a null
 * emission throws at the non-null assertion.
 */
package app.details

import com.velnonor.sub4sub.data.remote.dto.response.CampaignUserDetails
import com.velnonor.sub4sub.screens.details.DetailsActivity

class DetailsListObserver(private val activity: DetailsActivity) : (List<CampaignUserDetails>?) -> Unit {
    override operator fun invoke(data: List<CampaignUserDetails>?) {
        activity.detailsAdapter.items = data!!
        activity.detailsAdapter.notifyDataSetChanged()
    }
}
