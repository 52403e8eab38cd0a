/*
 * Declares the single entry point that injects dependencies into a given CustomCampaignActivity.
 */
package app.ui.campaign;

import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;

/**
 *
 * Injection entry Hilt.
 *
 */
public interface CustomCampaignActivityInjector {

  void injectCustomCampaignActivity(CustomCampaignActivity activity);
}
