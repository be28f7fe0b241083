/*
 * Wraps an already-inflated debug title bar. bind looks up the back icon, title and device-name
 * views by id, in that order, and returns them with the root cast to LinearLayout. There is no
 * inflate here, so callers pass a view they inflated or included themselves. The lookups stop at
 * the first missing view and throw with that id's resource name.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * The title bar of the debug screen: back icon, title and the connected device's name.
 */
public final class LocalDy5411LayoutDebugTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDeviceName;

  private LocalDy5411LayoutDebugTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull TextView tvDeviceName) {
    this.root = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411LayoutDebugTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. For
    // example, a layout lacking tvTitle reports tvTitle even if tvDeviceName is also absent.
    missingId: {
      id = AppResources.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvDeviceName;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new LocalDy5411LayoutDebugTitleBinding((LinearLayout) rootView, ivBack, tvTitle, tvDeviceName);
    }
    // getResourceName turns the int id into its package:type/name form for the message; it throws
    // Resources.NotFoundException if the root's resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
