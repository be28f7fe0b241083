/*
 * Binds one option of the choice dialog: bind finds the radio mark ImageView and the text view
 * under a LinearLayout root, and both inflate overloads pass through it. If either view is
 * missing, bind throws instead of returning a binding.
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
 * One option of the choice dialog: radio mark and text.
 */
public final class LocalDeye5406AdapterSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView radio;

  @NonNull
  public final TextView value;

  private LocalDeye5406AdapterSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView radio, @NonNull TextView value) {
    this.rootView = rootView;
    this.radio = radio;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent layout params apply, then attaches through addView only on
    // request; that path needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_adapter_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterSingleChoiceBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the ID of the first missing view, radio before
    // value.
    int id = 0;
    missingId: {
      id = AppResources.id.radio;
      ImageView radio = rootView.findViewById(id);
      if (radio == null) {
        break missingId;
      }
      id = AppResources.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }
      // A root other than a LinearLayout fails this cast with a ClassCastException.
      return new LocalDeye5406AdapterSingleChoiceBinding((LinearLayout) rootView, radio, value);
    }
    // Turns the ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
