/*
 * Wraps a LinearLayout row that holds an indicator View and a title TextView. bind finds them by
 * the ids ivCatLine and tvCatName, whose names differ from the field names callers use.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * Binds local_dy_5411_adapter_catalog_list.xml: the views its callers use, looked up by id.
 */
public final class LocalDy5411AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final TextView tvTitle;

  private LocalDy5411AdapterCatalogListBinding(@NonNull LinearLayout rootView, @NonNull View indicator, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only gives the root matching layout params; attaching
    // is done by addView and requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterCatalogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Found under ivCatLine but typed as a plain View, so any view class under that id is
      // accepted.
      id = AppResources.id.ivCatLine;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // tvTitle comes from id tvCatName; renaming either id in the layout must be matched here, or
      // bind throws and names the id it could not find.
      id = AppResources.id.tvCatName;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LocalDy5411AdapterCatalogListBinding((LinearLayout) rootView, indicator, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

