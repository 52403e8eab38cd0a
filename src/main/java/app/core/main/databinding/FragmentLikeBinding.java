/*
 * Looks up the like screen's views by id once and keeps them in final fields, so users of the
 * binding read them without searching again. inflate() builds the view tree and hands it to
 * bind(), and bind() also accepts a tree inflated elsewhere. An instance is made only through
 * bind(), after every lookup has succeeded, so each field is non-null.
 */
package app.core.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tubeforces.sub4sub.R;

import app.ui.binding.LayoutNoContentBinding;

/**
 * The view binding of fragment_like (LikeFragment): the campaign (layoutContent) with its like
 * and next buttons, the empty state, and the watch-and-earn part whose rewarded-ad card shows the
 * coins (textReward) on layoutCoins.
 */
public final class FragmentLikeBinding implements ViewBinding {

    /**
     * The layout's root, and what getRoot() returns; bind() casts the root view it receives to
     * this type.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final MaterialButton btnLike;
    @NonNull
    public final MaterialButton btnNext;
    /**
     * Held as the included layout's own binding, not as a raw view.
     */
    @NonNull
    public final LayoutNoContentBinding layoutNoContent;
    @NonNull
    public final LinearLayout layoutWatchAndEarn;
    @NonNull
    public final MaterialCardView cardEarnCoins;
    @NonNull
    public final LinearLayout layoutCoins;
    @NonNull
    public final TextView textReward;

    /**
     * Private, so instances come only from bind(), which passes views it has already checked.
     */
    private FragmentLikeBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout layoutContent,
                                @NonNull MaterialButton btnLike, @NonNull MaterialButton btnNext,
                                @NonNull LayoutNoContentBinding layoutNoContent,
                                @NonNull LinearLayout layoutWatchAndEarn, @NonNull MaterialCardView cardEarnCoins,
                                @NonNull LinearLayout layoutCoins, @NonNull TextView textReward) {
        this.rootLayout = rootLayout;
        this.layoutContent = layoutContent;
        this.btnLike = btnLike;
        this.btnNext = btnNext;
        this.layoutNoContent = layoutNoContent;
        this.layoutWatchAndEarn = layoutWatchAndEarn;
        this.cardEarnCoins = cardEarnCoins;
        this.layoutCoins = layoutCoins;
        this.textReward = textReward;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated with attachToParent false so the inflater does not attach it; when
        // attachToParent is true the view is added to parent here, so parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both paths end in bind(), so a layout missing any required id throws here too.
        return bind(root);
    }

    /** Binds the layout's views, throwing for the first one that is missing. */
    @NonNull
    public static FragmentLikeBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; when one returns null, control falls through to the
        // throw, which names that id. E.g. with btn_like and text_reward both absent, btn_like is
        // tried first in this order and is the one reported.
        int id = R.id.layout_content;
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
        if (layoutContent != null) {
            id = R.id.btn_like;
            MaterialButton btnLike = ViewBindings.findChildViewById(rootView, id);
            if (btnLike != null) {
                id = R.id.btn_next;
                MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
                if (btnNext != null) {
                    id = R.id.layout_no_content;
                    // Looked up as a plain View and wrapped by LayoutNoContentBinding.bind() only
                    // after every other lookup has succeeded.
                    View layoutNoContent = ViewBindings.findChildViewById(rootView, id);
                    if (layoutNoContent != null) {
                        id = R.id.layout_watch_and_earn;
                        LinearLayout layoutWatchAndEarn = ViewBindings.findChildViewById(rootView, id);
                        if (layoutWatchAndEarn != null) {
                            id = R.id.card_earn_coins;
                            MaterialCardView cardEarnCoins = ViewBindings.findChildViewById(rootView, id);
                            if (cardEarnCoins != null) {
                                id = R.id.layout_coins;
                                LinearLayout layoutCoins = ViewBindings.findChildViewById(rootView, id);
                                if (layoutCoins != null) {
                                    id = R.id.text_reward;
                                    TextView textReward = ViewBindings.findChildViewById(rootView, id);
                                    if (textReward != null) {
                                        // The root is cast to ConstraintLayout; a layout whose
                                        // root is another type fails with ClassCastException here
                                        // rather than with the missing-view message.
                                        return new FragmentLikeBinding((ConstraintLayout) rootView, layoutContent,
                                                btnLike, btnNext, LayoutNoContentBinding.bind(layoutNoContent),
                                                layoutWatchAndEarn, cardEarnCoins, layoutCoins, textReward);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
