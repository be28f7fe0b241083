/*
 * Binds the item row, whose value area holds a spinner, a single text view and a recycler grid
 * side by side. bind looks up the title, loading view, value text, grid and arrow in that order.
 * It turns the loading view into its own nested binding and throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * One item row: title, then its value (spinner, one text or a grid of alarm codes) and the enter arrow.
 */
public final class LocalAfore1e20AdapterItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * Not a view but a nested binding over the included spinner layout; its view is reached with
   * getRoot().
   */
  @NonNull
  public final LocalAfore1e20LayoutLoadingBinding pbLoading;

  @NonNull
  public final TextView tvValue;

  /**
   * A RecyclerView despite the grid name; bind only finds it, and no adapter or layout manager is
   * set here.
   */
  @NonNull
  public final RecyclerView gvValues;

  @NonNull
  public final ImageView ivEnter;

  private LocalAfore1e20AdapterItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvItemTitle, @NonNull LocalAfore1e20LayoutLoadingBinding pbLoading, @NonNull TextView tvValue, @NonNull RecyclerView gvValues, @NonNull ImageView ivEnter) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.pbLoading = pbLoading;
    this.tvValue = tvValue;
    this.gvValues = gvValues;
    this.ivEnter = ivEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20AdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20AdapterItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_afore_1e20_adapter_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20AdapterItemListBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.tvItemTitle;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      // Looked up as a plain View because the included layout's root is handed to the nested
      // binding next.
      View pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      // The nested bind casts the root to ProgressBar, so an include whose root is another view
      // type throws ClassCastException here rather than the missing-id exception.
      LocalAfore1e20LayoutLoadingBinding binding_pbLoading = LocalAfore1e20LayoutLoadingBinding.bind(pbLoading);
      id = R.id.tvValue;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }
      id = R.id.gvValues;
      RecyclerView gvValues = rootView.findViewById(id);
      if (gvValues == null) {
        break missingId;
      }
      id = R.id.ivEnter;
      ImageView ivEnter = rootView.findViewById(id);
      if (ivEnter == null) {
        break missingId;
      }
      // Constructor arguments follow field order; the root itself must be a LinearLayout for the
      // cast to succeed.
      return new LocalAfore1e20AdapterItemListBinding((LinearLayout) rootView, tvItemTitle, binding_pbLoading, tvValue, gvValues, ivEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
