/*
 * Binds the device row layout: two text views plus an included section wrapped in a loading
 * binding. bind fetches the name, the address and the included view, then builds the nested
 * binding from that view. The first missing id ends in a NullPointerException carrying its
 * resource name.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * One found BLE device: name, address, selected mark.
 */
public final class LocalDaqinAdapterDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LocalDaqinLayoutLoadingBinding layoutSelected;

  private LocalDaqinAdapterDeviceListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvAddress, @NonNull LocalDaqinLayoutLoadingBinding layoutSelected) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
    this.layoutSelected = layoutSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes the root's layout parameters without being attached to; attachToParent
    // true then requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_adapter_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterDeviceListBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each id is set before its lookup so a break leaves the failing one for the message.
    missingId: {
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }
      id = R.id.layoutSelected;
      View layoutSelected = rootView.findViewById(id);
      if (layoutSelected == null) {
        break missingId;
      }
      // Built last, after both text views were found, from the included view itself rather than
      // from the row's root.
      LocalDaqinLayoutLoadingBinding binding_layoutSelected = LocalDaqinLayoutLoadingBinding.bind(layoutSelected);
      // Requires the row root to be a LinearLayout; otherwise the cast throws.
      return new LocalDaqinAdapterDeviceListBinding((LinearLayout) rootView, tvName, tvAddress, binding_layoutSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
