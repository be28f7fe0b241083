/*
 * Declares typed handles to every view in the lmt_activity_flow_s1046 layout and two bindable
 * variables, a Boolean showLog and an S1046FlowViewModel, on top of ViewDataBinding. The static
 * inflate and bind factories pass the layout id to ViewDataBinding, which builds the concrete
 * binding and fills these final fields through the protected constructor. Callers inflate or bind
 * first, then set the variables. The subclass implements the setters so that it stores each value
 * and schedules a rebind, while the getters here just return the stored value.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.s1216.viewModel.S1046FlowViewModel;
import com.draradex.solar.flowdiagram.FlowDiagram;

/**
 * Data binding for the S1046 flow activity layout.
 */
public abstract class LmtActivityFlowS1046Binding extends ViewDataBinding {

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatImageView btnRefresh;

  @NonNull
  public final FlowDiagram flowDiagram;

  @NonNull
  public final TextView tvBuyUnit;

  @NonNull
  public final TextView tvBuyValue;

  @NonNull
  public final TextView tvChargeUnit;

  @NonNull
  public final TextView tvChargeValue;

  @NonNull
  public final TextView tvDischargeUnit;

  @NonNull
  public final TextView tvDischargeValue;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvRunningStatus;

  @NonNull
  public final TextView tvRunningStatusLabel;

  @NonNull
  public final TextView tvSellUnit;

  @NonNull
  public final TextView tvSellValue;

  @NonNull
  public final TextView tvSolarUnit;

  @NonNull
  public final TextView tvSolarValue;

  @NonNull
  public final TextView tvUseUnit;

  @NonNull
  public final TextView tvUseValue;

  @NonNull
  public final TextView tvWorkMode;

  @NonNull
  public final TextView tvWorkModeLabel;

  @NonNull
  public final View viewRunningStatus;

  @Bindable
  protected Boolean mShowLog;

  @Bindable
  protected S1046FlowViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects this binding tracks. The
   * view arguments arrive in this exact order from the subclass, so changing a parameter's
   * position silently wires the wrong view to a field. The fields are final, so each handle stays
   * fixed for the binding's lifetime.
   */
  protected LmtActivityFlowS1046Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, AppCompatImageView btnRefresh, FlowDiagram flowDiagram, TextView tvBuyUnit,
      TextView tvBuyValue, TextView tvChargeUnit, TextView tvChargeValue, TextView tvDischargeUnit,
      TextView tvDischargeValue, TextView tvLog, TextView tvRunningStatus,
      TextView tvRunningStatusLabel, TextView tvSellUnit, TextView tvSellValue,
      TextView tvSolarUnit, TextView tvSolarValue, TextView tvUseUnit, TextView tvUseValue,
      TextView tvWorkMode, TextView tvWorkModeLabel, View viewRunningStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.flowDiagram = flowDiagram;
    this.tvBuyUnit = tvBuyUnit;
    this.tvBuyValue = tvBuyValue;
    this.tvChargeUnit = tvChargeUnit;
    this.tvChargeValue = tvChargeValue;
    this.tvDischargeUnit = tvDischargeUnit;
    this.tvDischargeValue = tvDischargeValue;
    this.tvLog = tvLog;
    this.tvRunningStatus = tvRunningStatus;
    this.tvRunningStatusLabel = tvRunningStatusLabel;
    this.tvSellUnit = tvSellUnit;
    this.tvSellValue = tvSellValue;
    this.tvSolarUnit = tvSolarUnit;
    this.tvSolarValue = tvSolarValue;
    this.tvUseUnit = tvUseUnit;
    this.tvUseValue = tvUseValue;
    this.tvWorkMode = tvWorkMode;
    this.tvWorkModeLabel = tvWorkModeLabel;
    this.viewRunningStatus = viewRunningStatus;
  }

  /**
   * Implementations store the value into mShowLog and schedule a rebind, so the getter below
   * reflects it at once even before the views update.
   */
  public abstract void setShowLog(@Nullable Boolean showLog);

  @Nullable
  public Boolean getShowLog() {
    // Returns null until setShowLog has been called at least once.
    return mShowLog;
  }

  public abstract void setViewModel(@Nullable S1046FlowViewModel viewModel);

  @Nullable
  public S1046FlowViewModel getViewModel() {
    // Returns whatever was last passed to setViewModel, or null if nothing was set.
    return mViewModel;
  }

  @NonNull
  public static LmtActivityFlowS1046Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, so bindings inflated here share any adapters
    // registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @NonNull
  @Deprecated
  public static LmtActivityFlowS1046Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // supplies layout parameters for the top view.
    return ViewDataBinding.<LmtActivityFlowS1046Binding>inflateInternal(inflater, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1046, root, attachToRoot, component);
  }

  @NonNull
  public static LmtActivityFlowS1046Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and must be added to a container by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @NonNull
  @Deprecated
  public static LmtActivityFlowS1046Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the top view's layout_ attributes get no parent to be resolved against.
    return ViewDataBinding.<LmtActivityFlowS1046Binding>inflateInternal(inflater, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1046, null, false, component);
  }

  public static LmtActivityFlowS1046Binding bind(@NonNull View view) {
    // For a view that already exists, such as one inflated by an activity's setContentView, rather
    // than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @Deprecated
  public static LmtActivityFlowS1046Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id; the cast assumes the view was
    // inflated from lmt_activity_flow_s1046.
    return (LmtActivityFlowS1046Binding)bind(component, view, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1046);
  }
}
