/*
 * Binds one cell of an item's value grid: a LinearLayout root holding a single TextView, found by
 * bind and kept in the public alarm field. inflate always ends in bind, so a layout without that
 * view fails at inflation time.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * One value of an item's value grid.
 */
public final class LocalDeye5406AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarm;

  private LocalDeye5406AdapterAlarmValueBinding(@NonNull LinearLayout rootView, @NonNull TextView alarm) {
    this.rootView = rootView;
    this.alarm = alarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the view only on
    // request; that path needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterAlarmValueBinding bind(@NonNull View rootView) {
    // If the lookup fails, id still holds the alarm view's ID, which the exception below turns
    // into a resource name.
    int id = 0;
    missingId: {
      id = AppResources.id.alarm;
      TextView alarm = rootView.findViewById(id);
      if (alarm == null) {
        break missingId;
      }
      return new LocalDeye5406AdapterAlarmValueBinding((LinearLayout) rootView, alarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
