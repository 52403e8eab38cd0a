/*
 * Binds each SplashItem's title into an inflated item_splash row, using a single view type and
 * holder class.
 */
package app.splash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnonor.sub4sub.domain.entities.SplashItem
import com.tubeforces.sub4sub.R

class SplashAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for the item count, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mSplashList: ArrayList<SplashItem>

    inner class SplashViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.launcherTitleTextId)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_splash, parent, false)
        return SplashViewHolder(itemView)
    }

    override fun getItemCount() = mSplashList.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mSplashList[position]

        // The cast holds because onCreateViewHolder only creates SplashViewHolder.
        with(holder as SplashViewHolder) {
            titleView.text = item.title
        }
    }

}
