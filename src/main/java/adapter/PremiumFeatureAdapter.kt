/*
 * Fills the premium features carousel from featureList. Assigning the list redraws every row, and
 * each bound row takes its background, icon and texts from the PremiumFeature at its position,
 * using the views the holder cached.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.domain.entities.PremiumFeature

/**
 * The VIP features carousel of the premium screen: one card per feature, with its icon, value
 * (title), name (subtitle) and background.
 */
class PremiumFeatureAdapter : RecyclerView.Adapter<PremiumFeatureAdapter.FeatureViewHolder>() {

    var featureList: List<PremiumFeature> = emptyList()
        set(value) {
            field = value
            // A full refresh, since no difference between the old and new lists is computed; every
            // visible row is bound again.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_premium_feature, parent, false)
        )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val feature = featureList[position]
        // background and icon are drawable resource ids, set on the whole card and on the image
        // view.
        holder.itemView.setBackgroundResource(feature.background)
        holder.icon.setImageResource(feature.icon)
        holder.title.text = feature.title
        holder.subtitle.text = feature.subtitle
    }

    override fun getItemCount(): Int = featureList.size

    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder, so binding does not search the view tree again; if an id is
         * missing from item_premium_feature, creating the holder fails.
         */
        val icon: ImageView = view.findViewById(R.id.image_feature)
        val title: TextView = view.findViewById(R.id.text_feature_title)
        val subtitle: TextView = view.findViewById(R.id.text_feature_subtitle)
    }
}
