/*
 * Typed view references for one tab list item. inflate builds the item layout, and bind checks for
 * the icon and title children, throwing with the missing ID's name when one is absent. The item
 * container is the root view itself, not a looked-up child.
 */
package com.draradex.localmode.dy_5407_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_full.R;

public final class LocalDeye5407AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root for both.
   */
  @NonNull
  public final LinearLayout itemTabLayout;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitle;

  private LocalDeye5407AdapterTabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTabLayout, @NonNull ImageView tabIcon,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.itemTabLayout = itemTabLayout;
    this.tabIcon = tabIcon;
    this.tabTitle = tabTitle;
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
    // Inflated unattached so that bind gets the item root. Attaching is done with addView when
    // requested, which needs a non-null parent.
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
      // No lookup is needed for the container, so no id is set before this cast. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout itemTabLayout = (LinearLayout) rootView;

      id = R.id.ivTabIcon;
      ImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tabTitle = rootView.findViewById(id);
      if (tabTitle == null) {
        break missingId;
      }

      return new LocalDeye5407AdapterTabListBinding((LinearLayout) rootView, itemTabLayout, tabIcon,
          tabTitle);
    }
    // id holds the last ID looked up, which is the one whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
