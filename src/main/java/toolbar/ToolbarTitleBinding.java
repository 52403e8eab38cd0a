package toolbar;

import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

/** A screen's toolbar include (content_toolbar): the toolbar itself and its coins text. */
public final class ToolbarTitleBinding {
    public final MaterialToolbar root;
    public final TextView coinsText;
    public final MaterialToolbar toolbar;

    public ToolbarTitleBinding(MaterialToolbar root, TextView textUserCoins, MaterialToolbar toolbar) {
        this.root = root;
        this.coinsText = textUserCoins;
        this.toolbar = toolbar;
    }
}
