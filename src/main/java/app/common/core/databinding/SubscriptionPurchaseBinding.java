/*
 * Gives typed access to the views of the subscription_purchase layout. inflate builds the layout
 * with no parent and passes it to bind, which looks up each required child by id and then creates
 * the binding. getRoot returns the CoordinatorLayout at the top of the layout.
 */
package app.common.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.tubeforces.sub4sub.R;

/**
 * The view binding of subscription_purchase (SubscriptionPurchaseActivity): the toolbar, the VIP
 * discount (text3) and daily bonus (text4), the plans (layoutPlans), the cancel notice
 * (vipAccountHelpText) and the progress shown while the screen waits for the server.
 */
public final class SubscriptionPurchaseBinding implements ViewBinding {

    /**
     * Every field is set once in the private constructor, and none is null after bind succeeds.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final MaterialToolbar topAppBar;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final LinearLayout layoutPlans;
    @NonNull
    public final TextView vipAccountHelpText;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private SubscriptionPurchaseBinding(@NonNull CoordinatorLayout rootLayout, @NonNull MaterialToolbar topAppBar,
                                        @NonNull TextView text3, @NonNull TextView text4,
                                        @NonNull LinearLayout layoutPlans, @NonNull TextView vipAccountHelpText,
                                        @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.topAppBar = topAppBar;
        this.text3 = text3;
        this.text4 = text4;
        this.layoutPlans = layoutPlans;
        this.vipAccountHelpText = vipAccountHelpText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The view that was passed to bind, cast to CoordinatorLayout.
        return rootLayout;
    }

    @NonNull
    public static SubscriptionPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container until the caller
        // attaches it.
        return bind(inflater.inflate(R.layout.subscription_purchase, null, false));
    }

    /** Binds the layout's views, throwing for the first one that is missing. */
    @NonNull
    public static SubscriptionPurchaseBinding bind(@NonNull View rootView) {
        // id always holds the view being sought, so the exception after the nested checks names
        // the first one missing, e.g. R.id.text4 when topAppBar and text3 were found.
        int id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar != null) {
            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 != null) {
                id = R.id.text4;
                TextView text4 = ViewBindings.findChildViewById(rootView, id);
                if (text4 != null) {
                    id = R.id.layout_plans;
                    LinearLayout layoutPlans = ViewBindings.findChildViewById(rootView, id);
                    if (layoutPlans != null) {
                        id = R.id.vip_account_help_text;
                        TextView vipAccountHelpText = ViewBindings.findChildViewById(rootView, id);
                        if (vipAccountHelpText != null) {
                            id = R.id.progress_bar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                // The cast throws ClassCastException if the root of the layout is
                                // not a CoordinatorLayout.
                                return new SubscriptionPurchaseBinding((CoordinatorLayout) rootView, topAppBar,
                                        text3, text4, layoutPlans, vipAccountHelpText, progressBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
