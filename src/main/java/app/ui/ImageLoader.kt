package app.ui

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a picture (an address, a drawable id or a file) into this view with Glide. A null model
 * clears the view.
 */
fun ImageView.loadImage(context: Context, model: Any?) {
    Glide.with(context).load(model).into(this)
}

/** The same for [view], in the argument order the pack cards use. */
fun loadImage(context: Context, view: ImageView, model: Any?) {
    view.loadImage(context, model)
}
