/*
 * Binds one item row: inflate builds the layout and bind finds five views under a LinearLayout
 * root, two TextViews for title and value, a RecyclerView grid, a ProgressBar and an arrow
 * ImageView. All are stored in final public fields; if any is absent, bind throws with that view's
 * resource name, so a row binding is either complete or not created.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * One item: title, value or value grid, loading mark, arrow.
 */
public final class LocalDeye5406AdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView rightArrow;

  private LocalDeye5406AdapterItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView value, @NonNull RecyclerView gridView, @NonNull ProgressBar loading, @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.gridView = gridView;
    this.loading = loading;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the root take layout params from it without being added; the
    // explicit addView attaches it and requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding bind(@NonNull View rootView) {
    // Reassigned before each of the five lookups, so after a break it names the first missing
    // view; with loading and rightArrow both gone, the message names loading.
    int id = 0;
    missingId: {
      id = AppResources.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = AppResources.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }
      id = AppResources.id.gridView;
      RecyclerView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }
      id = AppResources.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      id = AppResources.id.rightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a different root type in the layout throws
      // ClassCastException here.
      return new LocalDeye5406AdapterItemListBinding((LinearLayout) rootView, title, value, gridView, loading, rightArrow);
    }
    // getResourceName gives the full package:type/name form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
