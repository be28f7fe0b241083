/*
 * Binds a row of a radio image and a TextView under a LinearLayout root. The inflate overloads
 * build it and pass the root to bind. bind checks ivRadio and then tvValue, and returns the
 * binding only when both exist.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * One option of a single-choice dialog.
 */
public final class LocalDeye5406AdapterSingleChoiceBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final TextView tvValue;

  /**
   * Only bind calls this, after both views were found, so neither field is null.
   */
  private LocalDeye5406AdapterSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRadio, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivRadio = ivRadio;
    this.tvValue = tvValue;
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
    // The parent only supplies layout params here; attaching comes after, so bind gets the row
    // root and not the parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_adapter_single_choice, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterSingleChoiceBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so a break reports ivRadio if both views are missing.
    int id = 0;
    missingId: {
      id = AppResources.id.ivRadio;
      ImageView ivRadio = rootView.findViewById(id);
      if (ivRadio == null) {
        break missingId;
      }
      id = AppResources.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }
      return new LocalDeye5406AdapterSingleChoiceBinding((LinearLayout) rootView, ivRadio, tvValue);
    }
    // Only reached after a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
