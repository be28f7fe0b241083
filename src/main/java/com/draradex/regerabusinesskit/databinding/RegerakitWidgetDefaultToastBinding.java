/*
 * Abstract data-binding base for a toast layout that has one bindable string, mText, whose setter
 * a generated subclass implements. The inflate and bind overloads without a component use
 * DataBindingUtil's default component. They then delegate to the deprecated overloads, which pass
 * this layout's id to ViewDataBinding's inflateInternal or bind.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;

public abstract class RegerakitWidgetDefaultToastBinding extends ViewDataBinding {
  /**
   * Written only through setText in the subclass. getText returns it directly, so it is null until
   * setText is first called.
   */
  @Bindable
  protected String mText;

  protected RegerakitWidgetDefaultToastBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind. The view text
   * changes only when that pending binding runs.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<RegerakitWidgetDefaultToastBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_default_toast, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitWidgetDefaultToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDefaultToastBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_default_toast, null, false, component);
  }

  public static RegerakitWidgetDefaultToastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDefaultToastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts the result to this
    // type.
    return (RegerakitWidgetDefaultToastBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_default_toast);
  }
}
