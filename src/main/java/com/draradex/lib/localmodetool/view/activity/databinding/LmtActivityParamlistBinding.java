/*
 * Declares the binding type for the lmt_activity_paramlist layout: it holds seven of the layout's
 * views as final public fields and the showLog and viewModel variables with plain getters. Setting
 * those variables is left to a subclass through the abstract setters. The static inflate and bind
 * factories all end in inflateInternal or bind with this layout's resource id, and the overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.viewmodel.ParamListViewModel;

public abstract class LmtActivityParamlistBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView childGroupList;

  @NonNull
  public final RecyclerView paramList;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvLog;

  /**
   * Backing fields for the two layout variables; the getters below return them exactly as the
   * subclass's setters stored them.
   */
  @Bindable
  protected Boolean mShowLog;

  @Bindable
  protected ParamListViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass, which sizes its observed-field slots from it; the
   * views are stored as given.
   */
  protected LmtActivityParamlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView childGroupList, RecyclerView paramList, ImageView refresh,
      TabLayout tab, ConstraintLayout titleBar, TextView tvLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.childGroupList = childGroupList;
    this.paramList = paramList;
    this.refresh = refresh;
    this.tab = tab;
    this.titleBar = titleBar;
    this.tvLog = tvLog;
  }

  public abstract void setShowLog(@Nullable Boolean showLog);

  @Nullable
  public Boolean getShowLog() {
    return mShowLog;
  }

  public abstract void setViewModel(@Nullable ParamListViewModel viewModel);

  @Nullable
  public ParamListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LmtActivityParamlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityParamlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtActivityParamlistBinding>inflateInternal(inflater, R.layout.lmt_activity_paramlist, root, attachToRoot, component);
  }

  @NonNull
  public static LmtActivityParamlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityParamlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LmtActivityParamlistBinding>inflateInternal(inflater, R.layout.lmt_activity_paramlist, null, false, component);
  }

  /**
   * Binds a view already inflated from lmt_activity_paramlist instead of inflating a new one.
   */
  public static LmtActivityParamlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtActivityParamlistBinding bind(@NonNull View view, @Nullable Object component) {
    return (LmtActivityParamlistBinding)bind(component, view, R.layout.lmt_activity_paramlist);
  }
}
