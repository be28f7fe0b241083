/*
 * Wraps the alarm-code row layout so callers reach its text view as a field instead of looking it
 * up. Both inflate overloads end in bind, which checks that the view exists and fails at once when
 * the layout and this class disagree.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * One alarm code in an item's grid.
 */
public final class LocalAfore1e20AdapterAlarmValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarm;

  private LocalAfore1e20AdapterAlarmValueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAlarm) {
    this.rootView = rootView;
    this.tvAlarm = tvAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20AdapterAlarmValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent still supplies layout params, then attaches by
    // hand; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.local_afore_1e20_adapter_alarm_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20AdapterAlarmValueBinding bind(@NonNull View rootView) {
    // id holds the last looked-up resource so the exception below can name the view that was not
    // found.
    int id = 0;
    missingId: {
      id = R.id.tvAlarm;
      TextView tvAlarm = rootView.findViewById(id);
      if (tvAlarm == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LocalAfore1e20AdapterAlarmValueBinding((LinearLayout) rootView, tvAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
