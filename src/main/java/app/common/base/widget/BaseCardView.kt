package app.common.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base of the store's row cards (PurchaseView): a frame its card layout is inflated into. */
abstract class BaseCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
