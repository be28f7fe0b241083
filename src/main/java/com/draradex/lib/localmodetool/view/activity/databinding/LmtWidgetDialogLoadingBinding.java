/*
 * Abstract data-binding entry point for the lmt_widget_dialog_loading layout. Its static bind and
 * inflate overloads all resolve to that layout id and return a binding cast to this type. The
 * overloads without a component argument fill in DataBindingUtil's default component and delegate
 * to the deprecated variants that take one. The layout exposes no public view fields and no
 * bindable variables.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtWidgetDialogLoadingBinding extends ViewDataBinding {
  protected LmtWidgetDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LmtWidgetDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtWidgetDialogLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from this layout. The cast assumes the library
    // resolves the layout id to a binding of this type.
    return (LmtWidgetDialogLoadingBinding)bind(component, view, R.layout.lmt_widget_dialog_loading);
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root straight away. With a null
    // root there is no parent to attach to.
    return (LmtWidgetDialogLoadingBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  public static LmtWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give an unattached root view, which the caller must place in a parent
    // or dialog itself.
    return (LmtWidgetDialogLoadingBinding)inflateInternal(inflater, R.layout.lmt_widget_dialog_loading, null, false, component);
  }
}
