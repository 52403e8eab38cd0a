/*
 * Binds the include that shows the four balance cards. bind finds each card and its amount text
 * below the given root and builds the binding once all eight are found. The lookups run in a fixed
 * order, cards first and then texts, and stop at the first missing one. The constructor is public,
 * so a caller that already holds the views can also build the binding directly, with no checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tubeforces.sub4sub.R;

/**
 * The balance cards of the link screen (include item_cart): one card per free balance, each with
 * its amount.
 */
public final class ListHeaderBinding {
    public final LinearLayout root;
    public final MaterialCardView cardComment;
    public final MaterialCardView cardLike;
    public final MaterialCardView cardSubs;
    public final MaterialCardView cardViews;
    public final TextView commentsText;
    public final TextView likesText;
    public final TextView subscribesText;
    public final TextView viewsText;

    public ListHeaderBinding(LinearLayout root, MaterialCardView cardComment, MaterialCardView cardLike,
                             MaterialCardView cardSubs, MaterialCardView cardViews, TextView commentsText,
                             TextView likesText, TextView subscribesText, TextView viewsText) {
        this.root = root;
        this.cardComment = cardComment;
        this.cardLike = cardLike;
        this.cardSubs = cardSubs;
        this.cardViews = cardViews;
        this.commentsText = commentsText;
        this.likesText = likesText;
        this.subscribesText = subscribesText;
        this.viewsText = viewsText;
    }

    /** Binds the include's views, throwing for the first one that is missing. */
    public static ListHeaderBinding bind(View rootView) {
        // id always holds the id being looked up, so when the nested ifs fall through it names the
        // first view that was not found.
        int id = R.id.card_comment;
        MaterialCardView cardComment = ViewBindings.findChildViewById(rootView, id);
        if (cardComment != null) {
            id = R.id.card_like;
            MaterialCardView cardLike = ViewBindings.findChildViewById(rootView, id);
            if (cardLike != null) {
                id = R.id.card_subs;
                MaterialCardView cardSubs = ViewBindings.findChildViewById(rootView, id);
                if (cardSubs != null) {
                    id = R.id.card_views;
                    MaterialCardView cardViews = ViewBindings.findChildViewById(rootView, id);
                    if (cardViews != null) {
                        id = R.id.text_comments;
                        TextView commentsText = ViewBindings.findChildViewById(rootView, id);
                        if (commentsText != null) {
                            id = R.id.text_likes;
                            TextView likesText = ViewBindings.findChildViewById(rootView, id);
                            if (likesText != null) {
                                id = R.id.text_subscribes;
                                TextView subscribesText = ViewBindings.findChildViewById(rootView, id);
                                if (subscribesText != null) {
                                    id = R.id.text_views;
                                    TextView viewsText = ViewBindings.findChildViewById(rootView, id);
                                    if (viewsText != null) {
                                        // The cast requires the include's root to be a
                                        // LinearLayout; another root type throws
                                        // ClassCastException here.
                                        return new ListHeaderBinding((LinearLayout) rootView, cardComment, cardLike,
                                                cardSubs, cardViews, commentsText, likesText, subscribesText, viewsText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returns null. For example, with card_like absent, id is
        // card_like when the chain stops, and the message carries its full resource name ending in
        // id/card_like.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
