/*
 * Gives the catalog-strip row's two views as typed fields. inflate creates the row from its layout
 * and hands the root to bind, which looks up the name text and then the line view, and either
 * builds the binding or throws, naming the first view it could not find.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * One catalog in the strip: its name over the selection line.
 */
public final class LocalAfore1e20AdapterCatalogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCatName;

  /**
   * Kept as a plain View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View ivCatLine;

  /**
   * The constructor is private and instances come only from bind, so every field is non-null.
   */
  private LocalAfore1e20AdapterCatalogListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCatName, @NonNull View ivCatLine) {
    this.rootView = rootView;
    this.tvCatName = tvCatName;
    this.ivCatLine = ivCatLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps the parent's layout params while
    // letting the caller choose attachment; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.local_afore_1e20_adapter_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20AdapterCatalogListBinding bind(@NonNull View rootView) {
    int id = 0;
    // Lookups run in declaration order and stop at the first miss. For example, with tvCatName
    // present but ivCatLine absent, id is left at R.id.ivCatLine and that name goes into the
    // message.
    missingId: {
      id = R.id.tvCatName;
      TextView tvCatName = rootView.findViewById(id);
      if (tvCatName == null) {
        break missingId;
      }
      id = R.id.ivCatLine;
      View ivCatLine = rootView.findViewById(id);
      if (ivCatLine == null) {
        break missingId;
      }
      return new LocalAfore1e20AdapterCatalogListBinding((LinearLayout) rootView, tvCatName, ivCatLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
