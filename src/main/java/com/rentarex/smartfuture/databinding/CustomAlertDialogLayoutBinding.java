/*
 * Binds the custom alert dialog layout's title, message, content area, divider and two buttons to
 * typed fields. inflate creates the tree and bind resolves each child by id, in declaration order.
 * bind throws as soon as a child is missing, so every field of a returned binding is non-null. The
 * layout's root must be a LinearLayout.
 */
package com.rentarex.smartfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.rentarex.smartfuture.AppResources;

public final class CustomAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SubButton btnNegative;

  @NonNull
  public final SubButton btnPositive;

  /**
   * Typed only as View, so the layout may use any view class for this divider.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final SubTextView tvMessage;

  @NonNull
  public final SubTextView tvTitle;

  private CustomAlertDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SubButton btnNegative, @NonNull SubButton btnPositive, @NonNull View line,
      @NonNull LinearLayout lyContent, @NonNull SubTextView tvMessage,
      @NonNull SubTextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.line = line;
    this.lyContent = lyContent;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below, and only when asked,
    // so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(AppResources.layout.custom_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first view not found; a
    // layout without tvMessage, for example, reports tvMessage.
    missingId: {
      id = AppResources.id.btnNegative;
      SubButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = AppResources.id.btnPositive;
      SubButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = AppResources.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = AppResources.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = AppResources.id.tvMessage;
      SubTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      SubTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new CustomAlertDialogLayoutBinding((LinearLayout) rootView, btnNegative, btnPositive,
          line, lyContent, tvMessage, tvTitle);
    }
    // The resource name makes the error readable, such as one naming lyContent when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
