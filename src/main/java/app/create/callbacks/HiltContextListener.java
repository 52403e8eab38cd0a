package app.create.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velnonor.sub4sub.screens.create.CreateActivity;

/**
 * Added by the HiltBaseActivity constructor. The owner is cast to CreateActivity here, so any
 * other subclass fails when injected.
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
         ((ActivityInjector) activity.generatedComponent()).injectActivity((CreateActivity) activity);
      }
   }
}
