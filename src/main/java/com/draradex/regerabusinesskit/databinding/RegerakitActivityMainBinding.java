/*
 * Declares the typed handle for the main screen layout: a recycler view, two labels and two
 * containers. It also holds five included layouts as their own bindings: the communication bar,
 * the title bar and three category lists. The constructor sets all of them once, in its parameter
 * order. The main view model is the only bindable value, stored in mMainViewModel through a setter
 * that a subclass supplies. The static inflate and bind overloads resolve to the main layout's id.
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

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public abstract class RegerakitActivityMainBinding extends ViewDataBinding {
 @NonNull
 public final RecyclerView recyclerView;

 @NonNull
 public final RegerakitLayoutCommunicationbarBinding communicationBar;

 /**
  * The three category list fields share one binding class and are passed as separate constructor
  * arguments.
  */
 @NonNull
 public final RegerakitAdapterCategoryListBinding categoryListFirst;

 @NonNull
 public final LinearLayoutCompat firstContainer;

 @NonNull
 public final RegerakitAdapterCategoryListBinding categoryListSecond;

 @NonNull
 public final LinearLayoutCompat secondContainer;

 @NonNull
 public final RegerakitAdapterCategoryListBinding categoryListThird;

 @NonNull
 public final RegerakitLayoutTitlebarBinding titlebar;

 @NonNull
 public final AppCompatTextView labelFirst;

 @NonNull
 public final AppCompatTextView labelSecond;

 /**
  * Typed as the abstract AbsMainViewModel, so any subclass of it can be set. getViewModel returns
  * it as that base type.
  */
 @Bindable
 protected AbsMainViewModel mMainViewModel;

 /**
  * _localFieldCount goes to ViewDataBinding. The ten references are stored as given, each in its
  * own field.
  */
 protected RegerakitActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
     RecyclerView recyclerView, RegerakitLayoutCommunicationbarBinding communicationBar,
     RegerakitAdapterCategoryListBinding categoryListFirst, LinearLayoutCompat firstContainer,
     RegerakitAdapterCategoryListBinding categoryListSecond, LinearLayoutCompat secondContainer,
     RegerakitAdapterCategoryListBinding categoryListThird, RegerakitLayoutTitlebarBinding titlebar,
     AppCompatTextView labelFirst, AppCompatTextView labelSecond) {
  super(_bindingComponent, _root, _localFieldCount);
  this.recyclerView = recyclerView;
  this.communicationBar = communicationBar;
  this.categoryListFirst = categoryListFirst;
  this.firstContainer = firstContainer;
  this.categoryListSecond = categoryListSecond;
  this.secondContainer = secondContainer;
  this.categoryListThird = categoryListThird;
  this.titlebar = titlebar;
  this.labelFirst = labelFirst;
  this.labelSecond = labelSecond;
}

 public abstract void setViewModel(@Nullable AbsMainViewModel mainViewModel);
 @Nullable
 public AbsMainViewModel getViewModel() {
  return mMainViewModel;
}

 @NonNull
 public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup root, boolean attachToRoot) {
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

 @NonNull
 public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 @NonNull
 public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBinding>inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_main, null, false, bindingComponent);
}

 /**
  * Uses the default binding component and the main layout's id, so the view should be that
  * layout's root.
  */
 public static RegerakitActivityMainBinding bind(@NonNull View view) {
  return bind(view, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 public static RegerakitActivityMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
  return (RegerakitActivityMainBinding)bind(bindingComponent, view, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_main);
}

 /**
  * Each inflate overload ends here or in the two-argument form. The given root supplies layout
  * parameters and is attached to only when attachToRoot is true.
  */
 @Deprecated
 @NonNull
 public static RegerakitActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater,
     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBinding>inflateInternal(layoutInflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_main, root, attachToRoot, bindingComponent);
}
}
