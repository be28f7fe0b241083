/*
 * View binding for one row of the device list: name and address labels and a nested loading
 * widget. inflate builds the row and hands its root to bind. bind finds the loading view first and
 * wraps it in LocalInvtBleWidgetLoadingBinding, then finds the two labels. A missing view throws
 * an exception naming its id.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.AppResources;

public final class LocalInvtBleAdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LocalInvtBleWidgetLoadingBinding loadingBinding;

  /**
   * The parameter order differs from the field order: loading binding first, then address and
   * name. Callers must pass them in this order.
   */
  private LocalInvtBleAdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalInvtBleWidgetLoadingBinding loadingBinding,
      @NonNull TextView addressText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.nameText = nameText;
    this.loadingBinding = loadingBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row root itself. The row is added to parent
    // by hand, which requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block reports the id that failed.
    missingId: {
      id = AppResources.id.pbLoading;
      View loadingBinding = rootView.findViewById(id);
      if (loadingBinding == null) {
        break missingId;
      }
      // The nested loading widget gets its own binding, so its inner views are reached through
      // loadingBinding.
      LocalInvtBleWidgetLoadingBinding localInvtBleWidgetLoadingBinding = LocalInvtBleWidgetLoadingBinding.bind(loadingBinding);

      id = AppResources.id.tvDevAddress;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = AppResources.id.tvDevName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new LocalInvtBleAdapterDeviceListBinding((LinearLayout) rootView,
          localInvtBleWidgetLoadingBinding, addressText, nameText);
    }
    // The id is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
