package app.bribetix;

import android.view.View;

/**
 * A click only reads BribeTixFragment.DEFAULT_FLAG and changes no state.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = BribeTixFragment.DEFAULT_FLAG;
    }
}
