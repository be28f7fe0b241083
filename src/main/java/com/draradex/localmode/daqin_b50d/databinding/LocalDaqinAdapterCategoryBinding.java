/*
 * Binds a layout whose FrameLayout root holds a background view and a title text. bind looks up
 * both ids in order and throws, naming the id, as soon as one is absent; both inflate overloads go
 * through it.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * One category tab.
 */
public final class LocalDaqinAdapterCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView title;

  private LocalDaqinAdapterCategoryBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is built without parent layout parameters and attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_daqin_adapter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterCategoryBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.background;
      // background is typed as plain View, so any view type with this id passes.
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The cast requires the root to be a FrameLayout.
      return new LocalDaqinAdapterCategoryBinding((FrameLayout) rootView, background, title);
    }
    // Reached only by a break, at which point the id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
