/*
 * Binds one row of the device list: inflate builds it and bind finds the device name, device
 * address and selection marker under a LinearLayout root. The three views sit in final public
 * fields for callers to fill; any missing one makes bind throw with its resource name instead of
 * returning.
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
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * One row of the 5406 BLE device list: name, address and the selected marker.
 */
public final class LocalDeye5406AdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceAddress;

  @NonNull
  public final ImageView selectStatus;

  private LocalDeye5406AdapterDeviceListBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName, @NonNull TextView deviceAddress, @NonNull ImageView selectStatus) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceAddress = deviceAddress;
    this.selectStatus = selectStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the row when asked, and
    // throws with a null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterDeviceListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after an early break it identifies the first absent view,
    // checked in the order deviceName, deviceAddress, selectStatus.
    int id = 0;
    missingId: {
      id = AppResources.id.deviceName;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }
      id = AppResources.id.deviceAddress;
      TextView deviceAddress = rootView.findViewById(id);
      if (deviceAddress == null) {
        break missingId;
      }
      id = AppResources.id.selectStatus;
      ImageView selectStatus = rootView.findViewById(id);
      if (selectStatus == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new LocalDeye5406AdapterDeviceListBinding((LinearLayout) rootView, deviceName, deviceAddress, selectStatus);
    }
    // Converts the ID to its full resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
