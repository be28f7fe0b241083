/*
 * Holds the back icon and title views of an included title bar. bind looks them up by the ivBack
 * and tvTitle ids, stores them as backIcon and titleText, and throws with the missing id's name
 * when either is absent.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

/**
 * The included title bar: back icon and title text.
 */
public final class LocalDeye5407LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleText;

  /**
   * The parameters keep the layout's id names while the fields use backIcon and titleText; bind is
   * the only caller.
   */
  private LocalDeye5407LayoutTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backIcon = ivBack;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new LocalDeye5407LayoutTitleBinding((LinearLayout) rootView, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
