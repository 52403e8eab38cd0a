package extensions

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.ui.loadImage

/** Shows the drawable [res] in this view (through the app's image loader). */
fun ImageView.setDrawableRes(context: Context, @DrawableRes res: Int) {
    loadImage(context, res)
}
