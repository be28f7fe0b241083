/*
 * Binds the device list screen: a swipe-to-refresh container, a RecyclerView and an included title
 * bar under a LinearLayout root. inflate builds the tree and passes it to bind, which checks each
 * required child and returns an instance or throws naming the first missing id. Several public
 * fields differ from their ids: deviceList comes from lvDeviceList, refreshLayout from lyRefresh
 * and titleBar from lyTitle.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private root view, not to a separate child.
   */
  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LocalDeye5407LayoutTitleBinding titleBar;

  private LocalDeye5407ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDevice, @NonNull RecyclerView lvDeviceList,
      @NonNull SwipeRefreshLayout lyRefresh, @NonNull LocalDeye5407LayoutTitleBinding lyTitle) {
    this.rootView = rootView;
    this.itemDevice = itemDevice;
    this.deviceList = lvDeviceList;
    this.refreshLayout = lyRefresh;
    this.titleBar = lyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_deye_5407_activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because itemDevice is the root itself; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemDevice = (LinearLayout) rootView;

      // Lookups run in this fixed order, so when several views are absent only the first one,
      // starting with lvDeviceList, is reported.
      id = R.id.lvDeviceList;
      RecyclerView lvDeviceList = (RecyclerView) rootView.findViewById(id);
      if (lvDeviceList == null) {
        break missingId;
      }

      id = R.id.lyRefresh;
      SwipeRefreshLayout lyRefresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (lyRefresh == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title binding is built from the found view and can throw its own missing-view error
      // for children inside the included layout.
      LocalDeye5407LayoutTitleBinding binding_lyTitle = LocalDeye5407LayoutTitleBinding.bind(lyTitle);

      return new LocalDeye5407ActivityDeviceListBinding((LinearLayout) rootView, itemDevice,
          lvDeviceList, lyRefresh, binding_lyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
