/*
 * Declares the typed view handle for the item list screen layout. It exposes a tab strip, the
 * included title bar binding and a pager, and holds an ItemListProViewModel variable. The static
 * inflate and bind methods turn a LayoutInflater or an existing view into an instance through
 * ViewDataBinding, always against the regerakit_pro_activity_item_list layout resource. The
 * concrete subclass decides what assigning the view model does.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesspro.viewModel.ItemListProViewModel;

public abstract class RegerakitProActivityItemListBinding extends ViewDataBinding {

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RegerakitLayoutTitlebarBinding titlebarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Read by getViewModel. Only the subclass's setViewModel writes it, so it stays null until a
   * screen assigns one.
   */
  @Bindable
  protected ItemListProViewModel viewModel;

  /**
   * Receives views that the subclass has already located, so the three public fields are fixed for
   * the life of the binding. _localFieldCount tells the base class how many observed slots to
   * reserve.
   */
  protected RegerakitProActivityItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, RegerakitLayoutTitlebarBinding titlebarBinding,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titlebarBinding = titlebarBinding;
    this.viewPager = viewPager;
  }

  /**
   * Uses the process-wide default DataBindingComponent. When attachToRoot is false, root only
   * supplies layout params and the caller must add the returned view itself.
   */
  @NonNull
  public static RegerakitProActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitProActivityItemListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitProActivityItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root carries no parent layout params until it is
   * added to a container.
   */
  @NonNull
  @Deprecated
  public static RegerakitProActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProActivityItemListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_item_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this same layout; the cast in the overload below relies on
   * that.
   */
  public static RegerakitProActivityItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProActivityItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegerakitProActivityItemListBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_activity_item_list);
  }

  @Nullable
  public ItemListProViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable ItemListProViewModel viewModel);
}
