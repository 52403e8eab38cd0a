/*
 * Handles clicks on the custom campaign screen, with the behaviour chosen by the view type fixed
 * at construction. Type 0 logs an analytics event and builds the videos URL from the channel id
 * saved in shared preferences. It then shows a video picker whose result goes to a
 * VideoSelectListener. Any other type shows a snackbar when the activity has no options. Otherwise
 * it shows a number picker dialog through a DialogChain, and the picker's result goes to a
 * CampaignTypeListener.
 */
package app.ui.campaign;

import android.view.View;

import app.choosevideo.SelectVideoDialog;
import app.dialog.DialogChain;
import app.dialog.TypeNumberPickerDialog;
import app.ui.UiHelpersKt;

import com.google.android.material.snackbar.Snackbar;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;

import app.util.AnalyticsLogger;

/**
 * Trata os cliques da tela de campanha.
 *
 * - 0: abre a selecao do video da campanha.
 * - outro: abre a escolha do tipo da campanha.
 */
public final class CampaignClickListener implements View.OnClickListener {

  public CampaignClickListener(CustomCampaignActivity activity, int viewType){
    this.viewType = viewType;
    this.activity = activity;
  }

  public final int viewType;
  public final CustomCampaignActivity activity;

  @Override
  public void onClick(View v) {

    switch (viewType) {

      case 0 -> {

        // selecao video campanha
        AnalyticsLogger.logEvent(
            activity.analytics,

            "Open_YT_Campaign",


            "Open_YT_Campaign"
         );

        // monta o link dos videos do canal salvo
        String channelVideosUrl = "https://m.youtube.com/channel/" +

            activity.getSharedPref().sharedPreferences.getString("_save_channel_id_", null) +
            "/videos";

        // Any exception from creating or showing the dialog is only printed, and the click then
        // does nothing more.
        try {

          SelectVideoDialog dialog = new SelectVideoDialog(channelVideosUrl);

          dialog.setListener(new VideoSelectListener(activity));

          dialog.show(
              activity.getSupportFragmentManager(),

              "Select Video Dialog"
          );

        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      default -> {

        String[] options = activity.options;

        // A null array and an empty array both lead to the snackbar, so the picker is only built
        // when at least one option exists.
        if (options == null || options.length == 0)

          UiHelpersKt.showSnackbar(activity.binding.rootLayout,

            "Not enough amount to create campaign.", Snackbar.LENGTH_SHORT
          );

        else {

          DialogChain chain = new DialogChain(activity.getSupportFragmentManager());

          String campaignTag = activity.campaignTag;

          // A null campaign tag is passed as an empty string. The options are read again from the
          // activity after the check above.
          TypeNumberPickerDialog dialog = new TypeNumberPickerDialog(

              activity.options,

              campaignTag == null ? "" : campaignTag
          );

          // The listener receives both the activity and the dialog it answers.
          dialog.resultListener = new CampaignTypeListener(activity, dialog);

          chain.getDialogs().add(dialog);

          chain.showChain();
        }
      }
    }
  }
}
