/*
 * Binds the device list screen: inflate builds the layout and passes it to bind, which finds the
 * back icon, title, swipe-refresh container and RecyclerView under a LinearLayout root. Each is
 * kept in a final public field; if any is absent, binding fails with an exception naming it rather
 * than returning a partial binding.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * The 5406 BLE device list: title bar and the pull-to-scan list.
 */
public final class LocalDeye5406ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView deviceList;

  private LocalDeye5406ActivityDeviceListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.refreshLayout = refreshLayout;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; the view is attached by
    // the addView below, which throws on a null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break out of the labeled block leaves id pointing
    // at the first missing view; checks run in field order, so with both refreshLayout and
    // deviceList absent the message names refreshLayout.
    int id = 0;
    missingId: {
      id = AppResources.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = AppResources.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = AppResources.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = AppResources.id.deviceList;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new LocalDeye5406ActivityDeviceListBinding((LinearLayout) rootView, ivBack, tvTitle, refreshLayout, deviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
