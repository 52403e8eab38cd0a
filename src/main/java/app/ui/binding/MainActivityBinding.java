/*
 * Inflates activity_main and keeps eleven of its views: the bottom navigation, floating action
 * button, drawer, navigation view, toolbar, coins text and progress indicator among them. inflate
 * checks twelve ids in alphabetical order and casts each result to its widget class. It then hands
 * the views to the positional constructor, using the root CoordinatorLayout for both rootLayout
 * and contentLayout. The first id that cannot be found raises a NullPointerException that names
 * it.
 */
package app.ui.binding;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tubeforces.sub4sub.R;


public final class MainActivityBinding {
  public final BottomNavigationView bottomNav;
  /**
   * contentLayout and rootLayout are the same root object when the binding is built by inflate.
   */
  public final CoordinatorLayout contentLayout;
  public final CoordinatorLayout rootLayout;
  public final DrawerLayout drawerLayout;
  public final FloatingActionButton fab;
  /**
   * btn_offer and btn_premium are ImageView widgets rather than button classes.
   */
  public final ImageView offerButton;
  public final ImageView premiumButton;
  /**
   * Taken from progress_bar_main, not from progress_bar_layout.
   */
  public final LinearProgressIndicator progressBar;
  public final MaterialToolbar toolbar;
  /**
   * Taken from nav_drawer.
   */
  public final NavigationView navView;
  /**
   * Taken from text_user_coins by a lookup under the root, not under the toolbar.
   */
  public final TextView coinsText;

  /**
   * Arguments are positional: the two CoordinatorLayout and the two ImageView parameters can be
   * swapped without a compile error, and none is checked for null.
   */
  public MainActivityBinding(
      CoordinatorLayout rootViewValue,
      BottomNavigationView bottomNavValue,
      FloatingActionButton fabValue,
      ImageView offerButtonValue,
      ImageView premiumButtonValue,
      CoordinatorLayout contentLayoutValue,
      DrawerLayout drawerLayoutValue,
      NavigationView navViewValue,
      LinearProgressIndicator progressBarValue,
      TextView coinsTextValue,
      MaterialToolbar toolbarValue
  ) {
    // The first argument is stored as rootLayout; the sixth becomes contentLayout.
    this.rootLayout = rootViewValue;
    this.bottomNav = bottomNavValue;
    this.fab = fabValue;
    this.offerButton = offerButtonValue;
    this.premiumButton = premiumButtonValue;
    this.contentLayout = contentLayoutValue;
    this.drawerLayout = drawerLayoutValue;
    this.navView = navViewValue;
    this.progressBar = progressBarValue;
    this.coinsText = coinsTextValue;
    this.toolbar = toolbarValue;
  }

  public static MainActivityBinding inflate(
      LayoutInflater inflater
  ) {
    // Detached tree: the parent is null and attachToRoot is false.
    View rootView = inflater.inflate(R.layout.activity_main, null, false);
    // id tracks the view about to be checked, so the shared throw names the one that failed.
    int id = R.id.bottom_app_bar;
    // The explicit cast runs before the null check; a null passes, while a view of another widget
    // class throws ClassCastException.
    BottomAppBar bottomAppBar = (BottomAppBar) ViewFinder.findChildViewById(R.id.bottom_app_bar, rootView);
    // bottom_app_bar, bottom_coordinator and progress_bar_layout must all be present for inflate
    // to return.
    if (bottomAppBar != null) {
      id = R.id.bottom_coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewFinder.findChildViewById(R.id.bottom_coordinator, rootView);
      if (coordinator != null) {
        id = R.id.bottom_nav_view;
        BottomNavigationView bottomNavView = (BottomNavigationView) ViewFinder.findChildViewById(R.id.bottom_nav_view, rootView);
        if (bottomNavView != null) {
          id = R.id.btn_fab;
          FloatingActionButton fab = (FloatingActionButton) ViewFinder.findChildViewById(R.id.btn_fab, rootView);
          if (fab != null) {
            id = R.id.btn_offer;
            ImageView offerButton = (ImageView) ViewFinder.findChildViewById(R.id.btn_offer, rootView);
            if (offerButton != null) {
              id = R.id.btn_premium;
              ImageView premiumButton = (ImageView) ViewFinder.findChildViewById(R.id.btn_premium, rootView);
              if (premiumButton != null) {
                // The cast runs only once the ids through btn_premium have been found, so a root
                // that is not a CoordinatorLayout fails partway through the walk.
                CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
                id = R.id.drawer_layout;
                DrawerLayout drawerLayout = (DrawerLayout) ViewFinder.findChildViewById(R.id.drawer_layout, rootView);
                if (drawerLayout != null) {
                  id = R.id.nav_drawer;
                  NavigationView navDrawer = (NavigationView) ViewFinder.findChildViewById(R.id.nav_drawer, rootView);
                  if (navDrawer != null) {
                    id = R.id.progress_bar_layout;
                    LinearLayout progressBarLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.progress_bar_layout, rootView);
                    if (progressBarLayout != null) {
                      id = R.id.progress_bar_main;
                      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewFinder.findChildViewById(R.id.progress_bar_main, rootView);
                      if (progressBar != null) {
                        id = R.id.text_user_coins;
                        TextView textUserCoins = (TextView) ViewFinder.findChildViewById(R.id.text_user_coins, rootView);
                        if (textUserCoins != null) {
                          id = R.id.toolbar_layout;
                          MaterialToolbar toolbarLayout = (MaterialToolbar) ViewFinder.findChildViewById(R.id.toolbar_layout, rootView);
                          if (toolbarLayout != null) {
                            // contentLayout goes in both the first and the sixth position;
                            // navDrawer becomes navView and toolbarLayout becomes toolbar.
                            return new MainActivityBinding(contentLayout,
                                bottomNavView,
                                fab,
                                offerButton,
                                premiumButton,
                                contentLayout,
                                drawerLayout,
                                navDrawer,
                                progressBar,
                                textUserCoins,
                                toolbarLayout
                            );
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
    // Example: if nav_drawer is absent, id holds nav_drawer, and getResourceName gives its full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
