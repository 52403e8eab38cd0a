package history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.domain.entities.VideoDetailsContainer
import com.velnonor.sub4sub.view.HistoryView

/**
 * The grid of the user's earlier campaign videos on the custom campaign screen, one HistoryView
 * cell each. A tap on a cell hands that video's details to the listener.
 */
class HistoryGridAdapter : RecyclerView.Adapter<HistoryGridAdapter.HistoryViewHolder>() {

    interface OnVideoSelectedListener {
        fun onVideoSelected(video: VideoDetailsContainer)
    }

    var listener: OnVideoSelectedListener? = null

    var items: List<CampaignItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        // Inflated from XML so that HistoryView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_history, parent, false) as HistoryView
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.historyView.setCampaignItem(items[position])
        holder.historyView.listener = object : HistoryView.HistoryListener {
            override fun onHistoryVideoClicked(videoDetails: VideoDetailsContainer) {
                listener?.onVideoSelected(videoDetails)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    class HistoryViewHolder(val historyView: HistoryView) : RecyclerView.ViewHolder(historyView)
}
