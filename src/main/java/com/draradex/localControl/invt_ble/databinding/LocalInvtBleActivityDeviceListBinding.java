/*
 * View binding for the device list screen. inflate builds the layout and hands its root to bind.
 * bind looks up each required child by id, wraps the title view in its own binding, and passes
 * everything to the private constructor. If a required view is missing, binding stops with an
 * exception that names its id.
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

public final class LocalInvtBleActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LocalInvtBleLayoutTitleBinding titleBinding;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is
   * null.
   */
  private LocalInvtBleActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView deviceList,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LocalInvtBleLayoutTitleBinding titleBinding) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.deviceList = deviceList;
    this.refreshLayout = refreshLayout;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent. The root is then added by hand below.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_activity_device_list, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. Breaking out of this block therefore leaves the id of
    // the view that was not found, for the message below.
    missingId: {
      // The inflated root itself serves as rootLayout, so this cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = AppResources.id.lvDeviceList;
      RecyclerView deviceList = rootView.findViewById(id);
      if (deviceList == null) {
        break missingId;
      }

      id = AppResources.id.lyRefresh;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = AppResources.id.lyTitle;
      View titleBinding = rootView.findViewById(id);
      if (titleBinding == null) {
        break missingId;
      }
      // The title view is passed to LocalInvtBleLayoutTitleBinding.bind, so its children are
      // reached through titleBinding rather than through fields here.
      LocalInvtBleLayoutTitleBinding localInvtBleLayoutTitleBinding = LocalInvtBleLayoutTitleBinding.bind(titleBinding);

      return new LocalInvtBleActivityDeviceListBinding((LinearLayout) rootView, rootLayout,
          deviceList, refreshLayout, localInvtBleLayoutTitleBinding);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
