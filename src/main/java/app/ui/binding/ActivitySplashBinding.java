/*
 * Builds the splash screen's view tree and wraps the bindings of its two included sections.
 * inflate creates the layout and finds each include by id. It hands each one to that section's own
 * bind, and only then builds the holder. The root is private and reached through getRoot for
 * setContentView. Unlike the other bindings, this class has no separate bind(View).
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.tubeforces.sub4sub.R;

/**
 * Holds the views of activity_splash: the intro (include content_splash) and the sign-in part
 * (include content_auth) inside the root CoordinatorLayout, which snackbars attach to.
 */
public final class ActivitySplashBinding {
  private final CoordinatorLayout rootView;
  public final ContentAuthBinding contentAuth;
  public final ContentSplashBinding contentSplash;

  public ActivitySplashBinding(
      CoordinatorLayout rootView,
      ContentAuthBinding contentAuth,
      ContentSplashBinding contentSplash
  ) {
    this.rootView = rootView;
    this.contentAuth = contentAuth;
    this.contentSplash = contentSplash;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_splash, throwing NullPointerException that names the first missing include.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    // Because the parent is null, the root is not attached here; the caller attaches it.
    View rootView = inflater.inflate(R.layout.activity_splash, null, false);
    // id tracks the include being looked up so that the exception names it. If a nested bind
    // fails, it throws its own message first, naming the inner view.
    int id = R.id.content_auth;
    View contentAuth = rootView.findViewById(R.id.content_auth);
    if (contentAuth != null) {
      ContentAuthBinding contentAuthBinding = ContentAuthBinding.bind(contentAuth);
      id = R.id.content_splash;
      View contentSplash = rootView.findViewById(R.id.content_splash);
      if (contentSplash != null) {
        ContentSplashBinding contentSplashBinding = ContentSplashBinding.bind(contentSplash);
        // The cast assumes the root of activity_splash is a CoordinatorLayout; another type throws
        // ClassCastException.
        return new ActivitySplashBinding((CoordinatorLayout) rootView, contentAuthBinding, contentSplashBinding);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
