/*
 * Holds typed references to the views of the flow layout, among them a FlowDiagram, a group of
 * text views and a plain status View, together with a bindable FlowViewModel. A subclass passes in
 * every view through the protected constructor and implements setViewModel to refresh what is
 * bound. The inflate and bind overloads without a component use DataBindingUtil's default
 * component and hand off to the deprecated overloads, which inflate or bind s1216_activity_flow
 * through ViewDataBinding.
 */
package com.draradex.regerakit.s1216.databinding;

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

import com.draradex.regerakit.s1216.ResourceIds;
import com.draradex.regerakit.s1216.viewModel.FlowViewModel;
import com.draradex.solar.flowdiagram.FlowDiagram;

/**
 * The subclass's executeBindings writes none of these public views; its only bound text view is a
 * private field of its own.
 */
public abstract class S1216ActivityFlowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatImageView refreshButton;

  @NonNull
  public final FlowDiagram flowDiagram;

  @NonNull
  public final TextView buyUnitText;

  @NonNull
  public final TextView buyValueText;

  @NonNull
  public final TextView chargeUnitText;

  @NonNull
  public final TextView chargeValueText;

  @NonNull
  public final TextView dischargeUnitText;

  @NonNull
  public final TextView dischargeValueText;

  @NonNull
  public final TextView runningStatusText;

  @NonNull
  public final TextView sellUnitText;

  @NonNull
  public final TextView sellValueText;

  @NonNull
  public final TextView solarUnitText;

  @NonNull
  public final TextView solarValueText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView useUnitText;

  @NonNull
  public final TextView useValueText;

  @NonNull
  public final TextView workModeText;

  /**
   * Declared as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View runningStatusView;

  /**
   * Returned by getViewModel; the subclass assigns it in setViewModel and reads it at the start of
   * each binding pass.
   */
  @Bindable
  protected FlowViewModel viewModel;

  /**
   * Takes the views in exactly this parameter order. Most of them are TextViews, so passing them
   * out of order would compile yet bind the wrong view. The subclass passes 1 as _localFieldCount.
   */
  protected S1216ActivityFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, AppCompatImageView refreshButton, FlowDiagram flowDiagram,
      TextView buyUnitText, TextView buyValueText, TextView chargeUnitText,
      TextView chargeValueText, TextView dischargeUnitText, TextView dischargeValueText,
      TextView runningStatusText, TextView sellUnitText, TextView sellValueText,
      TextView solarUnitText, TextView solarValueText, TextView timeText, TextView useUnitText,
      TextView useValueText, TextView workModeText, View runningStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.refreshButton = refreshButton;
    this.flowDiagram = flowDiagram;
    this.buyUnitText = buyUnitText;
    this.buyValueText = buyValueText;
    this.chargeUnitText = chargeUnitText;
    this.chargeValueText = chargeValueText;
    this.dischargeUnitText = dischargeUnitText;
    this.dischargeValueText = dischargeValueText;
    this.runningStatusText = runningStatusText;
    this.sellUnitText = sellUnitText;
    this.sellValueText = sellValueText;
    this.solarUnitText = solarUnitText;
    this.solarValueText = solarValueText;
    this.timeText = timeText;
    this.useUnitText = useUnitText;
    this.useValueText = useValueText;
    this.workModeText = workModeText;
    this.runningStatusView = runningStatusView;
  }

  /**
   * No parent and no attaching; the default component is filled in and the deprecated overload
   * does the inflating.
   */
  @NonNull
  public static S1216ActivityFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static S1216ActivityFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attach false, so the root comes back detached.
    return ViewDataBinding.<S1216ActivityFlowBinding>inflateInternal(inflater, ResourceIds.layout.s1216_activity_flow, null, false, component);
  }

  /**
   * parent may be null; with attachToParent true the root is added to it, otherwise parent only
   * supplies layout parameters.
   */
  @NonNull
  public static S1216ActivityFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static S1216ActivityFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<S1216ActivityFlowBinding>inflateInternal(inflater, ResourceIds.layout.s1216_activity_flow, parent, attachToParent, component);
  }

  /**
   * For a view already inflated from s1216_activity_flow, using the default component.
   */
  public static S1216ActivityFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static S1216ActivityFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build; the result is cast to this type.
    return (S1216ActivityFlowBinding)ViewDataBinding.bind(component, view, ResourceIds.layout.s1216_activity_flow);
  }

  /**
   * The last value passed to setViewModel, or null before any call.
   */
  @Nullable
  public FlowViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented to store the model, flag it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable FlowViewModel viewModel);
}
