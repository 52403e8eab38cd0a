/*
 * Groups the twelve views of the campaign type tabs, so code can change a tab's box, icon and
 * label together. It has no inflate or bind method. The caller looks the views up and passes them
 * in. The fields are final, so the set never changes after construction.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The campaign type tabs of activity_create (include campaign_type): for each of comment, like,
 * subscribe and view a box, its icon and its label.
 */
public final class CampaignTypeBinding {
    public final LinearLayout commentBox;
    public final LinearLayout likeBox;
    public final LinearLayout subsBox;
    public final LinearLayout viewBox;
    public final ImageView commentIcon;
    public final ImageView likeIcon;
    public final ImageView subsIcon;
    public final ImageView viewIcon;
    public final TextView commentLabel;
    public final TextView likeLabel;
    public final TextView subsLabel;
    public final TextView viewLabel;

    /**
     * Parameters come in by kind: four boxes, then four icons, then four labels, each group in
     * comment, like, subs, view order. Swapping two arguments of the same type still compiles but
     * wires the wrong tab.
     */
    public CampaignTypeBinding(LinearLayout bodyComment, LinearLayout bodyLike, LinearLayout bodySubs,
                               LinearLayout bodyView, ImageView iconComment, ImageView iconLike,
                               ImageView iconSubs, ImageView iconView, TextView textComment,
                               TextView textLike, TextView textSubs, TextView textView) {
        this.commentBox = bodyComment;
        this.likeBox = bodyLike;
        this.subsBox = bodySubs;
        this.viewBox = bodyView;
        this.commentIcon = iconComment;
        this.likeIcon = iconLike;
        this.subsIcon = iconSubs;
        this.viewIcon = iconView;
        this.commentLabel = textComment;
        this.likeLabel = textLike;
        this.subsLabel = textSubs;
        this.viewLabel = textView;
    }
}
