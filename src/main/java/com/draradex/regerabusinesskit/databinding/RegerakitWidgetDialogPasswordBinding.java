/*
 * Gives typed access to the password dialog's views, including an image view, the password field,
 * a divider include, a container and five text views, plus two bindable values, passwordVisible
 * and showWarning. The static inflate and bind factories pass the password layout resource to
 * ViewDataBinding, which returns the matching concrete subclass. That subclass fills these fields
 * through the protected constructor. Both setters are abstract, so the subclass decides how a new
 * value reaches the views. The getters only return the last stored value.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;

public abstract class RegerakitWidgetDialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivVisibility;

  @NonNull
  public final AppCompatEditText etPassword;

  /**
   * Binding for an included divider layout rather than a plain view; its own views are reached
   * through this object.
   */
  @NonNull
  public final RegerakitLayoutDividerBinding divider;

  /**
   * Typed as ConstraintLayout, so callers can use its layout calls directly.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvError;

  /**
   * Boxed, so it may be null; any meaning of null is left to the subclass.
   */
  @Bindable
  protected Boolean mPasswordVisible;

  /**
   * Boxed like mPasswordVisible and set only through setShowWarning.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * Called by the subclass with views it has already found in the inflated tree.
   */
  protected RegerakitWidgetDialogPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivVisibility, AppCompatEditText etPassword,
      RegerakitLayoutDividerBinding divider, ConstraintLayout container,
      AppCompatTextView tvTitle, AppCompatTextView tvHint, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVisibility = ivVisibility;
    this.etPassword = etPassword;
    this.divider = divider;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvHint = tvHint;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
  }

  /**
   * Abstract; a direct write to mPasswordVisible would bypass whatever the subclass does when the
   * value changes.
   */
  public abstract void setPasswordVisible(@Nullable Boolean passwordVisible);

  @Nullable
  public Boolean getPasswordVisible() {
    return mPasswordVisible;
  }

  public abstract void setShowWarning(@Nullable Boolean showWarning);

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated tree joins
   * root.
   */
  @NonNull
  public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result depends on the password layout resource mapping to this binding type.
    return ViewDataBinding.<RegerakitWidgetDialogPasswordBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDialogPasswordBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_password, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static RegerakitWidgetDialogPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDialogPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind call returns ViewDataBinding, so the cast depends on the layout id.
    return (RegerakitWidgetDialogPasswordBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_dialog_password);
  }
}
