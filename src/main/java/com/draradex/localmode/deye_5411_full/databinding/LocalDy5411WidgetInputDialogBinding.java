/*
 * Binds a dialog that takes a text value: an EditText, a title, confirm and cancel texts and a
 * divider, all under a RelativeLayout root. inflate builds the tree, and bind resolves the
 * children by id in order. bind throws a NullPointerException naming the first child that is
 * absent. The divider is an included layout, so the view found under ivDivider is passed to
 * LocalDy5411LayoutDividerBinding.bind and stored as that nested binding.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 输入文本的对话框 ViewBinding
 *
 */
public final class LocalDy5411WidgetInputDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EditText input;

  /**
   * Nested binding: divider.divider and divider.getRoot() both return the ImageView found under
   * ivDivider.
   */
  @NonNull
  public final LocalDy5411LayoutDividerBinding divider;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView itemTitle;

  private LocalDy5411WidgetInputDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etValue, @NonNull LocalDy5411LayoutDividerBinding ivDivider,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
    this.root = rootView;
    this.input = etValue;
    this.divider = ivDivider;
    this.cancelText = tvCancel;
    this.confirmText = tvConfirm;
    this.itemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411WidgetInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the addView below attaches the view once when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_widget_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411WidgetInputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.etValue;
      EditText etValue = (EditText) rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = AppResources.id.ivDivider;
      // Kept as a plain View because the nested bind casts it to ImageView.
      View ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a divider of the wrong type throws
      // ClassCastException even if tvCancel or later views are missing.
      LocalDy5411LayoutDividerBinding binding = LocalDy5411LayoutDividerBinding.bind(ivDivider);

      id = AppResources.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvConfirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = AppResources.id.tvItemTitle;
      TextView tvItemTitle = (TextView) rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new LocalDy5411WidgetInputDialogBinding((RelativeLayout) rootView, etValue, binding,
          tvCancel, tvConfirm, tvItemTitle);
    }
    // Reached only by a break, with id set to the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
