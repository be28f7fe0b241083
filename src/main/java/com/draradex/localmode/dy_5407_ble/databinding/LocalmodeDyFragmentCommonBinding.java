/*
 * Binds the views of the localmode_dy_fragment_common layout to typed fields: a divider, a
 * swipe-refresh container, two RecyclerViews and a label, all under a ConstraintLayout root. Both
 * inflate overloads end in bind, which looks up each child by ID. It then either builds the
 * binding or throws, naming the first ID it could not find.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalmodeDyFragmentCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView directoryList;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView allLabel;

  /**
   * Private, so instances come only from bind after every view was found; each field is final and
   * non-null for the binding's lifetime.
   */
  private LocalmodeDyFragmentCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivDivier, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull RecyclerView lvDirectoryList, @NonNull RecyclerView lvItemList,
      @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.divider = ivDivier;
    this.refreshLayout = layoutRefresh;
    this.directoryList = lvDirectoryList;
    this.itemList = lvItemList;
    this.allLabel = tvAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView below, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.localmode_dy_fragment_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalmodeDyFragmentCommonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the missing ID; e.g. if ivDivier is found but layoutRefresh is not, the message names
    // layoutRefresh.
    missingId: {
      id = R.id.ivDivier;
      View ivDivier = rootView.findViewById(id);
      if (ivDivier == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = rootView.findViewById(id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.lvDirectoryList;
      RecyclerView lvDirectoryList = rootView.findViewById(id);
      if (lvDirectoryList == null) {
        break missingId;
      }

      id = R.id.lvItemList;
      RecyclerView lvItemList = rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new LocalmodeDyFragmentCommonBinding((ConstraintLayout) rootView, ivDivier,
          layoutRefresh, lvDirectoryList, lvItemList, tvAll);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
