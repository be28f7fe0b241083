/*
 * Wraps an adapter row layout that has a LinearLayout root and a single TextView, tvValue, which
 * bind finds by id.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * Binds local_dy_5411_adapter_alarm_value.xml: the views its callers use, looked up by id.
 */
public final class LocalDy5411AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvValue;

  private LocalDy5411AdapterAlarmValueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only shapes the root's layout params; the later addView is the
    // only attach and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterAlarmValueBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labeled block has a single exit: a null tvValue breaks out and
    // leaves id set for the message below.
    missingId: {
      id = AppResources.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException before the binding exists.
      return new LocalDy5411AdapterAlarmValueBinding((LinearLayout) rootView, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

