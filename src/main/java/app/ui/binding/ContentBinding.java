/*
 * Binds the watch tab's counter row. bind looks up four children of the given row by id and keeps
 * them, with the row itself as root. A missing child stops the lookup and throws a
 * NullPointerException that names it. The fields are final and set once, and getRoot hands back
 * the row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tubeforces.sub4sub.R;

/**
 * The watch tab's counters (content_view, included as "content" in fragment_view): the reward,
 * the seconds left and the auto play count with its icon.
 */
public final class ContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageView imgAutoplay;

  @NonNull
  public final TextView textAutoplay;

  @NonNull
  public final TextView timerText;

  private ContentBinding(@NonNull LinearLayout rootView, @NonNull TextView counterText,
      @NonNull ImageView imgAutoplay, @NonNull TextView textAutoplay,
      @NonNull TextView timerText) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.imgAutoplay = imgAutoplay;
    this.textAutoplay = textAutoplay;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the shared throw with id still holding
    // the missing view's id. Reaching the return means all four views were found.
    missingId: {
      // Lookups run in the order counter_text, img_autoplay, text_autoplay, timer_text. If both
      // counter_text and timer_text are missing, the message names counter_text, since it is
      // checked first.
      id = R.id.counter_text;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.img_autoplay;
      ImageView imgAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoplay == null) {
        break missingId;
      }

      id = R.id.text_autoplay;
      TextView textAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (textAutoplay == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ContentBinding((LinearLayout) rootView, counterText, imgAutoplay, textAutoplay,
          timerText);
    }
    // This missingId is a local String, separate from the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
