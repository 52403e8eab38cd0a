/*
 * Binds the premium screen's layout. inflate builds it with no parent and passes the root to bind,
 * which looks up five required views in order and returns the binding only when all are found. A
 * missing view ends the lookup with a NullPointerException naming its resource. The root is kept
 * in the public field rootLayout and is also returned by getRoot, so both reach the same
 * CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tubeforces.sub4sub.R;

/**
 * The view binding of activity_premium (PremiumActivity): the plans (horizontalScroll), the
 * feature carousel (recyclerView), the purchase and close buttons and the subscription notice.
 */
public final class PremiumBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final RecyclerView horizontalScroll;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialButton btnPurchase;
    @NonNull
    public final ImageView btnCross;
    @NonNull
    public final TextView textDetails;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private PremiumBinding(@NonNull CoordinatorLayout rootLayout, @NonNull RecyclerView horizontalScroll,
                           @NonNull RecyclerView recyclerView, @NonNull MaterialButton btnPurchase,
                           @NonNull ImageView btnCross, @NonNull TextView textDetails) {
        this.rootLayout = rootLayout;
        this.horizontalScroll = horizontalScroll;
        this.recyclerView = recyclerView;
        this.btnPurchase = btnPurchase;
        this.btnCross = btnCross;
        this.textDetails = textDetails;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is not attached to anything and its own layout parameters
        // are not applied against a container. There is no variant that takes a parent.
        return bind(inflater.inflate(R.layout.activity_premium, null, false));
    }

    /** Binds the layout's views, throwing for the first one that is missing. */
    @NonNull
    public static PremiumBinding bind(@NonNull View rootView) {
        // The nested ifs keep id at the lookup in progress. For example, if btn_cross is missing,
        // the chain stops with id equal to R.id.btn_cross and the message ends in id/btn_cross.
        int id = R.id.horizontal_scroll;
        RecyclerView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
        if (horizontalScroll != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.btn_purchase;
                MaterialButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
                if (btnPurchase != null) {
                    id = R.id.btn_cross;
                    ImageView btnCross = ViewBindings.findChildViewById(rootView, id);
                    if (btnCross != null) {
                        id = R.id.text_details;
                        TextView textDetails = ViewBindings.findChildViewById(rootView, id);
                        if (textDetails != null) {
                            // The cast requires a CoordinatorLayout root; another root type throws
                            // ClassCastException.
                            return new PremiumBinding((CoordinatorLayout) rootView, horizontalScroll,
                                    recyclerView, btnPurchase, btnCross, textDetails);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
