package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.velnonor.sub4sub.view.HistoryView

/**
 * The videos of the user's earlier campaigns on the link screen, one HistoryView row each. A tap
 * on a row hands that video's details to the listener.
 */
class LinkAdapter : RecyclerView.Adapter<LinkAdapter.LinkViewHolder>() {

    interface Listener {
        fun shareVideoDetails(item: VideoDetailsContainer)
        fun onLinkSelected(id: String)
        fun onLinkAdded(link: String)
        fun onLinkRemoved(id: String)
    }

    var listener: Listener? = null

    var items: List<CampaignItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        // Inflated from XML so that HistoryView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_history, parent, false) as HistoryView
        return LinkViewHolder(view)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        holder.linkView.setCampaignItem(items[position])
        holder.linkView.listener = object : HistoryView.HistoryListener {
            override fun onHistoryVideoClicked(videoDetails: VideoDetailsContainer) {
                listener?.shareVideoDetails(videoDetails)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class LinkViewHolder(val linkView: HistoryView) : RecyclerView.ViewHolder(linkView)
}
