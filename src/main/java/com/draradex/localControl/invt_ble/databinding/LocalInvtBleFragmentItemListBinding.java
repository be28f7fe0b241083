/*
 * View binding for the item-list page layout. inflate creates the page and passes its root to
 * bind, which resolves the list, the loading view and the swipe-refresh container by id and stores
 * them as final fields. A missing view stops binding with an exception that names it, so callers
 * get either all three views or none.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localControl.invt_ble.AppResources;

/**
 * Binds local_invt_ble_fragment_item_list.xml: the views its callers use, looked up by id.
 */
public final class LocalInvtBleFragmentItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Typed only as View, so callers can show or hide it but get no widget-specific methods.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private LocalInvtBleFragmentItemListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList, @NonNull View loadingView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleFragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent afterwards, because inflating attached would
    // return the parent rather than the page root that bind needs.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleFragmentItemListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: list, loading view, refresh layout. The first one that returns null
    // leaves the block with id still set to it, so only that first missing view is reported.
    missingId: {
      id = AppResources.id.lvItemList;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }

      id = AppResources.id.pbListLoading;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = AppResources.id.lyRefresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new LocalInvtBleFragmentItemListBinding((LinearLayout) rootView, itemList, loadingView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

