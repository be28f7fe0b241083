/*
 * View binding for one row of a single-choice list: a check icon and an option label in a
 * LinearLayout. inflate builds the row and hands its root to bind. bind finds both children by id
 * and stores them. A missing child throws an exception that names its id.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.AppResources;

public final class LocalInvtBleAdapterSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView optionText;

  /**
   * Only bind calls this, after both views are found, so neither field is null.
   */
  private LocalInvtBleAdapterSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextView optionText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that inflate returns the row root rather than the parent. It
    // is attached below only when requested.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_adapter_single_choice, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so an early break reports the view that was missing.
    missingId: {
      id = AppResources.id.ivCheck;
      ImageView checkIcon = rootView.findViewById(id);
      if (checkIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvOption;
      TextView optionText = rootView.findViewById(id);
      if (optionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new LocalInvtBleAdapterSingleChoiceBinding((LinearLayout) rootView, checkIcon,
          optionText);
    }
    // The failing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
