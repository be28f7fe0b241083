/*
 * Binds one catalog page layout, giving the refresh container and the list inside it as fields.
 * bind finds lyRefresh first, then lvItemList. It searches from the root rather than from inside
 * lyRefresh, so the list is found wherever it sits in the tree.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * One catalog's page: the item list under pull-to-refresh.
 */
public final class LocalAfore1e20FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Pull-to-refresh wrapper; its listener and refreshing state are not set by this binding.
   */
  @NonNull
  public final SwipeRefreshLayout lyRefresh;

  @NonNull
  public final RecyclerView lvItemList;

  private LocalAfore1e20FragmentItemListBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout lyRefresh, @NonNull RecyclerView lvItemList) {
    this.rootView = rootView;
    this.lyRefresh = lyRefresh;
    this.lvItemList = lvItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only lends layout params; addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.local_afore_1e20_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20FragmentItemListBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }
      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LocalAfore1e20FragmentItemListBinding((LinearLayout) rootView, lyRefresh, lvItemList);
    }
    // Reached only by break, when a lookup returned null; id then holds that lookup's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
