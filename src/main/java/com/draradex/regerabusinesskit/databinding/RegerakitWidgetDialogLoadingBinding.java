/*
 * Gives typed access to the loading dialog's message view and its two bindable values, text and
 * visible. The static inflate and bind factories pass the loading layout resource to
 * ViewDataBinding, which returns the concrete subclass. That subclass implements the setters and
 * turns the values into tvMessage's text and visibility. The getters only return the last value
 * stored.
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

import com.draradex.regerabusinesskit.RegeraKitResources;

public abstract class RegerakitWidgetDialogLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Shown in tvMessage on the next rebind; null clears the message.
   */
  @Bindable
  protected String mText;

  /**
   * Boxed, so it may be null; the rebind treats null as false and hides tvMessage with GONE.
   */
  @Bindable
  protected Boolean mVisible;

  /**
   * Receives tvMessage already found in the inflated view tree.
   */
  protected RegerakitWidgetDialogLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  /**
   * Must go through the subclass, which flags the change and schedules a rebind; a direct field
   * write would not reach the view.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated tree joins
   * root.
   */
  @NonNull
  public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result depends on the loading layout resource mapping to this binding type.
    return ViewDataBinding.<RegerakitWidgetDialogLoadingBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitWidgetDialogLoadingBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_widget_dialog_loading, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static RegerakitWidgetDialogLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitWidgetDialogLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegerakitWidgetDialogLoadingBinding)bind(component, view, RegeraKitResources.layout.regerakit_widget_dialog_loading);
  }
}
