/*
 * Inflates or wraps a layout whose root is a SwipeRefreshLayout, and returns typed references to
 * that root, its item RecyclerView and its ProgressBar. Both inflate overloads end in bind, which
 * is the only place views are looked up. A caller can therefore also call bind directly on a root
 * that is already inflated.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * One catalog's items, pulled down to read them again.
 */
public final class LocalDeye5406FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root twice; refreshing through
   * this field acts on the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final ProgressBar loadingView;

  private LocalDeye5406FragmentItemListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvItems, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvItems = rvItems;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; attaching is
    // done by hand below, and in that case parent must be non-null.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406FragmentItemListBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing and
    // the message below reports it; rvItems is checked before loadingView.
    missingId: {
      id = AppResources.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }
      id = AppResources.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      return new LocalDeye5406FragmentItemListBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, rvItems, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
