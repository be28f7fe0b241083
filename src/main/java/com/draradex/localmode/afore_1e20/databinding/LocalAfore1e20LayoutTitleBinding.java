/*
 * Binds the title bar layout: back image, main title and subtitle text. bind finds the three views
 * in the order ivBack, tvParentTitle, tvChildTitle and builds the binding, or throws
 * NullPointerException naming the first missing one. Click handling and text are left to the
 * caller.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * The 1E20 title bar: back button, title and subtitle (the device SN).
 */
public final class LocalAfore1e20LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view; the binding attaches no click listener.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvParentTitle;

  @NonNull
  public final TextView tvChildTitle;

  private LocalAfore1e20LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvParentTitle, @NonNull TextView tvChildTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvParentTitle = tvParentTitle;
    this.tvChildTitle = tvChildTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment happens below with addView when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.local_afore_1e20_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20LayoutTitleBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvParentTitle;
      TextView tvParentTitle = rootView.findViewById(id);
      if (tvParentTitle == null) {
        break missingId;
      }
      id = R.id.tvChildTitle;
      TextView tvChildTitle = rootView.findViewById(id);
      if (tvChildTitle == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here.
      return new LocalAfore1e20LayoutTitleBinding((LinearLayout) rootView, ivBack, tvParentTitle, tvChildTitle);
    }
    // The message names the resource. For example, a layout without tvChildTitle yields the full
    // name of that id once the two earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
