/*
 * Holds the free-coins screen's views after one pass of lookups. inflate creates the layout and
 * passes its root to bind. bind finds each required child by id and builds the binding only when
 * all eight are present. A missing view ends the pass with a NullPointerException that names its
 * resource, so dropping or renaming an id fails at bind time rather than on first use. Every field
 * is final, so a binding always points at the views of one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tubeforces.sub4sub.R;

/**
 * The free-coins screen's views (fragment_bribe_tix): the invite, video and daily-bonus entries
 * with their coins, the promoted apps and the overlay that disables the screen.
 */
public final class FragmentBribeTixBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutAd;

  @NonNull
  public final LinearLayout layoutDailyBonus;

  @NonNull
  public final LinearLayout layoutInviteFriend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtDailyBonusCoin;

  @NonNull
  public final TextView txtInviteCoin;

  @NonNull
  public final TextView txtWatchAdCoin;

  @NonNull
  public final View viewDisable;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentBribeTixBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutAd,
      @NonNull LinearLayout layoutDailyBonus, @NonNull LinearLayout layoutInviteFriend,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtDailyBonusCoin,
      @NonNull TextView txtInviteCoin, @NonNull TextView txtWatchAdCoin,
      @NonNull View viewDisable) {
    this.rootView = rootView;
    this.layoutAd = layoutAd;
    this.layoutDailyBonus = layoutDailyBonus;
    this.layoutInviteFriend = layoutInviteFriend;
    this.recyclerView = recyclerView;
    this.txtDailyBonusCoin = txtDailyBonusCoin;
    this.txtInviteCoin = txtInviteCoin;
    this.txtWatchAdCoin = txtWatchAdCoin;
    this.viewDisable = viewDisable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached anywhere and its layout parameters are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentBribeTixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBribeTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent still
    // supply layout parameters. It also means bind always receives the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_bribe_tix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBribeTixBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, it holds the id
    // of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_ad;
      LinearLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_daily_bonus;
      LinearLayout layoutDailyBonus = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailyBonus == null) {
        break missingId;
      }

      id = R.id.layout_invite_friend;
      LinearLayout layoutInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteFriend == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_daily_bonus_coin;
      TextView txtDailyBonusCoin = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyBonusCoin == null) {
        break missingId;
      }

      id = R.id.txt_invite_coin;
      TextView txtInviteCoin = ViewBindings.findChildViewById(rootView, id);
      if (txtInviteCoin == null) {
        break missingId;
      }

      id = R.id.txt_watch_ad_coin;
      TextView txtWatchAdCoin = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchAdCoin == null) {
        break missingId;
      }

      id = R.id.view_disable;
      View viewDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewDisable == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentBribeTixBinding((FrameLayout) rootView, layoutAd, layoutDailyBonus,
          layoutInviteFriend, recyclerView, txtDailyBonusCoin, txtInviteCoin, txtWatchAdCoin,
          viewDisable);
    }
    // Reached only through a break. getResourceName gives the full name: a missing layout_ad, for
    // example, yields a message ending in id/layout_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
