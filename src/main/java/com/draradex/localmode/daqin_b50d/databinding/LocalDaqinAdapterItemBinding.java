/*
 * Binds one row layout with a container, title, single-value text, arrow image, an included
 * loading section and a value grid. bind checks all six ids in a fixed order, building the loading
 * binding from its included view partway through, and stops with an exception at the first absent
 * id. The single text and the grid must both exist in the layout, since bind requires every view
 * whichever one the row shows.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * One item: title, value (or values), arrow, loading spinner.
 */
public final class LocalDaqinAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView singleValue;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LocalDaqinLayoutLoadingBinding loading;

  @NonNull
  public final RecyclerView valueGrid;

  private LocalDaqinAdapterItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView singleValue, @NonNull ImageView arrow, @NonNull LocalDaqinLayoutLoadingBinding loading, @NonNull RecyclerView valueGrid) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.singleValue = singleValue;
    this.arrow = arrow;
    this.loading = loading;
    this.valueGrid = valueGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.local_daqin_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinAdapterItemBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // findViewById ignores visibility, so views hidden with GONE still satisfy these checks.
      id = R.id.container;
      // container is a LinearLayout child found by id, distinct from the root passed in.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.singleValue;
      TextView singleValue = rootView.findViewById(id);
      if (singleValue == null) {
        break missingId;
      }
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }
      id = R.id.loading;
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // Built before valueGrid is looked up, so a fault within the included view surfaces ahead of
      // a missing grid.
      LocalDaqinLayoutLoadingBinding binding_loading = LocalDaqinLayoutLoadingBinding.bind(loading);
      id = R.id.valueGrid;
      RecyclerView valueGrid = rootView.findViewById(id);
      if (valueGrid == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LocalDaqinAdapterItemBinding((LinearLayout) rootView, container, title, singleValue, arrow, binding_loading, valueGrid);
    }
    // Only a break gets here, with the id of the failed lookup still stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
