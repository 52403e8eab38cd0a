/*
 * Injects the parent activity the first time its context becomes available. It casts the component
 * from generatedComponent to CustomCampaignActivityInjector to do this.
 */
package app.ui.campaign;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;

/**
 *
 * Injeta a atividade uma unica vez, quando o contexto fica disponivel.
 *
 */
public final class InjectionContextListener implements OnContextAvailableListener {

  public InjectionContextListener(final CustomCampaignBaseActivity parent) {
    this.parent = parent;
  }

  public final CustomCampaignBaseActivity parent;

  @Override
  public void onContextAvailable(Context context) {

    // The flag is set before injecting, so later callbacks skip injection even if this one throws.
    if (parent.injected) return; parent.injected = true;

    ((CustomCampaignActivityInjector) parent.generatedComponent()).injectCustomCampaignActivity(

      (CustomCampaignActivity) parent
    );
   }
}
