package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Holds views only. It performs no lookups, and each field is whatever the caller passed.
 */
public final class ListBinding {

    public final CoordinatorLayout container;
    public final CoordinatorLayout rootLayout;

    public final EditText searchInput;
    public final LinearLayout contentLayout;
    public final LinearLayout headerLayout;
    public final LinearProgressIndicator progressBar;
    public final MaterialToolbar toolbar;
    public final RecyclerView listView;
    public final ListHeaderBinding header;
    public final TextView emptyText;
    public final TextView statusText;

  /**
   * Arguments are positional and do not follow field order; emptyContentValue is stored as header.
   * rootLayoutValue and containerValue are both CoordinatorLayout, headerLayoutValue and
   * contentLayoutValue both LinearLayout, and emptyTextValue and statusTextValue both TextView, so
   * a swap within any pair compiles.
   */
  public ListBinding(
      CoordinatorLayout rootLayoutValue,
      LinearLayout headerLayoutValue,
      LinearLayout contentLayoutValue,
      EditText searchInputValue,
      RecyclerView listRecyclerViewValue,
      ListHeaderBinding emptyContentValue,
      LinearProgressIndicator progressBarValue,
      CoordinatorLayout containerValue,
      TextView emptyTextValue,
      TextView statusTextValue,
      MaterialToolbar toolbarValue) {
      this.rootLayout = rootLayoutValue;
      this.headerLayout = headerLayoutValue;
      this.contentLayout = contentLayoutValue;
      this.searchInput = searchInputValue;
      this.listView = listRecyclerViewValue;
      this.header = emptyContentValue;
      this.progressBar = progressBarValue;
      this.container = containerValue;
      this.emptyText = emptyTextValue;
      this.statusText = statusTextValue;
      this.toolbar = toolbarValue;
    }
}
