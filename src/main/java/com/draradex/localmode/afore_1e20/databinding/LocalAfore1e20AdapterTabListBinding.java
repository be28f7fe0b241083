/*
 * Binds the tab row to its icon and title views. Both inflate overloads reach bind, which requires
 * each view by id, icon first and then title. It throws NullPointerException with the resource
 * name of the first one absent, and the root must be a LinearLayout.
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
 * One tab: icon over title.
 */
public final class LocalAfore1e20AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Private, so bind is the only way to build one and both fields are checked non-null.
   */
  private LocalAfore1e20AdapterTabListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon, @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20AdapterTabListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_afore_1e20_adapter_tab_list, parent, false);
    // Runs only when asked; a null parent with attachToParent true fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20AdapterTabListBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.ivTabIcon;
      ImageView ivTabIcon = rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }
      id = R.id.tvTabTitle;
      TextView tvTabTitle = rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }
      return new LocalAfore1e20AdapterTabListBinding((LinearLayout) rootView, ivTabIcon, tvTabTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
