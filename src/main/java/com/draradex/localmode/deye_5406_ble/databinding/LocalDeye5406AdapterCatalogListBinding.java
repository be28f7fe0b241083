/*
 * Binds one catalog entry of the strip: bind finds the name text and the bar view under a
 * LinearLayout root, and both inflate overloads lead into it. The bar is held as a plain View, so
 * any view type with that ID binds.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * One catalog of the strip: title and the bar under the selected one.
 */
public final class LocalDeye5406AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final View bar;

  private LocalDeye5406AdapterCatalogListBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull View bar) {
    this.rootView = rootView;
    this.name = name;
    this.bar = bar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false; attaching happens through addView below and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error after the block names the first missing view, name
    // before bar.
    int id = 0;
    missingId: {
      id = AppResources.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      id = AppResources.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new LocalDeye5406AdapterCatalogListBinding((LinearLayout) rootView, name, bar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
