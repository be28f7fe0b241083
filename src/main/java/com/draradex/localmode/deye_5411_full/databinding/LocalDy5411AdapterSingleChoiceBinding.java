/*
 * Turns a single-choice row layout into a holder of its two views. inflate builds the row from the
 * layout resource and hands it to bind. bind looks up the radio image by the ivCheck id and the
 * text by the tvOption id, and throws as soon as either is absent. Callers keep the binding and
 * reach the row through getRoot and the two public fields.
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
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * Binds local_dy_5411_adapter_single_choice.xml: the views its callers use, looked up by id.
 */
public final class LocalDy5411AdapterSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the ivCheck id; the field name and the layout id differ.
   */
  @NonNull
  public final ImageView ivRadio;

  @NonNull
  public final TextView tvValue;

  private LocalDy5411AdapterSingleChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRadio, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivRadio = ivRadio;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDy5411AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; the view is added by
    // hand below only when asked. The one-argument overload passes null and false, so that row is
    // built with no parent and is never added.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_adapter_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterSingleChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the missing view's id in id
    // for the message below. Reaching the return means both views were found.
    missingId: {
      id = AppResources.id.ivCheck;
      ImageView ivRadio = rootView.findViewById(id);
      if (ivRadio == null) {
        break missingId;
      }

      id = AppResources.id.tvOption;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LocalDy5411AdapterSingleChoiceBinding((LinearLayout) rootView, ivRadio, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

