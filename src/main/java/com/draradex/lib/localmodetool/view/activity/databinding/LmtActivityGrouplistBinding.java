/*
 * Declares the views of the group list screen layout and the two bindable variables, showLog and a
 * DataSourceViewModel, that a concrete binding subclass turns into view updates. The protected
 * constructor stores each view once, and the view fields are final. Callers get an instance from
 * inflate, which inflates lmt_activity_grouplist, or from bind, which attaches to a view that is
 * already inflated. Values are then passed in through the abstract setters.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.viewmodel.DataSourceViewModel;

public abstract class LmtActivityGrouplistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout abilityVersionLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout debug;

  @NonNull
  public final ImageView enter;

  @NonNull
  public final ImageView enter1;

  @NonNull
  public final ImageView enter2;

  @NonNull
  public final ConstraintLayout faultLog;

  @NonNull
  public final ConstraintLayout flow;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView reconnect;

  @NonNull
  public final LinearLayout snLayout;

  @NonNull
  public final TextView state;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ImageView stateView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvLog;

  /**
   * Neither variable field is assigned in this class. The getters return the current value, which
   * is null until something assigns it.
   */
  @Bindable
  protected Boolean mShowLog;

  @Bindable
  protected DataSourceViewModel mViewModel;

  protected LmtActivityGrouplistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout abilityVersionLayout, ImageView back, LinearLayout bottomLayout,
      ConstraintLayout debug, ImageView enter, ImageView enter1, ImageView enter2,
      ConstraintLayout faultLog, ConstraintLayout flow, RecyclerView groupList,
      TextView reconnect, LinearLayout snLayout, TextView state, ImageView stateIcon,
      ImageView stateView, ConstraintLayout titleBar, TextView tvLog) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.abilityVersionLayout = abilityVersionLayout;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.debug = debug;
    this.enter = enter;
    this.enter1 = enter1;
    this.enter2 = enter2;
    this.faultLog = faultLog;
    this.flow = flow;
    this.groupList = groupList;
    this.reconnect = reconnect;
    this.snLayout = snLayout;
    this.state = state;
    this.stateIcon = stateIcon;
    this.stateView = stateView;
    this.titleBar = titleBar;
    this.tvLog = tvLog;
  }

  /**
   * How a new value reaches the views is left to the implementation. This class only holds the
   * field and its getter.
   */
  public abstract void setShowLog(@Nullable Boolean showLog);

  @Nullable
  public Boolean getShowLog() {
    return mShowLog;
  }

  public abstract void setViewModel(@Nullable DataSourceViewModel viewModel);

  @Nullable
  public DataSourceViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The overloads without a component pass DataBindingUtil.getDefaultComponent(), so they act like
   * the deprecated forms called with the default component.
   */
  @NonNull
  public static LmtActivityGrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityGrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtActivityGrouplistBinding>inflateInternal(inflater, R.layout.lmt_activity_grouplist, root, attachToRoot, component);
  }

  @NonNull
  public static LmtActivityGrouplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityGrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form inflates with a null parent and attachToRoot false, so the returned root view is
    // not attached to any parent.
    return ViewDataBinding.<LmtActivityGrouplistBinding>inflateInternal(inflater, R.layout.lmt_activity_grouplist, null, false, component);
  }

  public static LmtActivityGrouplistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtActivityGrouplistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes R.layout.lmt_activity_grouplist so the base bind can build this layout's binding for
    // the given view. The result is cast to this type.
    return (LmtActivityGrouplistBinding)bind(component, view, R.layout.lmt_activity_grouplist);
  }
}
