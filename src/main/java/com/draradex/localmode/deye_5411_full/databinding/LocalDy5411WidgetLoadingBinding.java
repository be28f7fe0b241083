/*
 * Binds the loading widget, whose root is a ProgressBar, so root and progressBar are the same
 * object and no children are searched. The item list binding reaches this class by calling bind on
 * its included pbLoading view.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 加载进度条 ViewBinding
 *
 */
public final class LocalDy5411WidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar root;

  @NonNull
  public final ProgressBar progressBar;

  private LocalDy5411WidgetLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar pbLoading) {
    this.root = rootView;
    this.progressBar = pbLoading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411WidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.local_dy_5411_widget_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411WidgetLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case checked, and the message is
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar fails this cast with ClassCastException, including when it
    // arrives from the item list binding's pbLoading lookup.
    ProgressBar pbLoading = (ProgressBar) rootView;

    return new LocalDy5411WidgetLoadingBinding((ProgressBar) rootView, pbLoading);
  }
}
