/*
 * Binds the divider layout, whose root is the ImageView itself, so root and divider point to one
 * object and no child lookup is done. The input dialog binding also uses it as a nested binding by
 * calling bind on its included view.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 分割线 ViewBinding
 *
 */
public final class LocalDy5411LayoutDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView root;

  @NonNull
  public final ImageView divider;

  private LocalDy5411LayoutDividerBinding(@NonNull ImageView rootView,
      @NonNull ImageView ivDivider) {
    this.root = rootView;
    this.divider = ivDivider;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411LayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411LayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.local_dy_5411_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411LayoutDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only missing-view case, and the message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    ImageView ivDivider = (ImageView) rootView;

    return new LocalDy5411LayoutDividerBinding((ImageView) rootView, ivDivider);
  }
}
