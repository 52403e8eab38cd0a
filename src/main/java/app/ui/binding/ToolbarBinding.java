/*
 * Wraps a single MaterialToolbar; the ConstraintLayout passed first to the constructor is not
 * stored.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
    public final MaterialToolbar toolbar;

    public ToolbarBinding(ConstraintLayout ignoredRootView, MaterialToolbar toolbarView
    ) {
        this.toolbar = toolbarView;
    }
}
