/*
 * Wraps the main_layout layout with no child references and exposes only its LinearLayout root.
 * inflate builds the tree from R.layout.main_layout and passes the root to bind, which rejects
 * null and casts.
 */
package com.draradex.xiaomaizhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.xiaomaizhidian.R;

public final class MainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private MainLayoutBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root even when a parent
    // is supplied. Attaching, if asked for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Since no child is looked up, a null root would otherwise go unnoticed until the cast
    // produced a null binding root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainLayoutBinding((LinearLayout) rootView);
  }
}
