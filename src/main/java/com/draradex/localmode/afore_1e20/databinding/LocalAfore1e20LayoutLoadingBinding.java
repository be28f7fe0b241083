/*
 * Binds the loading layout, whose root is itself the ProgressBar, so the binding has no child
 * fields and getRoot returns the spinner.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * The spinner an item row shows while its value is read.
 */
public final class LocalAfore1e20LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LocalAfore1e20LayoutLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_afore_1e20_layout_loading, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20LayoutLoadingBinding bind(@NonNull View rootView) {
    // No id lookup: the root is cast straight to ProgressBar, so a layout with another root type
    // throws ClassCastException, not the missing-view NullPointerException. The item row binding
    // reaches this through its included view.
    return new LocalAfore1e20LayoutLoadingBinding((ProgressBar) rootView);
  }
}
