/*
 * Inflates activity_campaign_link and keeps its input, list, header, progress, status and toolbar
 * views in fields. inflate checks each id in alphabetical order, binds the item_cart subtree
 * through ListHeaderBinding.bind, and casts the root last. It then calls the fourteen-argument
 * constructor, which delegates to the eleven-argument one for the final fields before filling the
 * three non-final ones. The first id not found ends the walk with a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tubeforces.sub4sub.R;

public final class ListBinding {

    /**
     * Holds the same object as rootLayout when the binding is built by inflate.
     */
    public final CoordinatorLayout container;
    public final CoordinatorLayout rootLayout;

    /**
     * Taken from edit_input_text.
     */
    public final EditText searchInput;
    /**
     * contentLayout and headerLayout come from layout_content and layout_header; headerLayout is a
     * plain container with no link to the header binding below.
     */
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final LinearProgressIndicator progressBar;
    public final MaterialToolbar toolbar;
    /**
     * Taken from history_recycler_view.
     */
    public final RecyclerView listView;
    /**
     * Built by ListHeaderBinding.bind from the item_cart subtree.
     */
    public final ListHeaderBinding header;
    /**
     * emptyText and statusText come from text_empty and text_status.
     */
    public final TextView emptyText;
    public final TextView statusText;
    /**
     * These three fields are not final and are set only by the fourteen-argument constructor.
     * After the eleven-argument constructor they stay null, and being public, they can be
     * reassigned by any code.
     */
    public View btnYtPlayer;
    public MaterialButton btnAdd;
    /**
     * Taken from text_user_coins.
     */
    public TextView coinsText;

  /**
   * Arguments are positional and do not follow field order.
   * rootLayoutValue and containerValue are both CoordinatorLayout, headerLayoutValue and
   * contentLayoutValue both LinearLayout, and emptyTextValue and statusTextValue both TextView, so
   * a swap within any pair compiles.
   */
  public ListBinding(
      CoordinatorLayout rootLayoutValue,
      LinearLayout headerLayoutValue,
      LinearLayout contentLayoutValue,
      EditText searchInputValue,
      RecyclerView listViewValue,
      ListHeaderBinding headerValue,
      LinearProgressIndicator progressBarValue,
      CoordinatorLayout containerValue,
      TextView emptyTextValue,
      TextView statusTextValue,
      MaterialToolbar toolbarValue) {
      this.rootLayout = rootLayoutValue;
      this.headerLayout = headerLayoutValue;
      this.contentLayout = contentLayoutValue;
      this.searchInput = searchInputValue;
      this.listView = listViewValue;
      this.header = headerValue;
      this.progressBar = progressBarValue;
      this.container = containerValue;
      this.emptyText = emptyTextValue;
      this.statusText = statusTextValue;
      this.toolbar = toolbarValue;
    }

  /** The same views plus the link screen's buttons and the coins text of its toolbar. */
  public ListBinding(
      CoordinatorLayout rootLayoutValue,
      LinearLayout headerLayoutValue,
      LinearLayout contentLayoutValue,
      EditText searchInputValue,
      RecyclerView listViewValue,
      ListHeaderBinding headerValue,
      LinearProgressIndicator progressBarValue,
      CoordinatorLayout containerValue,
      TextView emptyTextValue,
      TextView statusTextValue,
      MaterialToolbar toolbarValue,
      View btnYtPlayerValue,
      MaterialButton btnAddValue,
      TextView coinsTextValue) {
      // Java requires this() as the first statement, so the eleven final fields are set before the
      // three extras are assigned on the same instance.
      this(rootLayoutValue, headerLayoutValue, contentLayoutValue, searchInputValue,
              listViewValue, headerValue, progressBarValue, containerValue,
              emptyTextValue, statusTextValue, toolbarValue);
      this.btnYtPlayer = btnYtPlayerValue;
      this.btnAdd = btnAddValue;
      this.coinsText = coinsTextValue;
    }

  /**
   * Inflates activity_campaign_link. Its root CoordinatorLayout fills both rootLayout and
   * container. Throws NullPointerException naming the first required view that is missing.
   */
  public static ListBinding inflate(LayoutInflater inflater) {
      // Detached tree: the parent is null and attachToRoot is false.
      View rootView = inflater.inflate(R.layout.activity_campaign_link, null, false);
      // Set before each lookup so that the shared throw at the end names whichever id failed.
      int id = R.id.btn_add;
      // The generic return value is cast at this assignment, so a view of another class throws
      // ClassCastException instead of the missing-view message.
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd != null) {
          id = R.id.btn_yt_player;
          View btnYtPlayer = ViewBindings.findChildViewById(rootView, id);
          if (btnYtPlayer != null) {
              id = R.id.edit_input_text;
              EditText editInputText = ViewBindings.findChildViewById(rootView, id);
              if (editInputText != null) {
                  id = R.id.history_recycler_view;
                  RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
                  if (historyRecyclerView != null) {
                      id = R.id.item_cart;
                      View itemCart = ViewBindings.findChildViewById(rootView, id);
                      if (itemCart != null) {
                          // Bound as soon as item_cart is found, so any exception from bind
                          // appears before the remaining lookups run.
                          ListHeaderBinding header = ListHeaderBinding.bind(itemCart);
                          id = R.id.layout_content;
                          LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
                          if (layoutContent != null) {
                              id = R.id.layout_header;
                              LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
                              if (layoutHeader != null) {
                                  id = R.id.progress_bar;
                                  LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
                                  if (progressBar != null) {
                                      id = R.id.text_empty;
                                      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
                                      if (textEmpty != null) {
                                          id = R.id.text_status;
                                          TextView textStatus = ViewBindings.findChildViewById(rootView, id);
                                          if (textStatus != null) {
                                              id = R.id.text_user_coins;
                                              TextView textUserCoins = ViewBindings.findChildViewById(rootView, id);
                                              if (textUserCoins != null) {
                                                  id = R.id.toolbar_layout;
                                                  MaterialToolbar toolbarLayout = ViewBindings.findChildViewById(rootView, id);
                                                  if (toolbarLayout != null) {
                                                      // The cast runs only after every lookup has
                                                      // succeeded, so a root that is not a
                                                      // CoordinatorLayout fails last.
                                                      CoordinatorLayout root = (CoordinatorLayout) rootView;
                                                      // root fills the first and the eighth argument;
                                                      // layoutHeader comes before layoutContent, matching
                                                      // headerLayoutValue and contentLayoutValue.
                                                      return new ListBinding(root, layoutHeader, layoutContent,
                                                              editInputText, historyRecyclerView, header, progressBar,
                                                              root, textEmpty, textStatus, toolbarLayout, btnYtPlayer,
                                                              btnAdd, textUserCoins);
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
      // Example: if text_status is absent, every earlier check passes, id holds text_status, and
      // the message names it.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
