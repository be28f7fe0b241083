/*
 * Declares the typed views and bindable variables of the title bar layout and leaves the setters
 * to a subclass, which also updates the views. The protected constructor receives the views the
 * subclass has already resolved and keeps them in final fields. Each getter returns whatever the
 * last setter stored. The static inflate and bind methods pass this layout's resource id to
 * ViewDataBinding, so callers get the concrete subclass without naming it.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public abstract class RegerakitLayoutTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Root container of the layout; the subclass takes it from slot 0 of its view array.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView logText;

  @NonNull
  public final AppCompatTextView leftText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Nullable; the subclass treats null the same as false when it picks a visibility.
   */
  @Bindable
  protected Boolean showTitle;

  @Bindable
  protected Boolean showBack;

  /**
   * Also nullable; null hides the log text, just as false does.
   */
  @Bindable
  protected Boolean showLog;

  @Bindable
  protected AbsMainViewModel viewModel;

  /**
   * localFieldCount tells the base class how many observable fields the subclass registers; the
   * subclass passes 0.
   */
  protected RegerakitLayoutTitlebarBinding(Object _bindingComponent, View _root, int localFieldCount,
      AppCompatImageView btnBack, AppCompatImageView backIcon, LinearLayoutCompat root,
      AppCompatTextView logText, AppCompatTextView leftText, AppCompatTextView titleText) {
    super(_bindingComponent, _root, localFieldCount);
    this.btnBack = btnBack;
    this.backIcon = backIcon;
    this.root = root;
    this.logText = logText;
    this.leftText = leftText;
    this.titleText = titleText;
  }

  public abstract void setShowTitle(@Nullable Boolean showTitle);

  @Nullable
  public Boolean getShowTitle() {
    return showTitle;
  }

  public abstract void setShowBack(@Nullable Boolean showBack);

  @Nullable
  public Boolean getShowBack() {
    return showBack;
  }

  public abstract void setShowLog(@Nullable Boolean showLog);

  @Nullable
  public Boolean getShowLog() {
    return showLog;
  }

  public abstract void setViewModel(@Nullable AbsMainViewModel viewModel);

  @Nullable
  public AbsMainViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component from DataBindingUtil may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding through DataBindingUtil.
    return ViewDataBinding.<RegerakitLayoutTitlebarBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_layout_titlebar, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RegerakitLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the method above, but with no parent and no attaching.
    return ViewDataBinding.<RegerakitLayoutTitlebarBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_layout_titlebar, null, false, component);
  }

  public static RegerakitLayoutTitlebarBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitLayoutTitlebarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from regerakit_layout_titlebar, because bind looks up
    // the binding class by that layout id.
    return (RegerakitLayoutTitlebarBinding)bind(component, view, RegeraKitResources.layout.regerakit_layout_titlebar);
  }
}
