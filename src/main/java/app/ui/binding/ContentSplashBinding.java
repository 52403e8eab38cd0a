/*
 * Wraps the intro section of the splash screen. bind receives the include's root and looks up the
 * pager, the dot indicator, the button row and its three buttons in a fixed order. It builds the
 * holder only when all six are found. The root is private and returned by getRoot.
 * ActivitySplashBinding.inflate calls bind with the view it found for content_splash.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.tubeforces.sub4sub.R;

/**
 * Holds the views of content_splash: the intro pages with their dots, and the row of Skip, Next
 * and Get Started buttons (containerContinue) shown once the user is signed in.
 */
public final class ContentSplashBinding {
  private final LinearLayout rootView;
  public final ViewPager2 viewPager;
  public final TabLayout dotIndicator;
  public final LinearLayout containerContinue;
  public final MaterialButton btnSkip;
  public final MaterialButton btnNext;
  public final MaterialButton btnGetStarted;

  public ContentSplashBinding(
      LinearLayout rootView,
      ViewPager2 viewPager,
      TabLayout dotIndicator,
      LinearLayout containerContinue,
      MaterialButton btnSkip,
      MaterialButton btnNext,
      MaterialButton btnGetStarted
  ) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.dotIndicator = dotIndicator;
    this.containerContinue = containerContinue;
    this.btnSkip = btnSkip;
    this.btnNext = btnNext;
    this.btnGetStarted = btnGetStarted;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContentSplashBinding bind(View rootView) {
    // id holds the id of the view being looked up, so the throw below names the first missing one.
    // For example, if btnNext is absent, the pager, dots, row and Skip are found, id becomes
    // R.id.btnNext, and the message names btnNext.
    int id = R.id.viewPager;
    ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
    if (viewPager != null) {
      id = R.id.dotIndicator;
      TabLayout dotIndicator = rootView.findViewById(R.id.dotIndicator);
      if (dotIndicator != null) {
        id = R.id.containerContinue;
        LinearLayout containerContinue = rootView.findViewById(R.id.containerContinue);
        if (containerContinue != null) {
          id = R.id.btnSkip;
          MaterialButton btnSkip = rootView.findViewById(R.id.btnSkip);
          if (btnSkip != null) {
            id = R.id.btnNext;
            MaterialButton btnNext = rootView.findViewById(R.id.btnNext);
            if (btnNext != null) {
              id = R.id.btnGetStarted;
              MaterialButton btnGetStarted = rootView.findViewById(R.id.btnGetStarted);
              if (btnGetStarted != null) {
                // rootView must be a LinearLayout. findViewById searches the whole subtree, so the
                // buttons are found anywhere under the root, not only inside containerContinue.
                return new ContentSplashBinding((LinearLayout) rootView, viewPager, dotIndicator,
                    containerContinue, btnSkip, btnNext, btnGetStarted);
              }
            }
          }
        }
      }
    }
    // Reached only when one of the six lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
