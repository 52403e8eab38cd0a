/*
 * Binds the coin store screen's layout to typed fields, so the activity reaches its toolbar, pack
 * list and progress bar without lookups of its own. inflate builds the view tree and hands it to
 * bind. bind finds each child by id and stops at the first one that is absent. The root itself is
 * not looked up but cast to CoordinatorLayout, and getRoot returns it for setContentView. The
 * fields are final and set once, so the binding keeps the same views for the life of the screen.
 */
package app.shared.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.tubeforces.sub4sub.R;

/**
 * The view binding of product_purchase (ProductPurchaseActivity): the toolbar, the coin packs
 * (recyclerView) and the progress shown while the screen waits for the server.
 */
public final class ProductPurchaseBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final MaterialToolbar topAppBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ProgressBar progressBar;

    private ProductPurchaseBinding(@NonNull CoordinatorLayout rootLayout, @NonNull MaterialToolbar topAppBar,
                                   @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.topAppBar = topAppBar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProductPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the XML root is not attached here; the caller
        // attaches it later, for example through setContentView.
        return bind(inflater.inflate(R.layout.product_purchase, null, false));
    }

    /** Binds the layout's views, throwing for the first one that is missing. */
    @NonNull
    public static ProductPurchaseBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, when the chain falls through, it names the
        // view that was not found; for example, a missing recycler_view leaves id at
        // R.id.recycler_view.
        int id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    // The cast assumes the root of product_purchase is a CoordinatorLayout; any
                    // other root type throws ClassCastException here.
                    return new ProductPurchaseBinding((CoordinatorLayout) rootView, topAppBar, recyclerView,
                            progressBar);
                }
            }
        }
        // getResourceName turns the numeric id into its "package:id/name" form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
