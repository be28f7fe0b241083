/*
 * Wraps a layout made of a single ProgressBar with no children to look up, so bind just casts the
 * root.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * The spinner an item shows while it is read.
 */
public final class LocalDeye5406LayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LocalDeye5406LayoutLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false gives the root its layout params from that parent;
    // attaching happens only when asked, and then the parent must be non-null.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406LayoutLoadingBinding bind(@NonNull View rootView) {
    // No missing-view check is needed because there is no child to find; a root that is not a
    // ProgressBar fails with ClassCastException.
    return new LocalDeye5406LayoutLoadingBinding((ProgressBar) rootView);
  }
}
