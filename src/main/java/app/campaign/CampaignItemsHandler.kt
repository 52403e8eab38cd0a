/*
 * Updates a CampaignLinkActivity's campaign list. A non-null, non-empty list adjusts the status
 * and progress views and saves the first item's channel uid if no channel is stored yet. It then
 * gives the adapter the items and refreshes it. A null or empty list only hides the status text.
 */
package app.campaign

import android.view.View
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity

class CampaignItemsHandler(private val activity : CampaignLinkActivity) : (List<CampaignItem>?) -> Unit {
  override fun invoke(items: List<CampaignItem>?) {
	 if (!items.isNullOrEmpty()) {
		activity.binding.progressBar.visibility = View.VISIBLE
		activity.binding.statusText.visibility = View.VISIBLE
		activity.binding.progressBar.visibility = View.INVISIBLE
		// remember the channel of the first campaign if none is saved yet
		if (activity.sharedPref.prefs.getString("_save_channel_id_", null) == null) {
		  activity.sharedPref.prefs.edit().putString("_save_channel_id_", items[0].channel.uid).apply()
		  activity.binding.btnYtPlayer.visibility = View.VISIBLE
		}
		// distinctBy keeps the first item seen for each video uid and drops later ones, so list
		// order is kept.
		activity.linkAdapter.items = items.distinctBy { it.video.uid }
		activity.linkAdapter.notifyDataSetChanged()
	 } else {
		activity.binding.statusText.visibility = View.GONE
	 }
  }
}
