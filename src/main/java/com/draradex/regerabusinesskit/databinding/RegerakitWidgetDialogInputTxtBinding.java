/*
 * Gives typed access to the text-input dialog's views and to its two bindable values, item and
 * showWarning. A caller gets an instance from one of the static inflate or bind factories. These
 * pass the dialog layout resource to ViewDataBinding, which returns the concrete subclass; that
 * subclass fills the view fields through the protected constructor and implements both setters.
 * The getters only return the last stored value, so a value must go through its setter for the
 * views to follow it.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakit.entity.item.ExtensionItem;

public abstract class RegerakitWidgetDialogInputTxtBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etValue;

  /**
   * Binding for an included divider layout rather than a plain view, so the divider's own views
   * are reached through this object.
   */
  @NonNull
  public final RegerakitLayoutDividerBinding divider;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWarning;

  /**
   * Written by the subclass's setItem and read on rebind, where item.title.txt becomes the text of
   * tvTitle.
   */
  @Bindable
  protected ExtensionItem mItem;

  /**
   * Boxed, so it may be null; the rebind treats null as false and makes tvWarning INVISIBLE.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * Called by the subclass with views it has already found in the inflated tree; the subclass
   * passes 0 for _localFieldCount because it watches no observable fields.
   */
  protected RegerakitWidgetDialogInputTxtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etValue, RegerakitLayoutDividerBinding divider, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvTitle, AppCompatTextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etValue = etValue;
    this.divider = divider;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  /**
   * Abstract so the subclass can also flag the change and request a rebind; assigning mItem
   * directly would skip both steps.
   */
  public abstract void setItem(@Nullable ExtensionItem item);

  @Nullable
  public ExtensionItem getItem() {
    return mItem;
  }

  public abstract void setShowWarning(@Nullable Boolean showWarning);

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  /**
   * Uses the app-wide default DataBindingComponent; with attachToRoot true the inflated tree is
   * added to root, as with LayoutInflater.
   */
  @NonNull
  public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller places the root view itself.
   */
  @NonNull
  public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result is only valid because this layout resource maps to this binding type.
    return ViewDataBinding.<RegerakitWidgetDialogInputTxtBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_input_txt, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogInputTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDialogInputTxtBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_input_txt, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout instead of inflating a new one.
   */
  public static RegerakitWidgetDialogInputTxtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDialogInputTxtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind call returns a ViewDataBinding, so the cast depends on the layout id
    // matching this class.
    return (RegerakitWidgetDialogInputTxtBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_dialog_input_txt);
  }
}
