package app.bribetix;

import android.view.View;

/**
 * A click does nothing and changes no state.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
