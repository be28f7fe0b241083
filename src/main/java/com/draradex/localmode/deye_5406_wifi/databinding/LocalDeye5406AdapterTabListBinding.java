/*
 * Binds a row of an icon ImageView and a title TextView under a LinearLayout root. The inflate
 * methods create it and call bind. bind looks up ivIcon and then tvTitle, and throws with the
 * first missing id's name.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * One tab: icon and title.
 */
public final class LocalDeye5406AdapterTabListBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind after both lookups succeeded, so both fields are non-null.
   */
  private LocalDeye5406AdapterTabListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, because inflate would then return the parent; the parent only contributes
    // layout params.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_adapter_tab_list, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterTabListBinding bind(@NonNull View rootView) {
    // id holds the id being tried, so a failure names ivIcon when it is missing, and tvTitle
    // otherwise.
    int id = 0;
    missingId: {
      id = AppResources.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }
      id = AppResources.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      return new LocalDeye5406AdapterTabListBinding((LinearLayout) rootView, ivIcon, tvTitle);
    }
    // Only a break leads here; getResourceName gives the missing view's name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
