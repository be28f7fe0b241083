/*
 * Wraps a LinearLayout row and exposes an arrow ImageView, a nested loading binding, a values
 * RecyclerView and two TextViews. bind looks them up in a fixed order under ids that partly differ
 * from the field names. It builds the loading binding from its view as soon as that view is found.
 */
package com.draradex.localmode.deye_5411_full.databinding;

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
import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * Binds local_dy_5411_adapter_item_list.xml: the views its callers use, looked up by id.
 */
public final class LocalDy5411AdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Built by LocalDy5411WidgetLoadingBinding.bind over the view with id pbLoading, not over this
   * row's root.
   */
  @NonNull
  public final LocalDy5411WidgetLoadingBinding layoutLoading;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private LocalDy5411AdapterItemListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull LocalDy5411WidgetLoadingBinding layoutLoading, @NonNull RecyclerView rvValues, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.layoutLoading = layoutLoading;
    this.rvValues = rvValues;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false lets the parent supply layout params without adding the root; addView below is
    // the only attach and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivArrow is read from id ivEnter, tvTitle from tvItemTitle and layoutLoading from
      // pbLoading; changing those ids in the layout means changing these lookups.
      id = AppResources.id.ivEnter;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResources.id.pbLoading;
      View layoutLoadingView = rootView.findViewById(id);
      if (layoutLoadingView == null) {
        break missingId;
      }
      // The nested bind runs before rvValues and the two TextViews are checked, so any failure
      // inside it comes first.
      LocalDy5411WidgetLoadingBinding layoutLoading = LocalDy5411WidgetLoadingBinding.bind(layoutLoadingView);

      id = AppResources.id.rvValues;
      RecyclerView rvValues = rootView.findViewById(id);
      if (rvValues == null) {
        break missingId;
      }

      id = AppResources.id.tvItemTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      return new LocalDy5411AdapterItemListBinding((LinearLayout) rootView, ivArrow, layoutLoading, rvValues, tvTitle, tvValue);
    }
    // id still holds the last id tried, so the message names the first of the five views that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

