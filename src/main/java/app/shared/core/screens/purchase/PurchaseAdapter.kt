package app.shared.core.screens.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.SharedPrefs
import com.tubeforces.sub4sub.R
import com.velnonor.sub4sub.data.model.SKUDataContainer
import com.velnonor.sub4sub.view.PurchaseView

/**
 * The coin packs of the coin store, one PurchaseView row each. A tap on a row hands the pack and
 * its position to the listener.
 */
class PurchaseAdapter(private val sharedPref: SharedPrefs) :
    RecyclerView.Adapter<PurchaseAdapter.PurchaseViewHolder>() {

    interface Listener {
        fun onItemClick(skuDetailsItem: SKUDataContainer, position: Int)
    }

    var listener: Listener? = null

    var items: List<SKUDataContainer> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseViewHolder {
        // Inflated from XML so that PurchaseView finds its children in onFinishInflate.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_purchase, parent, false) as PurchaseView
        view.defaultSharedPref = sharedPref
        return PurchaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: PurchaseViewHolder, position: Int) {
        holder.purchaseView.setListener(object : PurchaseView.PurchaseListener {
            override fun onItemSelected(item: SKUDataContainer, position: Int) {
                listener?.onItemClick(item, position)
            }
        })
        holder.purchaseView.bindItem(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    class PurchaseViewHolder(val purchaseView: PurchaseView) : RecyclerView.ViewHolder(purchaseView)
}
