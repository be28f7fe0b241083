/*
 * Gives typed access to the divider layout, whose root view is itself the only image view. Callers
 * either inflate the layout, optionally adding it to a parent, or bind a view that is already
 * inflated. Both paths end in bind, which stores the same view twice, once as root and once as
 * divider.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;

/**
 * A view binding class for the layout file {@code regerakit_layout_divider.xml}.
 *
 * @see #inflate(LayoutInflater)
 * @see #bind(View)
 */
public final class RegerakitLayoutDividerBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView root;

  @NonNull
  public final AppCompatImageView divider;

  private RegerakitLayoutDividerBinding(@NonNull AppCompatImageView root,
      @NonNull AppCompatImageView divider) {
    this.root = root;
    this.divider = divider;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return root;
  }

  @NonNull
  public static RegerakitLayoutDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegerakitLayoutDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params. The view is added to
    // the parent below only when that is requested.
    View root = inflater.inflate(RegeraKitResources.layout.regerakit_layout_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegerakitLayoutDividerBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException whose message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an AppCompatImageView.
    AppCompatImageView divider = (AppCompatImageView) rootView;

    return new RegerakitLayoutDividerBinding((AppCompatImageView) rootView, divider);
  }
}
