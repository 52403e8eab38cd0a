/*
 * Plain holder filled by its constructor, with no lookups or null checks; whatever creates a row
 * passes in the card and its two child views.
 */
package app.ui.binding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/** One row of the channel's video list (item_choose_video): thumbnail and title. */
public final class ItemChooseVideoBinding {
    public final MaterialCardView root;
    public final ShapeableImageView imgThumbnail;
    public final TextView txtTitle;

    public ItemChooseVideoBinding(MaterialCardView root, ShapeableImageView imgThumbnail, TextView txtTitle) {
        this.root = root;
        this.imgThumbnail = imgThumbnail;
        this.txtTitle = txtTitle;
    }
}
