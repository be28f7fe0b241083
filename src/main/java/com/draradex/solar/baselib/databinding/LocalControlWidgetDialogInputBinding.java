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
 * Binding of the input dialog: the parameter's name and ranges, its value field and the two buttons.
 */
public abstract class LocalControlWidgetDialogInputBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView cancelText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView confirmText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText inputEdit;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView rangeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  @Bindable
  protected com.draradex.solar.baselib.entity.item.Parameter mParameter;

  protected LocalControlWidgetDialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView cancelText, androidx.appcompat.widget.AppCompatTextView confirmText, androidx.appcompat.widget.AppCompatEditText inputEdit, androidx.appcompat.widget.AppCompatTextView rangeText, androidx.appcompat.widget.AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.inputEdit = inputEdit;
    this.rangeText = rangeText;
    this.titleText = titleText;
  }

  @Nullable
  public com.draradex.solar.baselib.entity.item.Parameter getParameter() {
    return mParameter;
  }

  public abstract void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter parameter);

  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LocalControlWidgetDialogInputBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_input, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LocalControlWidgetDialogInputBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LocalControlWidgetDialogInputBinding bind(@NonNull View view) {
    return (LocalControlWidgetDialogInputBinding) bind(DataBindingUtil.getDefaultComponent(), view, AppResources.layout.local_control_widget_dialog_input);
  }
}
