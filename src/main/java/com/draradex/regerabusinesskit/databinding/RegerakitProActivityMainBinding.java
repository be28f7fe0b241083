/*
 * Declares the typed handle for the main screen layout. It exposes as final fields a category
 * RecyclerView, a content container, a debug text view and three included bindings: title bar,
 * communication bar and one category row. An AbsMainProViewModel is held as the bindable variable.
 * The static inflate and bind methods resolve through ViewDataBinding against the
 * regerakit_pro_activity_main resource, and the concrete subclass decides how the view model
 * reaches the included bindings.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel;

public abstract class RegerakitProActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView categoryList;

  /**
   * Binding object of an included layout rather than a view. Its own variables are set through it,
   * and its views are reached through it.
   */
  @NonNull
  public final RegerakitProLayoutCommunicationbarBinding communicationBarBinding;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * An included instance of the category row layout, held as its binding rather than as a plain
   * view.
   */
  @NonNull
  public final RegerakitProAdapterCategoryListBinding categoryListBinding;

  @NonNull
  public final RegerakitLayoutTitlebarBinding titlebarBinding;

  @NonNull
  public final AppCompatTextView debugText;

  /**
   * Exposed through getViewModel. It is null until setViewModel runs.
   */
  @Bindable
  protected AbsMainProViewModel viewModel;

  /**
   * Views and child bindings arrive already resolved by the subclass's mapping, so each field is
   * fixed for the life of the binding. The local field count sizes the base class's table of
   * observed sources.
   */
  protected RegerakitProActivityMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView categoryList,
      RegerakitProLayoutCommunicationbarBinding communicationBarBinding,
      LinearLayoutCompat contentLayout, RegerakitProAdapterCategoryListBinding categoryListBinding,
      RegerakitLayoutTitlebarBinding titlebarBinding, AppCompatTextView debugText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryList = categoryList;
    this.communicationBarBinding = communicationBarBinding;
    this.contentLayout = contentLayout;
    this.categoryListBinding = categoryListBinding;
    this.titlebarBinding = titlebarBinding;
    this.debugText = debugText;
  }

  /**
   * Uses the default component. With attachToRoot false, root only lends layout params and the
   * caller adds the view itself.
   */
  @NonNull
  public static RegerakitProActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitProActivityMainBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitProActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root has no parent layout params until it is added to a
   * container.
   */
  @NonNull
  @Deprecated
  public static RegerakitProActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProActivityMainBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_main, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout; the cast in the overload below relies on that.
   */
  public static RegerakitProActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProActivityMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegerakitProActivityMainBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_activity_main);
  }

  @Nullable
  public AbsMainProViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable AbsMainProViewModel viewModel);
}
