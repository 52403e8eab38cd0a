package app.ui.binding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Holds views only. It does no lookups or null checks, and each field holds exactly the argument
 * it was given.
 */
public final class WebViewBinding {

  public final AppCompatTextView subtitleText;
  public final AppCompatTextView titleText;
  public final ConstraintLayout footerLayout;
  public final ConstraintLayout playerLayout;
  public final ConstraintLayout rootLayout;
  public final Group group;
  public final ImageView icon;
  public final LinearLayout bodyLayout;
  public final TextView countText;
  public final TextView valueText;
  public final WebView webView;
  public final TextView labelText;

  /**
   * The first argument, rootViewValue, is not stored; rootLayout takes the fifth, rootLayoutValue.
   * Arguments are positional, and several share a type (three ConstraintLayout, five text views),
   * so swapping two of them still compiles.
   */
  public WebViewBinding(
      ConstraintLayout rootViewValue,
      ImageView iconValue,
      LinearLayout bodyLayoutValue,
      Group groupValue,
      ConstraintLayout rootLayoutValue,
      ConstraintLayout playerLayoutValue,
      AppCompatTextView titleTextValue,
      AppCompatTextView subtitleTextValue,
      TextView labelTextValue,
      ConstraintLayout footerLayoutValue,
      TextView countTextValue,
      TextView valueTextValue,
      WebView webViewValue
  ) {
    this.icon = iconValue;
    this.bodyLayout = bodyLayoutValue;
    this.group = groupValue;
    this.rootLayout = rootLayoutValue;
    this.playerLayout = playerLayoutValue;
    this.titleText = titleTextValue;
    this.subtitleText = subtitleTextValue;
    this.labelText = labelTextValue;
    this.footerLayout = footerLayoutValue;
    this.countText = countTextValue;
    this.valueText = valueTextValue;
    this.webView = webViewValue;
  }
}
