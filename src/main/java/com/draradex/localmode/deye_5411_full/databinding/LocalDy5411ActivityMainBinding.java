/*
 * Inflates or binds a RelativeLayout-rooted screen and exposes the ImageView ivBack, the TextView
 * tvTitle and the RecyclerView rvTab. Both inflate overloads go through bind, which checks the
 * three ids in order and throws a NullPointerException naming the first one that is missing.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * Binds local_dy_5411_activity_main.xml: the views its callers use, looked up by id.
 */
public final class LocalDy5411ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvTab;

  private LocalDy5411ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params because attach is false; addView attaches the root
    // afterwards when asked, and then the parent must be non-null.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411ActivityMainBinding bind(@NonNull View rootView) {
    // No initial value is needed, since the throw is reachable only through a break that follows
    // an assignment to id.
    int id;
    missingId: {
      id = AppResources.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.rvTab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a RelativeLayout, even
      // when all three children exist.
      return new LocalDy5411ActivityMainBinding((RelativeLayout) rootView, ivBack, tvTitle, rvTab);
    }
    // getResourceName turns the last assigned id into its full resource name, which ends in
    // id/rvTab in the rvTab case, so the message names the view at fault.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

