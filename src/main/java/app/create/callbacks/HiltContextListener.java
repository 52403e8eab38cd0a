package app.create.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Added by the HiltBaseActivity constructor: it injects the owner once, through the owner's own
 * injector (HiltBaseActivity.inject).
 */
public final class HiltContextListener implements OnContextAvailableListener {
   public final HiltBaseActivity owner;

   public HiltContextListener(HiltBaseActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onContextAvailable(Context context) {
      HiltBaseActivity activity = this.owner;
      // Inject only once, on the first available context.
      if (!activity.injected) {
         activity.injected = true;
         activity.inject();
      }
   }
}
