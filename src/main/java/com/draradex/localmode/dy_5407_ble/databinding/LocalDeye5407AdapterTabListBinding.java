/*
 * Binds one tab entry: an icon and a title inside a LinearLayout root. inflate builds the entry
 * and hands it to bind, which checks both children and returns an instance or throws naming the
 * first missing id. iconView comes from the ivTabIcon id and titleText from tvTabTitle.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view, exposed as a separate public field.
   */
  @NonNull
  public final LinearLayout itemTab;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  private LocalDeye5407AdapterTabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTab, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.itemTab = itemTab;
    this.iconView = ivTabIcon;
    this.titleText = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407AdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_deye_5407_adapter_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407AdapterTabListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root rather than looked up, so it can never be the missing view; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout itemTab = (LinearLayout) rootView;

      id = R.id.ivTabIcon;
      ImageView ivTabIcon = (ImageView) rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = (TextView) rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new LocalDeye5407AdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon,
          tvTabTitle);
    }
    // Reached only through a break, when id holds either ivTabIcon or tvTabTitle, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
