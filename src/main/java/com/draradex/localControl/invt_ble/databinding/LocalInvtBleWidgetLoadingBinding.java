/*
 * View binding for a layout whose root is itself a ProgressBar. There are no child views to find,
 * so bind only casts the root, and inflate passes it a freshly inflated one.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localControl.invt_ble.AppResources;

/**
 * Binds local_invt_ble_widget_loading.xml: the views its callers use, looked up by id.
 */
public final class LocalInvtBleWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LocalInvtBleWidgetLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the ProgressBar rather than the
    // parent.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleWidgetLoadingBinding bind(@NonNull View rootView) {
    // No id lookup happens here, so a wrong layout fails with a ClassCastException instead of the
    // missing-view exception the other bindings throw.
    return new LocalInvtBleWidgetLoadingBinding((ProgressBar) rootView);
  }
}
