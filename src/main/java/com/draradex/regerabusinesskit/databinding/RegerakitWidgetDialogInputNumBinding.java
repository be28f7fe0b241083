/*
 * Abstract data-binding base for a numeric input dialog. It holds the edit field, title, unit and
 * range labels, cancel and confirm buttons, warning view and a nested divider binding. It also has
 * two bindable variables: the ExtensionItem item and the Boolean showWarning. The generated
 * subclass supplies the views through the constructor and implements both setters. The inflate and
 * bind overloads without a component use DataBindingUtil's default component and pass this
 * layout's id to ViewDataBinding.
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

public abstract class RegerakitWidgetDialogInputNumBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etValue;

  /**
   * A nested binding made from the included divider's view, rather than a plain view.
   */
  @NonNull
  public final RegerakitLayoutDividerBinding dividerBinding;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvRangeKey;

  @NonNull
  public final AppCompatTextView tvRangeValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnitKey;

  @NonNull
  public final AppCompatTextView warningView;

  /**
   * Supplies the title text and the unit shown in the dialog. It is read only when a binding pass
   * runs.
   */
  @Bindable
  protected ExtensionItem mItem;

  /**
   * Boxed, so it can be null. The subclass unboxes null as false, which hides the warning view.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * _localFieldCount is the number of observable fields this binding watches. The subclass passes
   * 0.
   */
  protected RegerakitWidgetDialogInputNumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etValue, RegerakitLayoutDividerBinding dividerBinding,
      AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvRangeKey,
      AppCompatTextView tvRangeValue, AppCompatTextView tvTitle, AppCompatTextView tvUnitKey,
      AppCompatTextView warningView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etValue = etValue;
    this.dividerBinding = dividerBinding;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvRangeKey = tvRangeKey;
    this.tvRangeValue = tvRangeValue;
    this.tvTitle = tvTitle;
    this.tvUnitKey = tvUnitKey;
    this.warningView = warningView;
  }

  /**
   * Implementations store the item, mark it dirty and queue a rebind. The views change only in the
   * next binding pass.
   */
  public abstract void setItem(@Nullable ExtensionItem item);

  public abstract void setShowWarning(@Nullable Boolean showWarning);

  @Nullable
  public ExtensionItem getItem() {
    return mItem;
  }

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  @NonNull
  public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<RegerakitWidgetDialogInputNumBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_input_num, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDialogInputNumBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_input_num, null, false, component);
  }

  public static RegerakitWidgetDialogInputNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDialogInputNumBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts it to this type.
    return (RegerakitWidgetDialogInputNumBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_dialog_input_num);
  }
}
