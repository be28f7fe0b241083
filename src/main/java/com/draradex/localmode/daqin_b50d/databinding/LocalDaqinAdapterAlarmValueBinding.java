/*
 * Binds a small layout whose FrameLayout root holds one text view; bind needs only that one id,
 * and both inflate overloads end in bind.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * One of an item's values.
 */
public final class LocalDaqinAdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView value;

  private LocalDaqinAdapterAlarmValueBinding(@NonNull FrameLayout rootView, @NonNull TextView value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; with attachToParent true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.local_daqin_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterAlarmValueBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.value;
      // findViewById searches the root and its descendants, so null here means the layout has no
      // view with this id.
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }
      // Fails with ClassCastException if the root is not a FrameLayout.
      return new LocalDaqinAdapterAlarmValueBinding((FrameLayout) rootView, value);
    }
    // Reached only by the break above, with the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
