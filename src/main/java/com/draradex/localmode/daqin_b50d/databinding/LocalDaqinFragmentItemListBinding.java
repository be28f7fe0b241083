/*
 * Binds a list layout whose FrameLayout root holds a swipe-refresh container, a list and a
 * progress bar. bind finds the three views in order, and the first one missing makes it throw with
 * that id's resource name. Inflation always routes through bind and the private constructor.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * A category's items, with pull to refresh and the write spinner.
 */
public final class LocalDaqinFragmentItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingLayout;

  private LocalDaqinFragmentItemListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar loadingLayout) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters, but attaching waits for the flag; a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.local_daqin_fragment_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentItemListBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.swipeRefreshLayout;
      // findViewById matches views at any depth below the root, not only direct children.
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.loadingLayout;
      // A view with this id that is not a ProgressBar throws ClassCastException at this
      // assignment.
      ProgressBar loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Requires the root to be a FrameLayout, or the cast throws.
      return new LocalDaqinFragmentItemListBinding((FrameLayout) rootView, swipeRefreshLayout, recyclerView, loadingLayout);
    }
    // Reached only after a break, with the id of the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
