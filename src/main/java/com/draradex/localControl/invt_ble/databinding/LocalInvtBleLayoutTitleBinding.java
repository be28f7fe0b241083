/*
 * View binding for the title bar layout. bind looks up the back button, the title text and the
 * device name text by id and keeps them as final fields, and both inflate overloads create the bar
 * and pass its root to bind. The root here is a RelativeLayout, unlike the LinearLayout roots of
 * the list and page bindings.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localControl.invt_ble.AppResources;

/**
 * Binds local_invt_ble_layout_title.xml: the views its callers use, looked up by id.
 */
public final class LocalInvtBleLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bleName;

  private LocalInvtBleLayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull TextView bleName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.bleName = bleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added, so bind sees the bar's own root and not the parent.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleLayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is back button, title, device name. The first null ends binding, and
    // getResourceName turns the int id held at that moment into a readable name for the message.
    missingId: {
      id = AppResources.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tvBleName;
      TextView bleName = rootView.findViewById(id);
      if (bleName == null) {
        break missingId;
      }

      // The cast requires the bar's root to be a RelativeLayout.
      return new LocalInvtBleLayoutTitleBinding((RelativeLayout) rootView, backButton, titleText, bleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

