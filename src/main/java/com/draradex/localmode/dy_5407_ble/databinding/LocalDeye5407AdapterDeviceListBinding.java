/*
 * Binds one row of the device list: a loading indicator wrapped in its own binding, plus address
 * and name text views. The inflate methods build the row and call bind, which resolves the three
 * children in order and returns an instance or throws naming the first missing id. Fields differ
 * from their ids: loadingBinding comes from pbLoading, addressText from tvDevAddress and nameText
 * from tvDevName.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407AdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDeye5407WidgetLoadingBinding loadingBinding;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView nameText;

  private LocalDeye5407AdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDeye5407WidgetLoadingBinding pbLoading, @NonNull TextView tvDevAddress,
      @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.loadingBinding = pbLoading;
    this.addressText = tvDevAddress;
    this.nameText = tvDevName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row the parent's layout parameters;
    // attachToParent true also calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.local_deye_5407_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407AdapterDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pbLoading;
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The nested binding is built at once, so a fault inside the loading layout surfaces from
      // its own bind before the text views are checked.
      LocalDeye5407WidgetLoadingBinding binding_pbLoading = LocalDeye5407WidgetLoadingBinding.bind(pbLoading);

      id = R.id.tvDevAddress;
      TextView tvDevAddress = (TextView) rootView.findViewById(id);
      if (tvDevAddress == null) {
        break missingId;
      }

      id = R.id.tvDevName;
      TextView tvDevName = (TextView) rootView.findViewById(id);
      if (tvDevName == null) {
        break missingId;
      }

      // Requires the row's root to be a LinearLayout, or the cast throws ClassCastException.
      return new LocalDeye5407AdapterDeviceListBinding((LinearLayout) rootView, binding_pbLoading,
          tvDevAddress, tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
