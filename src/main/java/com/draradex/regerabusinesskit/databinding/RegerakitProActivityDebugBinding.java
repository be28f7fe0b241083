/*
 * Declares the typed views and bindable variables of the debug activity layout. The views are a
 * command list, a goals spinner, a command entry box with btnCalcCrc and btnSend, and the included
 * title bar binding. A subclass resolves the views, passes them to the protected constructor and
 * implements the setters; the getters return the last stored values. The static inflate and bind
 * methods pass this layout's resource id to ViewDataBinding and return the concrete subclass.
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

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerabusinesspro.viewModel.DebugProViewModel;

public abstract class RegerakitProActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnCalcCrc;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatEditText etCommand;

  @NonNull
  public final RecyclerView commandList;

  @NonNull
  public final ConstraintLayout commandLayout;

  /**
   * Binding of the included title bar; its views and variables are reached through this field.
   */
  @NonNull
  public final RegerakitLayoutTitlebarBinding titlebar;

  @NonNull
  public final Spinner goalsSpinner;

  /**
   * Nullable; it stays null until setShowGoals runs.
   */
  @Bindable
  protected Boolean showGoals;

  /**
   * Nullable; getViewModel returns null until a model has been set.
   */
  @Bindable
  protected DebugProViewModel viewModel;

  /**
   * localFieldCount is the number of observed fields; the subclass passes 1, for the included
   * title bar.
   */
  protected RegerakitProActivityDebugBinding(Object _bindingComponent, View _root,
      int localFieldCount, AppCompatTextView btnCalcCrc, AppCompatTextView btnSend,
      AppCompatEditText etCommand, RecyclerView commandList, ConstraintLayout commandLayout,
      RegerakitLayoutTitlebarBinding titlebar, Spinner goalsSpinner) {
    super(_bindingComponent, _root, localFieldCount);
    this.btnCalcCrc = btnCalcCrc;
    this.btnSend = btnSend;
    this.etCommand = etCommand;
    this.commandList = commandList;
    this.commandLayout = commandLayout;
    this.titlebar = titlebar;
    this.goalsSpinner = goalsSpinner;
  }

  public abstract void setShowGoals(@Nullable Boolean showGoals);

  @Nullable
  public Boolean getShowGoals() {
    return showGoals;
  }

  public abstract void setViewModel(@Nullable DebugProViewModel viewModel);

  @Nullable
  public DebugProViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RegerakitProActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component from DataBindingUtil may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegerakitProActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates this layout, including the title bar, and builds the binding through
    // ViewDataBinding.
    return ViewDataBinding.<RegerakitProActivityDebugBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_debug, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RegerakitProActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the method above, but with no parent and no attaching.
    return ViewDataBinding.<RegerakitProActivityDebugBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_activity_debug, null, false, component);
  }

  public static RegerakitProActivityDebugBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProActivityDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from regerakit_pro_activity_debug.
    return (RegerakitProActivityDebugBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_activity_debug);
  }
}
