package app.campaign.handlers

import android.view.View
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign.CampaignFragment
import app.data.Event

class CampaignListHandler(@JvmField val fragment: CampaignFragment) : (List<CampaignItem>) -> Unit {
    override fun invoke(list: List<CampaignItem>) {
        with(fragment) {
            // Refreshing stops for every list, empty or not.
            binding.swipeRefreshLayout.isRefreshing = false
            if (list.isEmpty()) {
                // An empty list leaves the adapter untouched, so its earlier items stay set.
                binding.swipeRefreshLayout.visibility = View.INVISIBLE
                binding.emptyLayout.emptyView.visibility = View.VISIBLE
            } else {
                // Loading is posted true before the adapter update and false after it.
                mainViewModel.loadingEvent.j(Event(true))
                val adapter = campaignAdapter
                adapter.items = list
                adapter.n()
                binding.emptyLayout.emptyView.visibility = View.INVISIBLE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
                mainViewModel.loadingEvent.j(Event(false))
            }
        }
    }
}
