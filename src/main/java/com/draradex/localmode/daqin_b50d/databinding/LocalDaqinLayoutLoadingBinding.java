/*
 * Wraps the inflated loading layout, whose root view is itself the ProgressBar, so the binding
 * holds no child views. Both inflate overloads end in bind, which only checks for null and casts
 * the root.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * A row's loading spinner.
 */
public final class LocalDaqinLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private LocalDaqinLayoutLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent can still supply layout params, then adds the
    // view itself only when asked; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.local_daqin_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinLayoutLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LocalDaqinLayoutLoadingBinding((ProgressBar) rootView);
  }
}
