/*
 * Declares the typed handle for the debug screen layout: seven view references filled once by the
 * constructor, and two bindable values, the debug view model and the showGoals flag, whose setters
 * a subclass supplies. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the debug layout's id. The shorter
 * forms only add the default binding component. The titlebar field holds the included title bar's
 * own binding rather than a view, so its views are reached through it.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.viewModel.DebugViewModel;

public abstract class RegerakitActivityDebugBinding extends ViewDataBinding {
 @NonNull
 public final AppCompatTextView btnCalcCrc;

 @NonNull
 public final AppCompatTextView btnSend;

 @NonNull
 public final AppCompatEditText etCommand;

 @NonNull
 public final RecyclerView lvCommandList;

 @NonNull
 public final ConstraintLayout lyCommand;

 @NonNull
 public final RegerakitLayoutTitlebarBinding titlebar;

 @NonNull
 public final Spinner spDebugGoals;

 /**
  * Written by the subclass setter and returned unchanged by getDebugViewModel. It is null until a
  * view model is set.
  */
 @Bindable
 protected DebugViewModel debugViewModel;

 @Bindable
 protected Boolean showGoals;

 /**
  * The local field count is the number of observed objects this binding tracks. The subclass
  * passes 1, its slot for the title bar binding.
  */
 protected RegerakitActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
     AppCompatTextView btnCalcCrc, AppCompatTextView btnSend, AppCompatEditText etCommand,
     RecyclerView lvCommandList, ConstraintLayout lyCommand, RegerakitLayoutTitlebarBinding titlebar,
     Spinner spDebugGoals) {
  super(_bindingComponent, _root, _localFieldCount);
  this.btnCalcCrc = btnCalcCrc;
  this.btnSend = btnSend;
  this.etCommand = etCommand;
  this.lvCommandList = lvCommandList;
  this.lyCommand = lyCommand;
  this.titlebar = titlebar;
  this.spDebugGoals = spDebugGoals;
}

 public abstract void setDebugViewModel(@Nullable DebugViewModel debugViewModel);
 @Nullable
 public DebugViewModel getDebugViewModel() {
  return debugViewModel;
}

 public abstract void setShowGoals(@Nullable Boolean showGoals);
 @Nullable
 public Boolean getShowGoals() {
  return showGoals;
}

 @NonNull
 public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
     boolean attachToRoot) {
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

 @NonNull
 public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 @NonNull
 public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBinding>inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_debug, null, false, bindingComponent);
}

 /**
  * Looks the binding up by the debug layout's id, so the view should be the root of that layout.
  */
 public static RegerakitActivityDebugBinding bind(@NonNull View view) {
  return bind(view, DataBindingUtil.getDefaultComponent());
}

 @Deprecated
 public static RegerakitActivityDebugBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
  return (RegerakitActivityDebugBinding)bind(bindingComponent, view, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_debug);
}

 @Deprecated
 @NonNull
 public static RegerakitActivityDebugBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root,
     boolean attachToRoot, @Nullable Object bindingComponent) {
  return ViewDataBinding.<com.draradex.regerabusinesskit.databinding.RegerakitActivityDebugBinding>inflateInternal(layoutInflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_activity_debug, root, attachToRoot, bindingComponent);
}
}
