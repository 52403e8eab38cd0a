/*
 * Wraps the sign-in section of the splash screen. bind receives the include's root and casts it to
 * FrameLayout as containerAuth. It then finds the button, the progress indicator and the button
 * layout inside it, naming the first missing one in a NullPointerException.
 * ActivitySplashBinding.inflate calls it with the view found for content_auth.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tubeforces.sub4sub.R;

/**
 * Holds the views of content_auth: the sign-in button (in its own layout) and the progress
 * indicator shown in its place while signing in.
 */
public final class ContentAuthBinding {
  public final FrameLayout containerAuth;
  public final MaterialButton btnSignIn;
  public final CircularProgressIndicator progressIndicator;
  public final FrameLayout signInButtonLayout;

  public ContentAuthBinding(
      FrameLayout containerAuth,
      MaterialButton btnSignIn,
      CircularProgressIndicator progressIndicator,
      FrameLayout signInButtonLayout
  ) {
    this.containerAuth = containerAuth;
    this.btnSignIn = btnSignIn;
    this.progressIndicator = progressIndicator;
    this.signInButtonLayout = signInButtonLayout;
  }

  public FrameLayout getRoot() {
    return containerAuth;
  }

  public static ContentAuthBinding bind(View rootView) {
    // Lookups run in the order button, indicator, button layout. id is updated before each lookup,
    // so it names the view that failed.
    int id = R.id.btn_sign_in;
    MaterialButton btnSignIn = rootView.findViewById(R.id.btn_sign_in);
    if (btnSignIn != null) {
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = rootView.findViewById(R.id.progress_indicator);
      if (progressIndicator != null) {
        id = R.id.sign_in_button_layout;
        FrameLayout signInButtonLayout = rootView.findViewById(R.id.sign_in_button_layout);
        if (signInButtonLayout != null) {
          // rootView must be a FrameLayout, or this throws ClassCastException. getRoot returns
          // this same view as containerAuth.
          return new ContentAuthBinding((FrameLayout) rootView, btnSignIn, progressIndicator, signInButtonLayout);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
