package app.common.base.widget

import android.view.View
import com.velnonor.sub4sub.data.model.SKUDataContainer
import com.velnonor.sub4sub.view.PurchaseView

/** A tap on a coin pack card: hands the pack and its position to the card's listener. */
class PurchaseClickListener(
    private val purchaseView: PurchaseView,
    private val item: SKUDataContainer,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        purchaseView.listener?.onItemSelected(item, position)
    }
}
