/*
 * Wraps a loading view whose root is itself the ProgressBar, so binding needs only a null check
 * and a cast.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The included loading indicator: a progress bar with no children to bind.
 */
public final class LocalDeye5407WidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LocalDeye5407WidgetLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407WidgetLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before any binding is
    // built. A root that is not a ProgressBar throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LocalDeye5407WidgetLoadingBinding((ProgressBar) rootView);
  }
}
