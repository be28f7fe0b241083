/*
 * Holds typed references to the list screen's views: a RecyclerView, a SwipeRefreshLayout, a
 * loading container and a nested loading binding. inflate creates the tree from its layout, and
 * bind resolves each child by id in a fixed order. It stops at the first absent child with a
 * NullPointerException that names it. The pbLoading child is not stored as a raw view: it is
 * passed to LocalDy5411WidgetLoadingBinding.bind, so callers reach the progress bar through
 * loadingBinding.progressBar.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

public final class LocalDy5411FragmentItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding for the included loading widget, built from the view found under pbLoading.
   */
  @NonNull
  public final LocalDy5411WidgetLoadingBinding loadingBinding;

  private LocalDy5411FragmentItemListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView lvItemList, @NonNull RelativeLayout lyLoading,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalDy5411WidgetLoadingBinding pbLoading) {
    this.root = rootView;
    this.itemList = lvItemList;
    this.loadingLayout = lyLoading;
    this.refreshLayout = lyRefresh;
    this.loadingBinding = pbLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below so the view cannot be
    // added twice.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentItemListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block leaves id naming the view that was
    // not found.
    missingId: {
      id = AppResources.id.lvItemList;
      RecyclerView lvItemList = (RecyclerView) rootView.findViewById(id);
      if (lvItemList == null) {
        break missingId;
      }

      id = AppResources.id.lyLoading;
      RelativeLayout lyLoading = (RelativeLayout) rootView.findViewById(id);
      if (lyLoading == null) {
        break missingId;
      }

      id = AppResources.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = AppResources.id.pbLoading;
      // Looked up as a plain View because the nested bind casts it to ProgressBar itself.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // A pbLoading view of another type fails inside this call with ClassCastException, not with
      // the missing-view message.
      LocalDy5411WidgetLoadingBinding binding = LocalDy5411WidgetLoadingBinding.bind(pbLoading);

      return new LocalDy5411FragmentItemListBinding((RelativeLayout) rootView, lvItemList, lyLoading,
          lyRefresh, binding);
    }
    // Reached only through a break. For example, if lvItemList and lyLoading were found but
    // lyRefresh was not, id holds lyRefresh's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
