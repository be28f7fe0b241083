/*
 * Holds typed references to the views of the lmt_activity_debug layout, plus two bindable values:
 * a Boolean and a DebugViewModel. A concrete subclass resolves the views and hands them to the
 * constructor, which stores each in a final field. Every static inflate and bind factory resolves
 * that layout resource and delegates to ViewDataBinding. When no component is given, the factories
 * pass DataBindingUtil's default component.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.viewmodel.DebugViewModel;

public abstract class LmtActivityDebugBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView commandList;

  @NonNull
  public final TextView crc;

  @NonNull
  public final EditText etCommand;

  @NonNull
  public final ConstraintLayout lyCommand;

  @NonNull
  public final AppCompatTextView send;

  /**
   * Bindable Boolean returned by getShowGoals; it stays null until a setter assigns it.
   */
  @Bindable
  protected Boolean mShowGoals;

  @Bindable
  protected DebugViewModel mViewModel;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Takes views the subclass has already resolved and assigns each to its final field;
   * _localFieldCount tells the base class how many observable fields will be tracked.
   */
  protected LmtActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView commandList, TextView crc, EditText etCommand,
      ConstraintLayout lyCommand, AppCompatTextView send, ConstraintLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.commandList = commandList;
    this.crc = crc;
    this.etCommand = etCommand;
    this.lyCommand = lyCommand;
    this.send = send;
    this.titleBar = titleBar;
  }

  /**
   * Delegates to the two-argument bind with the default component; the cast happens in that
   * overload.
   */
  public static LmtActivityDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Boolean getShowGoals() {
    return mShowGoals;
  }

  @Nullable
  public DebugViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract so the implementing class decides whether storing the value also marks the binding
   * dirty and schedules a rebind.
   */
  public abstract void setShowGoals(@Nullable Boolean showGoals);

  public abstract void setViewModel(@Nullable DebugViewModel viewModel);

  @NonNull
  public static LmtActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the four-argument overload with the default component; attachToRoot decides
    // whether the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the tree is inflated detached and no parent layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtActivityDebugBinding>inflateInternal(inflater, R.layout.lmt_activity_debug, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LmtActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LmtActivityDebugBinding>inflateInternal(inflater, R.layout.lmt_activity_debug, null, false, component);
  }

  @Deprecated
  public static LmtActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast expects it to produce
    // this type.
    return (LmtActivityDebugBinding)bind(component, view, R.layout.lmt_activity_debug);
  }
}
