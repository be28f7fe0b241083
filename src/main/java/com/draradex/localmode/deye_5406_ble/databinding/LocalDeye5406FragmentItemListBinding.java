/*
 * Finds and holds the refresh container, the RecyclerView and the plain View inside one inflated
 * layout, so callers use them without repeated lookups. The inflate methods build the hierarchy
 * from the layout resource and pass its root to bind. bind looks up each child in turn and creates
 * the object only when all three exist. Otherwise it throws, naming the first id that was not
 * found.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * The item list of one catalog, pulled down to read again; emptyView shows while it loads.
 */
public final class LocalDeye5406FragmentItemListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to FrameLayout, so a layout whose root is any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final View emptyView;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup succeeded; each
   * field is therefore non-null.
   */
  private LocalDeye5406FragmentItemListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView itemList, @NonNull View emptyView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.itemList = itemList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would then return the parent
    // instead of the layout's own root; attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_fragment_item_list, parent, false);
    if (attachToParent) {
      // parent may be null, but passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup just tried, so after a break it names the missing view;
    // the starting 0 is never reported because the first step overwrites it.
    int id = 0;
    missingId: {
      id = AppResources.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = AppResources.id.itemList;
      RecyclerView itemList = rootView.findViewById(id);
      if (itemList == null) {
        break missingId;
      }
      id = AppResources.id.emptyView;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      return new LocalDeye5406FragmentItemListBinding((FrameLayout) rootView, refreshLayout, itemList, emptyView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
