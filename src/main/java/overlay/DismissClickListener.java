package overlay;

import android.view.View;

/**
 * Tap on the overlay's dismiss area: hides the floating window's content. The countdown itself
 * keeps running in the service.
 */
public final class DismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        view.getRootView().setVisibility(View.GONE);
    }
}
