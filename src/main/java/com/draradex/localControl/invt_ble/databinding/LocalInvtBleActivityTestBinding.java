/*
 * View binding for the test screen, which holds three buttons and a serial number input inside a
 * scroll view. inflate builds the layout and hands its root to bind. bind looks up the four
 * children by id in order and gives them to the private constructor. Binding throws an exception
 * naming the first id that cannot be found.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.AppResources;

public final class LocalInvtBleActivityTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button autoButton;

  @NonNull
  public final Button changeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText snInput;

  /**
   * Reached only from bind after all four lookups succeed, so no field is left null.
   */
  private LocalInvtBleActivityTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button autoButton, @NonNull Button changeButton, @NonNull Button confirmButton,
      @NonNull EditText snInput) {
    this.rootView = rootView;
    this.autoButton = autoButton;
    this.changeButton = changeButton;
    this.confirmButton = confirmButton;
    this.snInput = snInput;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout root. It is attached by
    // hand below.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_activity_test, parent, false);
    // parent must not be null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving the block early keeps the id that failed for
    // the message.
    missingId: {
      id = AppResources.id.btnAuto;
      Button autoButton = rootView.findViewById(id);
      if (autoButton == null) {
        break missingId;
      }

      id = AppResources.id.btnChange;
      Button changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = AppResources.id.btnConfirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = AppResources.id.etSN;
      EditText snInput = rootView.findViewById(id);
      if (snInput == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a layout with a different root type fails with
      // ClassCastException.
      return new LocalInvtBleActivityTestBinding((NestedScrollView) rootView, autoButton,
          changeButton, confirmButton, snInput);
    }
    // The id is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
