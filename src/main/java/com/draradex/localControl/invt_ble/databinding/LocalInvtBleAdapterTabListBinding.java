/*
 * View binding for the tab-list row layout. inflate creates the row and hands its root to bind,
 * which looks up the icon and title views by id and keeps them in final fields for callers to use
 * directly.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localControl.invt_ble.AppResources;

/**
 * Binds local_invt_ble_adapter_tab_list.xml: the views its callers use, looked up by id.
 */
public final class LocalInvtBleAdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  private LocalInvtBleAdapterTabListBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is always inflated with attachToRoot false, because inflating with true would return
   * the parent instead of the row. When attaching is asked for, the row is added to the parent
   * afterwards, so bind still gets the row itself.
   */
  @NonNull
  public static LocalInvtBleAdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.local_invt_ble_adapter_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterTabListBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so when a lookup fails and the block is left, the exception
    // names that view. If ivTabIcon is found but tvTabTitle is not, the message ends with
    // tvTabTitle's resource name.
    int id;
    missingId: {
      id = AppResources.id.ivTabIcon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.tvTabTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new LocalInvtBleAdapterTabListBinding((LinearLayout) rootView, icon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

