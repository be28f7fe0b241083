/*
 * Declares typed handles to every view in the lmt_activity_flow_s1216 layout, including a tvTime
 * TextView, and two bindable variables, a Boolean showLog and a FlowViewModel. The static inflate
 * and bind factories pass this layout's id to ViewDataBinding, which builds the concrete binding
 * and fills the final fields through the protected constructor. The setters are left abstract for
 * the concrete binding, which stores the value and schedules a rebind; the getters return the
 * stored value.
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

import com.draradex.lib.localmodetool.s1216.viewModel.FlowViewModel;
import com.draradex.solar.flowdiagram.FlowDiagram;

/**
 * Data binding for the S1216 flow activity layout.
 */
public abstract class LmtActivityFlowS1216Binding extends ViewDataBinding {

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
  public final TextView tvTime;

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
  protected FlowViewModel mViewModel;

  /**
   * Arguments must follow this exact order because each one is assigned to the field at the same
   * position; tvTime sits between tvSolarValue and tvUseUnit. _localFieldCount is how many
   * observable objects the base class should track for this binding.
   */
  protected LmtActivityFlowS1216Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, AppCompatImageView btnRefresh, FlowDiagram flowDiagram, TextView tvBuyUnit,
      TextView tvBuyValue, TextView tvChargeUnit, TextView tvChargeValue, TextView tvDischargeUnit,
      TextView tvDischargeValue, TextView tvLog, TextView tvRunningStatus,
      TextView tvRunningStatusLabel, TextView tvSellUnit, TextView tvSellValue,
      TextView tvSolarUnit, TextView tvSolarValue, TextView tvTime, TextView tvUseUnit,
      TextView tvUseValue, TextView tvWorkMode, TextView tvWorkModeLabel, View viewRunningStatus) {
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
    this.tvTime = tvTime;
    this.tvUseUnit = tvUseUnit;
    this.tvUseValue = tvUseValue;
    this.tvWorkMode = tvWorkMode;
    this.tvWorkModeLabel = tvWorkModeLabel;
    this.viewRunningStatus = viewRunningStatus;
  }

  /**
   * Implementations store into mShowLog before scheduling a rebind, so getShowLog reflects the
   * value immediately.
   */
  public abstract void setShowLog(@Nullable Boolean showLog);

  @Nullable
  public Boolean getShowLog() {
    // Returns null until setShowLog has been called.
    return mShowLog;
  }

  /**
   * Setting null is allowed; getViewModel then returns null.
   */
  public abstract void setViewModel(@Nullable FlowViewModel viewModel);

  @Nullable
  public FlowViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LmtActivityFlowS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @NonNull
  @Deprecated
  public static LmtActivityFlowS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<LmtActivityFlowS1216Binding>inflateInternal(inflater, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1216, root, attachToRoot, component);
  }

  @NonNull
  public static LmtActivityFlowS1216Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @NonNull
  @Deprecated
  public static LmtActivityFlowS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attachment leaves the top view's layout_ attributes
    // unresolved until it is added to a container.
    return ViewDataBinding.<LmtActivityFlowS1216Binding>inflateInternal(inflater, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1216, null, false, component);
  }

  public static LmtActivityFlowS1216Binding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed as an Object and must be a DataBindingComponent or null.
   */
  @Deprecated
  public static LmtActivityFlowS1216Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from lmt_activity_flow_s1216; the base call resolves the
    // binding by that layout id.
    return (LmtActivityFlowS1216Binding)bind(component, view, com.draradex.lib.localmodetool.view.activity.R.layout.lmt_activity_flow_s1216);
  }
}
