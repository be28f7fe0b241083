/*
 * Binds the device list layout: an included title section wrapped in its own binding, a
 * swipe-refresh container and a list. Inflation passes the root to bind, which finds the children
 * in order and stops with an exception naming the first absent id. The private constructor leaves
 * bind as the only way in.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * The BLE device list: title and the pull-to-scan list.
 */
public final class LocalDaqinActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDaqinLayoutTitleBinding layoutTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevice;

  private LocalDaqinActivityDeviceListBinding(@NonNull LinearLayout rootView, @NonNull LocalDaqinLayoutTitleBinding layoutTitle, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_daqin_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityDeviceListBinding bind(@NonNull View rootView) {
    int id = 0;
    // A break out of this labeled block skips the return and falls through to the throw, with the
    // failing id already stored.
    missingId: {
      id = R.id.layoutTitle;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The title binding is built from the found child, not the root, and before the next
      // lookups, so a failure inside the included layout is raised before later ids are checked.
      LocalDaqinLayoutTitleBinding binding_layoutTitle = LocalDaqinLayoutTitleBinding.bind(layoutTitle);
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.rvDevice;
      RecyclerView rvDevice = rootView.findViewById(id);
      if (rvDevice == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LocalDaqinActivityDeviceListBinding((LinearLayout) rootView, binding_layoutTitle, refreshLayout, rvDevice);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
