/*
 * Inflates activity_custom_campaign and collects its views into twenty-one final fields for the
 * campaign form screen. inflate walks the ids in alphabetical order with
 * ViewBindings.findChildViewById and binds the content_warning subtree through
 * ContentWarningBinding.bind on the way. It then casts the root to CoordinatorLayout and passes
 * everything to the positional constructor. The first id that cannot be found ends the walk with a
 * NullPointerException naming it, and the constructor stores its arguments without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tubeforces.sub4sub.R;

import warning.ContentWarningBinding;

public final class FormBinding {

  /**
   * The inflated root, cast to CoordinatorLayout; inflate passes this same object for both
   * CoordinatorLayout arguments.
   */
  public final CoordinatorLayout rootLayout;
  /**
   * Taken from edit_input_text.
   */
  public final EditText inputField;
  /**
   * group_create and group_url_picker are ConstraintLayout Group helpers, which reference other
   * views by id, so changing a group's visibility changes the visibility of every view it
   * references.
   */
  public final Group groupCreate;
  public final Group groupUrlPicker;
  public final ImageView imageChannelThumbnail;
  /**
   * btn_yt_player and btn_add are LinearLayout containers, not button widgets, despite their ids.
   */
  public final LinearLayout btnYtPlayer;
  public final LinearLayout vipView;
  public final LinearLayout btnAdd;
  /**
   * Taken from progress_bar.
   */
  public final LinearProgressIndicator progressIndicator;
  public final MaterialButton btnCreate;
  public final MaterialCardView btnVip;
  /**
   * Taken from toolbar_layout.
   */
  public final MaterialToolbar toolbar;
  /**
   * Taken from history_recycler_view.
   */
  public final RecyclerView historyRecyclerView;
  public final ContentWarningBinding warningContent;
  public final TextView textVideoTitle;
  public final TextView textCampaignName;
  /**
   * Taken from text_user_coins by a direct lookup under the root, not through a toolbar binding.
   */
  public final TextView textUserCoins;
  /**
   * btn_number_picker and btn_duration are TextView widgets.
   */
  public final TextView btnNumberPicker;
  public final TextView btnDuration;
  public final TextView textChannelName;
  /**
   * Taken from youtube_player_view.
   */
  public final YouTubePlayerView playerView;

  /**
   * The first argument, rootViewValue, is not stored; rootLayout takes rootLayoutValue, the
   * fifteenth. Both are CoordinatorLayout, so swapping them compiles. The same risk applies to
   * the two Group arguments (primary, then secondary), the six TextView arguments and the three
   * LinearLayout arguments; vipViewValue becomes vipView.
   */
  public FormBinding(
      CoordinatorLayout rootViewValue,
      LinearLayout btnAddValue,
      MaterialButton btnCreateValue,
      TextView btnDurationValue,
      TextView btnNumberPickerValue,
      MaterialCardView btnVipValue,
      LinearLayout btnYtPlayerValue,
      ContentWarningBinding warningContentValue,
      EditText inputFieldValue,
      Group groupCreateValue,
      Group groupUrlPickerValue,
      RecyclerView historyRecyclerViewValue,
      ImageView imageChannelThumbnailValue,
      LinearProgressIndicator progressIndicatorValue,
      CoordinatorLayout rootLayoutValue,
      TextView textCampaignNameValue,
      TextView textChannelNameValue,
      TextView textUserCoinsValue,
      TextView textVideoTitleValue,
      MaterialToolbar toolbarValue,
      LinearLayout vipViewValue,
      YouTubePlayerView playerViewValue
  )
  {
    this.btnAdd = btnAddValue;
    this.btnCreate = btnCreateValue;
    this.btnDuration = btnDurationValue;
    this.btnNumberPicker = btnNumberPickerValue;
    this.btnVip = btnVipValue;
    this.btnYtPlayer = btnYtPlayerValue;
    this.warningContent = warningContentValue;
    this.inputField = inputFieldValue;
    this.groupCreate = groupCreateValue;
    this.groupUrlPicker = groupUrlPickerValue;
    this.historyRecyclerView = historyRecyclerViewValue;
    this.imageChannelThumbnail = imageChannelThumbnailValue;
    this.progressIndicator = progressIndicatorValue;
    this.rootLayout = rootLayoutValue;
    this.textCampaignName = textCampaignNameValue;
    this.textChannelName = textChannelNameValue;
    this.textUserCoins = textUserCoinsValue;
    this.textVideoTitle = textVideoTitleValue;
    this.toolbar = toolbarValue;
this.vipView = vipViewValue;
    this.playerView = playerViewValue;

  }

  /**
   * Inflates activity_custom_campaign. The arguments follow the layout's ids in alphabetical order:
   * btn_add, btn_create, btn_duration, btn_number_picker, btn_vip, btn_yt_player, content_warning,
   * edit_input_text, group_create, group_url_picker, history_recycler_view,
   * image_channel_thumbnail, progress_bar, root_layout, text_campaign_name, text_channel_name,
   * text_user_coins, text_video_title, toolbar_layout, vip_view, youtube_player_view. Throws
   * NullPointerException naming the first required view that is missing.
   */
  public static FormBinding inflate(LayoutInflater inflater) {
    // The tree comes back unattached because the parent is null and attachToRoot is false.
    View rootView = inflater.inflate(R.layout.activity_custom_campaign, null, false);
    // id is reassigned before each lookup, so when a check fails it still names that view for the
    // throw at the end.
    int id = R.id.btn_add;
    // findChildViewById is generic, so the cast to LinearLayout happens at this assignment; a view
    // of another class throws ClassCastException rather than the missing-view message, and the
    // same applies to each lookup below.
    LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
    if (btnAdd != null) {
      id = R.id.btn_create;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate != null) {
        id = R.id.btn_duration;
        TextView btnDuration = ViewBindings.findChildViewById(rootView, id);
        if (btnDuration != null) {
          id = R.id.btn_number_picker;
          TextView btnNumberPicker = ViewBindings.findChildViewById(rootView, id);
          if (btnNumberPicker != null) {
            id = R.id.btn_vip;
            MaterialCardView btnVip = ViewBindings.findChildViewById(rootView, id);
            if (btnVip != null) {
              id = R.id.btn_yt_player;
              LinearLayout btnYtPlayer = ViewBindings.findChildViewById(rootView, id);
              if (btnYtPlayer != null) {
                id = R.id.content_warning;
                View contentWarning = ViewBindings.findChildViewById(rootView, id);
                if (contentWarning != null) {
                  // Bound before edit_input_text is checked, so any exception from bind comes
                  // ahead of later missing-view errors.
                  ContentWarningBinding warning = ContentWarningBinding.bind(contentWarning);
                  id = R.id.edit_input_text;
                  EditText editInputText = ViewBindings.findChildViewById(rootView, id);
                  if (editInputText != null) {
                    id = R.id.group_create;
                    Group groupCreate = ViewBindings.findChildViewById(rootView, id);
                    if (groupCreate != null) {
                      id = R.id.group_url_picker;
                      Group groupUrlPicker = ViewBindings.findChildViewById(rootView, id);
                      if (groupUrlPicker != null) {
                        id = R.id.history_recycler_view;
                        RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (historyRecyclerView != null) {
                          id = R.id.image_channel_thumbnail;
                          ImageView imageChannelThumbnail = ViewBindings.findChildViewById(rootView, id);
                          if (imageChannelThumbnail != null) {
                            id = R.id.progress_bar;
                            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                              // The root must be a CoordinatorLayout; the cast runs only after
                              // every id through progress_bar has been found.
                              CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;
                              id = R.id.text_campaign_name;
                              TextView textCampaignName = ViewBindings.findChildViewById(rootView, id);
                              if (textCampaignName != null) {
                                id = R.id.text_channel_name;
                                TextView textChannelName = ViewBindings.findChildViewById(rootView, id);
                                if (textChannelName != null) {
                                  id = R.id.text_user_coins;
                                  TextView textUserCoins = ViewBindings.findChildViewById(rootView, id);
                                  if (textUserCoins != null) {
                                    id = R.id.text_video_title;
                                    TextView textVideoTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (textVideoTitle != null) {
                                      id = R.id.toolbar_layout;
                                      MaterialToolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                      if (toolbarLayout != null) {
                                        id = R.id.vip_view;
                                        LinearLayout vipView = ViewBindings.findChildViewById(rootView, id);
                                        if (vipView != null) {
                                          id = R.id.youtube_player_view;
                                          YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
                                          if (youtubePlayerView != null) {
                                            // rootLayout fills both the first and the fifteenth
                                            // argument; progressBar becomes progressIndicator,
                                            // editInputText becomes inputField, toolbarLayout
                                            // becomes toolbar and youtubePlayerView becomes
                                            // playerView.
                                            return new FormBinding(rootLayout, btnAdd, btnCreate, btnDuration,
                                                btnNumberPicker, btnVip, btnYtPlayer, warning, editInputText,
                                                groupCreate, groupUrlPicker, historyRecyclerView,
                                                imageChannelThumbnail, progressBar, rootLayout, textCampaignName,
                                                textChannelName, textUserCoins, textVideoTitle, toolbarLayout,
                                                vipView, youtubePlayerView);
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached by any failed check; for example, if btn_add is absent, id still holds btn_add and
    // getResourceName turns it into its full package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
