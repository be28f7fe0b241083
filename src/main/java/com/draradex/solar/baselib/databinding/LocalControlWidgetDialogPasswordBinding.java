/*
 * Gives typed access to the password dialog's views and to one bindable flag. The static inflate
 * and bind methods create the concrete binding for local_control_widget_dialog_password through
 * ViewDataBinding. The protected constructor receives the mapped views and keeps them in final
 * fields. showPassword is read through its getter, and a subclass writes it through
 * setShowPassword.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;

/**
 * Binding of the password dialog: its views by id (the icon that shows or hides the password is bound to showPassword).
 */
public abstract class LocalControlWidgetDialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView visibilityIcon;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText passwordEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView dividerImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout valueLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView cancelText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView hintText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * Stays null until setShowPassword is called, so readers must treat null as unset rather than
   * false.
   */
  @Bindable
  protected Boolean showPassword;

  protected LocalControlWidgetDialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView visibilityIcon, androidx.appcompat.widget.AppCompatEditText passwordEdit, androidx.appcompat.widget.AppCompatImageView dividerImage, androidx.constraintlayout.widget.ConstraintLayout valueLayout, androidx.appcompat.widget.AppCompatTextView cancelText, androidx.appcompat.widget.AppCompatTextView hintText, androidx.appcompat.widget.AppCompatTextView titleText) {
    // The local field count tells ViewDataBinding how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.visibilityIcon = visibilityIcon;
    this.passwordEdit = passwordEdit;
    this.dividerImage = dividerImage;
    this.valueLayout = valueLayout;
    this.cancelText = cancelText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Nullable
  public Boolean getShowPassword() {
    return showPassword;
  }

  /**
   * Abstract: the subclass decides how a new value reaches the views.
   */
  public abstract void setShowPassword(@Nullable Boolean showPassword);

  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is inflated detached, and its XML layout
    // params are not resolved against any parent.
    return ViewDataBinding.<LocalControlWidgetDialogPasswordBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Attach is left to the caller; passing true adds the root to the given parent at once.
    return ViewDataBinding.<LocalControlWidgetDialogPasswordBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LocalControlWidgetDialogPasswordBinding bind(@NonNull View view) {
    // Reuses an already inflated view instead of inflating one; the cast assumes the view came
    // from this layout.
    return (LocalControlWidgetDialogPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, AppResources.layout.local_control_widget_dialog_password);
  }
}
