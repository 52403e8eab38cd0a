/*
 * Shows a list of VideoData as cards with a thumbnail and a title, and reports a tapped card
 * through ItemClickListener. The owner assigns videos and then has to call a notify method itself,
 * because assigning the list does not refresh it. Each bind reads the item at its position and
 * attaches a click handler that passes that item to listener. onCreateViewHolder finds the card's
 * views by hand and wraps them in an ItemChooseVideoBinding, which the view holder keeps.
 */
package app.choosevideo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ItemChooseVideoBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.velnonor.sub4sub.domain.entities.VideoData
import com.tubeforces.sub4sub.R
import app.ui.loadImage

class ChooseVideoAdapter : RecyclerView.Adapter<ChooseVideoAdapter.VideoViewHolder>() {

    /**
     * Read when a card is tapped, so a listener set after binding still receives clicks; while it
     * is null, taps are ignored.
     */
    var listener: ItemClickListener? = null
    /**
     * Replaced as a whole by the owner; assigning it does not notify the RecyclerView.
     */
    var videos = emptyList<VideoData>()

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        if (!videos.isNullOrEmpty()) {
            val item = videos[position]
            // Any exception from loading the image or setting up the row is printed and swallowed,
            // so the row stays partly bound instead of crashing the list.
            try {
                holder.binding.imgThumbnail.loadImage(holder.binding.root.context, item.thumbnailUrl)
                holder.binding.txtTitle.text = item.title
                // The handler is replaced on each bind, so a recycled holder reports the item it
                // shows now, not the one it showed before.
                holder.binding.root.setOnClickListener {
                    listener?.onVideoSelected(item)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        return if (!videos.isNullOrEmpty()) {
            videos.size
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choose_video, parent, false)
        // Tracks which required view is being looked up, for the error message
        var missingId = R.id.img_thumbnail
        val imgThumbnail = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.img_thumbnail)
        // The lookups are nested so that missingId names the first view not found; for example, if
        // img_thumbnail exists but txt_title does not, the exception names txt_title.
        if (imgThumbnail != null) {
            missingId = R.id.txt_title
            val txtTitle = ViewBindings.findChildViewById<TextView>(view, R.id.txt_title)
            if (txtTitle != null) {
                // The root view is cast to MaterialCardView, so a layout with another root type
                // fails here with ClassCastException.
                return VideoViewHolder(
                    ItemChooseVideoBinding(view as MaterialCardView, imgThumbnail, txtTitle)
                )
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    interface ItemClickListener {
        fun onVideoSelected(videoData: VideoData)
    }

    class VideoViewHolder(val binding: ItemChooseVideoBinding) : RecyclerView.ViewHolder(binding.root)

}
