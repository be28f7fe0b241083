/*
 * Binds an item row: title and value TextViews, a RecyclerView for values, an indicator image and
 * a nested loading layout, all under a LinearLayout root. The inflate methods build the hierarchy
 * and call bind. bind checks the five ids in order and stops at the first one missing. It wraps
 * the loading view in its own binding class before creating the object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * One item: title, value (or list of values), the arrow of a settable item, its spinner.
 */
public final class LocalDeye5406AdapterItemListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final ImageView clickIndicator;

  /**
   * Holds the loading layout's binding object, not the view; the view itself is reached through
   * that binding's getRoot.
   */
  @NonNull
  public final LocalDeye5406LayoutLoadingBinding layoutLoading;

  /**
   * Only bind calls this, after all five lookups succeeded, so no field is null.
   */
  private LocalDeye5406AdapterItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull RecyclerView rvValues, @NonNull ImageView clickIndicator, @NonNull LocalDeye5406LayoutLoadingBinding layoutLoading) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.rvValues = rvValues;
    this.clickIndicator = clickIndicator;
    this.layoutLoading = layoutLoading;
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
    // attachToRoot is false so that bind gets the row root; passing true would return the parent
    // instead.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_adapter_item_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterItemListBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception names the first missing view in the order
    // tvTitle, tvValue, rvValues, clickIndicator, layoutLoading.
    int id = 0;
    missingId: {
      id = AppResources.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = AppResources.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }
      id = AppResources.id.rvValues;
      RecyclerView rvValues = rootView.findViewById(id);
      if (rvValues == null) {
        break missingId;
      }
      id = AppResources.id.clickIndicator;
      ImageView clickIndicator = rootView.findViewById(id);
      if (clickIndicator == null) {
        break missingId;
      }
      id = AppResources.id.layoutLoading;
      // Looked up as a plain View; only the nested binding built from it is stored.
      View layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }
      // Runs only after every id check passed, so the nested binding is created only when the row
      // itself is complete.
      LocalDeye5406LayoutLoadingBinding binding_layoutLoading = LocalDeye5406LayoutLoadingBinding.bind(layoutLoading);
      return new LocalDeye5406AdapterItemListBinding((LinearLayout) rootView, tvTitle, tvValue, rvValues, clickIndicator, binding_layoutLoading);
    }
    // Reached only through a break; the id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
