/*
 * Declares the data-bound view holder for a numeric input dialog. It holds an edit field, a
 * divider held as an included binding, title, unit, range, warning, cancel and confirm text views,
 * and two bindable variables: an ItemEntity and a Boolean warning flag. The static inflate and
 * bind methods go through the ViewDataBinding runtime with this layout's id, and the runtime
 * returns the concrete subclass. The setters are abstract so that subclass can mark its views
 * dirty and schedule a rebind, while the getters read the protected fields directly.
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
import com.draradex.regerakitpro.entity.ItemEntity;

public abstract class RegerakitProWidgetDialogInputNumBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etValue;

  /**
   * Held as the binding of the included divider layout, not as a plain view, so its own fields
   * stay reachable.
   */
  @NonNull
  public final RegerakitLayoutDividerBinding ivDivider;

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
  public final AppCompatTextView tvWarning;

  /**
   * Bindable gives it an id in BindingVariables, which the subclass uses in setVariable and
   * notifyPropertyChanged.
   */
  @Bindable
  protected ItemEntity mItem;

  /**
   * Boxed, so it can be null; the subclass unboxes null as false when it sets the warning
   * visibility.
   */
  @Bindable
  protected Boolean mShowWarning;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * passes zero.
   */
  protected RegerakitProWidgetDialogInputNumBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etValue, RegerakitLayoutDividerBinding ivDivider,
      AppCompatTextView tvCancel, AppCompatTextView tvConfirm, AppCompatTextView tvRangeKey,
      AppCompatTextView tvRangeValue, AppCompatTextView tvTitle, AppCompatTextView tvUnitKey,
      AppCompatTextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etValue = etValue;
    this.ivDivider = ivDivider;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvRangeKey = tvRangeKey;
    this.tvRangeValue = tvRangeValue;
    this.tvTitle = tvTitle;
    this.tvUnitKey = tvUnitKey;
    this.tvWarning = tvWarning;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setItem(@Nullable ItemEntity item);

  @Nullable
  public ItemEntity getItem() {
    return mItem;
  }

  public abstract void setShowWarning(@Nullable Boolean showWarning);

  @Nullable
  public Boolean getShowWarning() {
    return mShowWarning;
  }

  @NonNull
  public static RegerakitProWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding the runtime maps to it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<RegerakitProWidgetDialogInputNumBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_dialog_input_num, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetDialogInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProWidgetDialogInputNumBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_dialog_input_num, null, false, component);
  }

  public static RegerakitProWidgetDialogInputNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProWidgetDialogInputNumBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding class from the layout id, and the cast narrows its result to
    // this type.
    return (RegerakitProWidgetDialogInputNumBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_widget_dialog_input_num);
  }
}
