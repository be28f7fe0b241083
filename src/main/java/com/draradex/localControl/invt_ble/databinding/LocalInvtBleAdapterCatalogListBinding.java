/*
 * View binding for one row of the catalog list: a line image and a name label inside a
 * RelativeLayout. inflate builds the row and hands its root to bind. bind checks that both
 * children exist and stores them. A missing child throws an exception naming its id.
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

public final class LocalInvtBleAdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView lineImage;

  @NonNull
  public final TextView catName;

  private LocalInvtBleAdapterCatalogListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView lineImage, @NonNull TextView catName) {
    this.rootView = rootView;
    this.container = container;
    this.lineImage = lineImage;
    this.catName = catName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so that inflate returns the row root rather than the parent.
    // It is attached afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleAdapterCatalogListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the child that is absent.
    missingId: {
      // The root view doubles as container; the cast throws ClassCastException if the row root is
      // not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = AppResources.id.ivCatLine;
      ImageView lineImage = rootView.findViewById(id);
      if (lineImage == null) {
        break missingId;
      }

      id = AppResources.id.tvCatName;
      TextView catName = rootView.findViewById(id);
      if (catName == null) {
        break missingId;
      }

      // Every required child was found, so the binding is built with all fields set.
      return new LocalInvtBleAdapterCatalogListBinding((RelativeLayout) rootView, container,
          lineImage, catName);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
