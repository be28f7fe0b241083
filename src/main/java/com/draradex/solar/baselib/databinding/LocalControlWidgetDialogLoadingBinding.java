/*
 * Base type of the loading dialog binding, with static helpers that inflate the loading layout or
 * bind an existing view through the default binding component.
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
 * Binding of the loading dialog: a spinner, nothing bound.
 */
public abstract class LocalControlWidgetDialogLoadingBinding extends ViewDataBinding {
  /**
   * The local field count is passed on as given; the concrete binding uses 0.
   */
  protected LocalControlWidgetDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller places the view.
    return ViewDataBinding.<LocalControlWidgetDialogLoadingBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_loading, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent, the view takes that parent's layout params, and attachToRoot adds it to the
   * parent at once.
   */
  @NonNull
  public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LocalControlWidgetDialogLoadingBinding>inflateInternal(inflater, AppResources.layout.local_control_widget_dialog_loading, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LocalControlWidgetDialogLoadingBinding bind(@NonNull View view) {
    // The layout id selects the binding class, so the view must come from the loading layout for
    // this cast to hold.
    return (LocalControlWidgetDialogLoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view, AppResources.layout.local_control_widget_dialog_loading);
  }
}
