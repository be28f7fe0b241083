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
 * Binding of the option dialogs: the parameter's name, its option list and the two buttons.
 */
public abstract class LocalControlWidgetDialogOptionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView cancelText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView confirmText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView optionList;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  @Bindable
  protected com.draradex.solar.baselib.entity.item.Parameter mParameter;

  protected LocalControlWidgetDialogOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView cancelText, androidx.appcompat.widget.AppCompatTextView confirmText, androidx.recyclerview.widget.RecyclerView optionList, androidx.appcompat.widget.AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.optionList = optionList;
    this.titleText = titleText;
  }

  @Nullable
  public com.draradex.solar.baselib.entity.item.Parameter getParameter() {
    return mParameter;
  }

  public abstract void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter parameter);

  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LocalControlWidgetDialogOptionBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_option, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlWidgetDialogOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LocalControlWidgetDialogOptionBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_option, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LocalControlWidgetDialogOptionBinding bind(@NonNull View view) {
    return (LocalControlWidgetDialogOptionBinding) bind(DataBindingUtil.getDefaultComponent(), view, AppResources.layout.local_control_widget_dialog_option);
  }
}
