/*
 * Shows the promoted apps in a RecyclerView. The caller sets items and then calls refresh to
 * redraw the list. Each bound row gets a click handler that carries its own item. Rows are
 * inflated from the item_promotion layout, and each holder looks up its child views once.
 */
package app.promotion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.DataClickListener
import app.ui.loadImage
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.domain.entities.PromotionData

/**
 * The promoted apps of the free-coins screen. Install hands the row's app to [listener]
 * (DataClickListener case 1); an app already on the device is labelled "Installed".
 */
class PromotionsAdapter : RecyclerView.Adapter<PromotionsAdapter.PromotionViewHolder>() {

    @JvmField
    var listener: InstallListener? = null
    /**
     * Replacing the list does not redraw anything by itself, so refresh must follow.
     */
    var items = emptyList<PromotionData>()

    /** Redraws every row from [items]. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promotion, parent, false)
        return PromotionViewHolder(view)
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        val item = items[position]
        holder.image.loadImage(holder.itemView.context, item.image)
        holder.title.text = item.title
        holder.description.text = item.description
        // Rating and downloads share one line; for example, 4.5 and 1000 show as "4.5 · 1000".
        holder.rating.text = "${item.rating} · ${item.downloads}"
        holder.install.setText(if (item.isDownloaded) R.string.label_installed else R.string.label_install)
        // A new listener is set on every bind, so a recycled row never keeps the previous row's
        // item.
        holder.install.setOnClickListener(DataClickListener(1, this, item))
    }

    override fun getItemCount(): Int = items.size

    interface InstallListener {
        fun onPromotionInstall(promotionData: PromotionData)
    }

    class PromotionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.img_promotion)
        val title: TextView = view.findViewById(R.id.txt_title)
        val description: TextView = view.findViewById(R.id.txt_description)
        val rating: TextView = view.findViewById(R.id.txt_rating)
        val install: TextView = view.findViewById(R.id.btn_install)
    }
}
