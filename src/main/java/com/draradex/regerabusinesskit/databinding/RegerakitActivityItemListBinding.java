/*
 * Declares the typed handle for the item list layout: a tab strip, a pager and the included title
 * bar binding, all set once by the constructor. It also holds a bindable item list view model
 * whose setter a subclass supplies. The static inflate and bind overloads resolve to the item list
 * layout's id and use the default binding component unless one is given.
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
import com.draradex.regerabusinesskit.viewModel.ItemListViewModel;

public abstract class RegerakitActivityItemListBinding extends ViewDataBinding {
 @NonNull
 public final TabLayout tabLayout;

 @NonNull
 public final RegerakitLayoutTitlebarBinding titlebar;

 @NonNull
 public final ViewPager2 viewPager;

 /**
  * Named itemListViewModel here but exposed through setViewModel and getViewModel. The Impl
  * reaches the setter from the viewModel variable id.
  */
 @Bindable
 protected ItemListViewModel itemListViewModel;

 /**
  * The three views arrive already resolved from the mapped bindings array, and the constructor
  * only stores them.
  */
 protected RegerakitActivityItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
     TabLayout tabLayout, RegerakitLayoutTitlebarBinding titlebar, ViewPager2 viewPager) {
  super(_bindingComponent, _root, _localFieldCount);
  this.tabLayout = tabLayout;
  this.titlebar = titlebar;
  this.viewPager = viewPager;
}

 public abstract void setViewModel(@Nullable ItemListViewModel itemListViewModel);
 @Nullable
 public ItemListViewModel getViewModel() {
  return itemListViewModel;
}

 @NonNull
 public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup root, boolean attachToRoot) {
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

 @NonNull
 public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 @NonNull
 public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBinding>inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_item_list, null, false, bindingComponent);
}

 /**
  * Looks the binding up by the item list layout's id, so the view should be the root of that
  * layout.
  */
 public static RegerakitActivityItemListBinding bind(@NonNull View view) {
  return bind(view, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 public static RegerakitActivityItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
  return (RegerakitActivityItemListBinding)bind(bindingComponent, view, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_item_list);
}

 /**
  * Each inflate overload ends here or in the two-argument form. root and attachToRoot are passed
  * to inflateInternal unchanged.
  */
 @Deprecated
 @NonNull
 public static RegerakitActivityItemListBinding inflate(@NonNull LayoutInflater layoutInflater,
     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityItemListBinding>inflateInternal(layoutInflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_item_list, root, attachToRoot, bindingComponent);
}
}
