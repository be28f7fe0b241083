/*
 * Exposes the twenty-three views of the lmt_activity_fault_log_s1216 layout as final fields, plus
 * two bindable values: a Boolean and a FaultLogViewModel. Subclasses resolve the views and pass
 * them to the constructor, which only stores them. The static factories inflate or bind that
 * layout through ViewDataBinding, substituting DataBindingUtil's default component when none is
 * supplied. The getters return the last values the setters stored, or null before either setter
 * runs.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.lib.localmodetool.s1216.viewModel.FaultLogViewModel;
import com.draradex.lib.localmodetool.view.activity.R;
import com.draradex.lib.localmodetool.view.widget.ListViewForScrollView;
import com.draradex.lib.localmodetool.view.widget.SubHorizontalScrollView;

public abstract class LmtActivityFaultLogS1216Binding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final AppCompatImageView btnRefresh;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerBottomLine;

  /**
   * hsContent and hsHeader share a type, so the compiler cannot catch the two being passed to the
   * constructor in swapped order.
   */
  @NonNull
  public final SubHorizontalScrollView hsContent;

  @NonNull
  public final SubHorizontalScrollView hsHeader;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ListViewForScrollView lvLeft;

  @NonNull
  public final ListViewForScrollView lvRight;

  @NonNull
  public final LinearLayout lyBottom;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final ScrollView svData;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHeader1;

  @NonNull
  public final TextView tvHeader2;

  @NonNull
  public final TextView tvHeader3;

  @NonNull
  public final TextView tvHeader4;

  @NonNull
  public final TextView tvHeader5;

  @NonNull
  public final TextView tvHeader6;

  @NonNull
  public final TextView tvIndex;

  /**
   * Bindable flag read through getShowLog; it is null until a setter assigns it.
   */
  @Bindable
  protected Boolean mShowLog;

  @NonNull
  public final TextView tvLog;

  /**
   * Bindable view model; the implementing binding reads its totalPage, currentPage and deviceSN
   * LiveData when it binds.
   */
  @Bindable
  protected FaultLogViewModel mViewModel;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTotal;

  /**
   * Parameter order must match the argument order the subclass uses. Many parameters share the
   * TextView or ImageView type, so a reordering still compiles but binds the wrong views.
   */
  protected LmtActivityFaultLogS1216Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnBack, AppCompatImageView btnRefresh,
      View dividerBottomLine, SubHorizontalScrollView hsContent, SubHorizontalScrollView hsHeader,
      ImageView ivLeft, ImageView ivRight, ListViewForScrollView lvLeft,
      ListViewForScrollView lvRight, LinearLayout lyBottom, RelativeLayout rlContent,
      ScrollView svData, TextView tvCount, TextView tvHeader1, TextView tvHeader2,
      TextView tvHeader3, TextView tvHeader4, TextView tvHeader5, TextView tvHeader6,
      TextView tvIndex, TextView tvLog, TextView tvNoData, TextView tvTotal) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnRefresh = btnRefresh;
    this.dividerBottomLine = dividerBottomLine;
    this.hsContent = hsContent;
    this.hsHeader = hsHeader;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.lvLeft = lvLeft;
    this.lvRight = lvRight;
    this.lyBottom = lyBottom;
    this.rlContent = rlContent;
    this.svData = svData;
    this.tvCount = tvCount;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.tvHeader3 = tvHeader3;
    this.tvHeader4 = tvHeader4;
    this.tvHeader5 = tvHeader5;
    this.tvHeader6 = tvHeader6;
    this.tvIndex = tvIndex;
    this.tvLog = tvLog;
    this.tvNoData = tvNoData;
    this.tvTotal = tvTotal;
  }

  /**
   * Delegates to the two-argument bind with the default component.
   */
  public static LmtActivityFaultLogS1216Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public Boolean getShowLog() {
    return mShowLog;
  }

  @Nullable
  public FaultLogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract so the subclass decides how storing the value marks dirty state and schedules a
   * rebind.
   */
  public abstract void setShowLog(@Nullable Boolean showLog);

  public abstract void setViewModel(@Nullable FaultLogViewModel viewModel);

  @NonNull
  public static LmtActivityFaultLogS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the four-argument overload; attachToRoot decides whether the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LmtActivityFaultLogS1216Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtActivityFaultLogS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtActivityFaultLogS1216Binding>inflateInternal(inflater, R.layout.lmt_activity_fault_log_s1216, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LmtActivityFaultLogS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LmtActivityFaultLogS1216Binding>inflateInternal(inflater, R.layout.lmt_activity_fault_log_s1216, null, false, component);
  }

  @Deprecated
  public static LmtActivityFaultLogS1216Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the base bind returns for this layout id.
    return (LmtActivityFaultLogS1216Binding)bind(component, view, R.layout.lmt_activity_fault_log_s1216);
  }
}
