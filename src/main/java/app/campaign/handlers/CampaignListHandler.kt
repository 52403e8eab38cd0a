/*
 * Shows a received campaign list in the fragment. An empty list hides the refresh layout and shows
 * the no-content view. Any other list goes into the adapter, and the two views swap back.
 */
package app.campaign.handlers

import android.view.View
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event

class CampaignListHandler(@JvmField val fragment: CampaignFragment) : (List<CampaignItem>) -> Unit {
    override fun invoke(list: List<CampaignItem>) {
        with(fragment) {
            // The pull-to-refresh spinner is stopped whether or not the list is empty.
            binding!!.refresh.isRefreshing = false
            if (list.isEmpty()) {
                binding!!.refresh.visibility = View.INVISIBLE
                binding!!.layoutNoContent.root.visibility = View.VISIBLE
            } else {
                // Loading is posted as true before the adapter update and as false after it.
                mainViewModel.loadingEvent.postValue(Event(true))
                val adapter = campaignAdapter
                adapter.items = list
                adapter.notifyDataSetChanged()
                binding!!.layoutNoContent.root.visibility = View.INVISIBLE
                binding!!.refresh.visibility = View.VISIBLE
                mainViewModel.loadingEvent.postValue(Event(false))
            }
        }
    }
}
