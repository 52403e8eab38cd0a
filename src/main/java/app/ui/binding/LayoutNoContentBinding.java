/*
 * Wraps a single view and is created only through bind.
 */
package app.ui.binding;

import android.view.View;

/**
 * The included layout_no_content: only its root is used.
 */
public final class LayoutNoContentBinding {

    public final View root;

    private LayoutNoContentBinding(View rootView) {
        this.root = rootView;
    }

    public static LayoutNoContentBinding bind(View rootView) {
        // Fails at bind time with the message rootView instead of leaving a null root for later
        // use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutNoContentBinding(rootView);
    }
}
