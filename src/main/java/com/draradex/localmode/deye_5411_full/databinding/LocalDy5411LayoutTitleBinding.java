/*
 * Binds a title bar with a back icon and two text views under a LinearLayout root. inflate builds
 * the tree and passes it to bind. bind looks up each child by id in order and throws a
 * NullPointerException naming the first one absent, so callers get either a full binding or an
 * exception.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 标题 ViewBinding
 *
 */
public final class LocalDy5411LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final TextView parentTitle;

  /**
   * Private, so every instance comes from bind after all three lookups have succeeded.
   */
  private LocalDy5411LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvChildTitle, @NonNull TextView tvParentTitle) {
    this.root = rootView;
    this.backIcon = ivBack;
    this.childTitle = tvChildTitle;
    this.parentTitle = tvParentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without the inflater attaching the view, and addView below
    // attaches it once if requested.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that was not found.
    // For example, if ivBack exists but tvChildTitle does not, the message names tvChildTitle.
    missingId: {
      id = AppResources.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.tvChildTitle;
      TextView tvChildTitle = (TextView) rootView.findViewById(id);
      if (tvChildTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvParentTitle;
      TextView tvParentTitle = (TextView) rootView.findViewById(id);
      if (tvParentTitle == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type raises ClassCastException only when every
      // child was found.
      return new LocalDy5411LayoutTitleBinding((LinearLayout) rootView, ivBack, tvChildTitle,
          tvParentTitle);
    }
    // getResourceName gives the readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
