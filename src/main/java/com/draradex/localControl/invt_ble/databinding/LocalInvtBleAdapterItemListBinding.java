/*
 * View binding for one row of the item list: an enter icon, title and value labels, and a nested
 * loading widget. inflate builds the row and hands its root to bind. bind looks up the views in a
 * fixed order and wraps the loading view in its own binding. It stops with an exception naming the
 * first id it cannot find.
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

public final class LocalInvtBleAdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView enterIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LocalInvtBleWidgetLoadingBinding loadingBinding;

  /**
   * The parameter order differs from the field order: icon, then loading binding, then title and
   * value. bind passes them in this order.
   */
  private LocalInvtBleAdapterItemListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView enterIcon, @NonNull LocalInvtBleWidgetLoadingBinding loadingBinding,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.enterIcon = enterIcon;
    this.titleText = titleText;
    this.valueText = valueText;
    this.loadingBinding = loadingBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that inflate returns its own root. It is attached by hand
    // only when requested, and parent must then be non-null.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterItemListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves the id of the missing view for the
    // message.
    missingId: {
      id = AppResources.id.ivEnter;
      ImageView enterIcon = rootView.findViewById(id);
      if (enterIcon == null) {
        break missingId;
      }

      id = AppResources.id.pbLoading;
      View loadingBinding = rootView.findViewById(id);
      if (loadingBinding == null) {
        break missingId;
      }
      // Wrapping the loading view gives access to its children through loadingBinding.
      LocalInvtBleWidgetLoadingBinding localInvtBleWidgetLoadingBinding = LocalInvtBleWidgetLoadingBinding.bind(loadingBinding);

      id = AppResources.id.tvItemTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tvValue;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the row root is another type.
      return new LocalInvtBleAdapterItemListBinding((LinearLayout) rootView, enterIcon,
          localInvtBleWidgetLoadingBinding, titleText, valueText);
    }
    // The numeric id is resolved to a resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
