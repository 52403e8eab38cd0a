/*
 * Binds an already inflated view tree into twelve final fields: a root ConstraintLayout, text,
 * layout, icon and group views, and a WebView. bind looks up eleven ids in a fixed order and casts
 * the given root to ConstraintLayout after the third lookup. It passes that root for both root
 * arguments of the positional constructor. The first id not found ends the walk with a
 * NullPointerException naming it, and the constructor stores its arguments unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.tubeforces.sub4sub.R;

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
   * rootViewValue is not stored; rootLayout comes from the fifth argument. Four ConstraintLayout,
   * three TextView and two AppCompatTextView parameters make silent swaps possible.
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
  /**
   * Binds activity_browser, whose root is root_layout; throws for the first view that is missing.
   */
  public static WebViewBinding bind(View rootView) {
    // The order here is not alphabetical, so the reported id is the first absent one in this
    // sequence.
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon != null) {
      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout != null) {
        id = R.id.group;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
          // The cast runs after group is found; a root that is not a ConstraintLayout throws
          // ClassCastException at this point.
          ConstraintLayout rootLayout = (ConstraintLayout) rootView;
          id = R.id.player_layout;
          ConstraintLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
          if (playerLayout != null) {
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
              id = R.id.subtitle_text;
              AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
              if (subtitleText != null) {
                id = R.id.label_text;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                  id = R.id.footer_layout;
                  ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                  if (footerLayout != null) {
                    id = R.id.count_text;
                    TextView countText = ViewBindings.findChildViewById(rootView, id);
                    if (countText != null) {
                      id = R.id.value_text;
                      TextView valueText = ViewBindings.findChildViewById(rootView, id);
                      if (valueText != null) {
                        id = R.id.web_view;
                        WebView webView = ViewBindings.findChildViewById(rootView, id);
                        if (webView != null) {
                          // rootLayout fills both the first and the fifth argument.
                          return new WebViewBinding(rootLayout, icon, bodyLayout, group, rootLayout,
                              playerLayout, titleText, subtitleText, labelText, footerLayout,
                              countText, valueText, webView);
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
    // Example: if label_text is absent, id holds label_text, and its full resource name is put
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
