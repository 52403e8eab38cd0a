package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import warning.ContentWarningBinding;

/**
 * Holds views only. It performs no lookups or null checks, and each field is exactly what the
 * caller passed.
 */
public final class FormBinding {

  public final CoordinatorLayout rootLayout;
  public final EditText inputField;
  public final Group primaryGroup;
  public final Group secondaryGroup;
  public final ImageView avatarImage;
  public final LinearLayout bottomLayout;
  public final LinearLayout footerLayout;
  public final LinearLayout topLayout;
  public final LinearProgressIndicator progressIndicator;
  public final MaterialButton actionButton;
  public final MaterialCardView cardView;
  public final MaterialToolbar toolbar;
  public final RecyclerView itemList;
  public final ContentWarningBinding warningContent;
  public final TextView hintText;
  public final TextView infoText;
  public final TextView labelText;
  public final TextView subtitleText;
  public final TextView titleText;
  public final TextView valueText;
  public final YouTubePlayerView playerView;

  /**
   * The first argument, rootLayoutValue, is not stored; rootLayout takes interstitialLayoutValue,
   * the fifteenth. Both are CoordinatorLayout, so swapping them compiles. The same risk applies to
   * the two Group arguments (primary, then secondary), the six TextView arguments and the three
   * LinearLayout arguments; content becomes footerLayout.
   */
  public FormBinding(
      CoordinatorLayout rootLayoutValue,
      LinearLayout topLayoutValue,
      MaterialButton actionButtonValue,
      TextView titleTextValue,
      TextView subtitleTextValue,
      MaterialCardView cardViewValue,
      LinearLayout bottomLayoutValue,
      ContentWarningBinding warningContentValue,
      EditText inputFieldValue,
      Group pgroupValue,
      Group sgroupValue,
      RecyclerView itemListValue,
      ImageView avatarImageValue,
      LinearProgressIndicator progressIndicatorValue,
      CoordinatorLayout interstitialLayoutValue,
      TextView infoTextValue,
      TextView valueTextValue,
      TextView labelTextValue,
      TextView hintTextValue,
      MaterialToolbar toolbarValue,
      LinearLayout content,
      YouTubePlayerView playerViewValue
  )
  {
    this.topLayout = topLayoutValue;
    this.actionButton = actionButtonValue;
    this.titleText = titleTextValue;
    this.subtitleText = subtitleTextValue;
    this.cardView = cardViewValue;
    this.bottomLayout = bottomLayoutValue;
    this.warningContent = warningContentValue;
    this.inputField = inputFieldValue;
    this.primaryGroup = pgroupValue;
    this.secondaryGroup = sgroupValue;
    this.itemList = itemListValue;
    this.avatarImage = avatarImageValue;
    this.progressIndicator = progressIndicatorValue;
    this.rootLayout = interstitialLayoutValue;
    this.infoText = infoTextValue;
    this.valueText = valueTextValue;
    this.labelText = labelTextValue;
    this.hintText = hintTextValue;
    this.toolbar = toolbarValue;
this.footerLayout = content;
    this.playerView = playerViewValue;

  }

}
