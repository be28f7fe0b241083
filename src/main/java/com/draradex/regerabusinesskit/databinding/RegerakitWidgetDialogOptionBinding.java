/*
 * Gives typed access to the option dialog's list, its cancel and confirm views and its title, plus
 * one bindable value, item. The static factories inflate or bind the option layout through
 * ViewDataBinding, which returns the concrete subclass. That subclass implements setItem and fills
 * tvTitle from the item. Neither this class nor its subclass sets the RecyclerView's adapter or
 * data, so callers must do that.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakit.entity.item.ExtensionItem;

public abstract class RegerakitWidgetDialogOptionBinding extends ViewDataBinding {
  /**
   * Exposed for the caller to fill; no binding expression drives it.
   */
  @NonNull
  public final RecyclerView lvOptionList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Read on rebind, where item.title.txt becomes the title; null leaves the title empty.
   */
  @Bindable
  protected ExtensionItem mItem;

  /**
   * Receives the list, the two action views and the title already found in the inflated tree.
   */
  protected RegerakitWidgetDialogOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView lvOptionList, AppCompatTextView tvCancel,
      AppCompatTextView tvConfirm, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvOptionList = lvOptionList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the subclass can flag the change and request a rebind.
   */
  public abstract void setItem(@Nullable ExtensionItem item);

  @Nullable
  public ExtensionItem getItem() {
    return mItem;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated tree joins
   * root.
   */
  @NonNull
  public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result depends on the option layout resource mapping to this binding type.
    return ViewDataBinding.<RegerakitWidgetDialogOptionBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_option, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDialogOptionBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_option, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static RegerakitWidgetDialogOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDialogOptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind call returns ViewDataBinding, so the cast depends on the layout id.
    return (RegerakitWidgetDialogOptionBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_dialog_option);
  }
}
