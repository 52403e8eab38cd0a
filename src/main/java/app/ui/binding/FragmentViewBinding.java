/*
 * Binds the watch tab's layout in one pass. inflate builds the tree and hands its root to bind,
 * which finds each required view by id and binds the included counters block through
 * ContentBinding. It returns the binding only if nothing is missing; the first absent view stops
 * the pass with a NullPointerException naming its resource. Only the parent-taking inflate exists,
 * so callers pass a parent or null together with the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tubeforces.sub4sub.R;

/**
 * The watch tab's views (fragment_view): the player, the video's title, the counters (content)
 * and the no-campaign state.
 */
public final class FragmentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRefresh;

  @NonNull
  public final ContentBinding content;

  @NonNull
  public final ImageView imageNoCampaign;

  @NonNull
  public final LinearLayout layoutNoCampaign;

  @NonNull
  public final TextView textNoCampaignMessage;

  @NonNull
  public final TextView textNoCampaignTitle;

  @NonNull
  public final TextView textVideoTitle;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private, so every instance has passed bind's checks.
   */
  private FragmentViewBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRefresh,
      @NonNull ContentBinding content, @NonNull ImageView imageNoCampaign,
      @NonNull LinearLayout layoutNoCampaign, @NonNull TextView textNoCampaignMessage,
      @NonNull TextView textNoCampaignTitle, @NonNull TextView textVideoTitle,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.content = content;
    this.imageNoCampaign = imageNoCampaign;
    this.layoutNoCampaign = layoutNoCampaign;
    this.textNoCampaignMessage = textNoCampaignMessage;
    this.textNoCampaignTitle = textNoCampaignTitle;
    this.textVideoTitle = textVideoTitle;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the layout's own LinearLayout, not the
    // parent. When attachToParent is set, the view is added afterwards.
    View root = inflater.inflate(R.layout.fragment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so after a break id names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_refresh;
      MaterialButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.content;
      // Looked up as a plain View because it is the root of an included layout. Its children are
      // bound through ContentBinding.bind right away, before any later id here is checked.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentBinding contentBinding = ContentBinding.bind(content);

      id = R.id.image_no_campaign;
      ImageView imageNoCampaign = ViewBindings.findChildViewById(rootView, id);
      if (imageNoCampaign == null) {
        break missingId;
      }

      id = R.id.layout_no_campaign;
      LinearLayout layoutNoCampaign = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCampaign == null) {
        break missingId;
      }

      id = R.id.text_no_campaign_message;
      TextView textNoCampaignMessage = ViewBindings.findChildViewById(rootView, id);
      if (textNoCampaignMessage == null) {
        break missingId;
      }

      id = R.id.text_no_campaign_title;
      TextView textNoCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNoCampaignTitle == null) {
        break missingId;
      }

      id = R.id.text_video_title;
      TextView textVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVideoTitle == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The stored value is the nested binding, not the
      // content view itself.
      return new FragmentViewBinding((LinearLayout) rootView, btnRefresh, contentBinding,
          imageNoCampaign, layoutNoCampaign, textNoCampaignMessage, textNoCampaignTitle,
          textVideoTitle, youtubePlayerView);
    }
    // For example, if layout_no_campaign is absent, id still holds it and the message ends with
    // id/layout_no_campaign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
