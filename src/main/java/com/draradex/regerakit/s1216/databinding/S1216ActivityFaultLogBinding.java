/*
 * Holds typed references to the views of the fault-log layout and a bindable FaultLogViewModel,
 * and offers static entry points that inflate that layout or bind a view already inflated from it.
 * A concrete subclass supplies every view once, through the protected constructor, so the public
 * fields are final. The overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads, which do the work through ViewDataBinding.
 * The view model can only be set through the abstract setViewModel, so the subclass decides how
 * the views are refreshed.
 */
package com.draradex.regerakit.s1216.databinding;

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

import com.draradex.regerabusinesskit.widget.ListViewForScrollView;
import com.draradex.regerabusinesskit.widget.SubHorizontalScrollView;
import com.draradex.regerakit.s1216.ResourceIds;
import com.draradex.regerakit.s1216.viewModel.FaultLogViewModel;

/**
 * Abstract: tracking changes and writing values into views are left to a subclass, so code that
 * uses the binding only needs the fields and the view-model accessors declared here.
 */
public abstract class S1216ActivityFaultLogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatImageView refreshButton;

  @NonNull
  public final View dividerBottomLine;

  @NonNull
  public final SubHorizontalScrollView contentScrollView;

  @NonNull
  public final SubHorizontalScrollView headerScrollView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ListViewForScrollView leftListView;

  @NonNull
  public final ListViewForScrollView rightListView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ScrollView dataScrollView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView header1Text;

  @NonNull
  public final TextView header2Text;

  @NonNull
  public final TextView header3Text;

  @NonNull
  public final TextView header4Text;

  @NonNull
  public final TextView header5Text;

  @NonNull
  public final TextView header6Text;

  @NonNull
  public final TextView currentPageText;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView totalPageText;

  @Bindable
  protected FaultLogViewModel viewModel;

  /**
   * Receives the views already located, in exactly this parameter order. Many parameters share a
   * type, so a subclass that passed them out of order would still compile but would wire the wrong
   * view. _localFieldCount is the number of observed sources, which is 3 in the subclass.
   */
  protected S1216ActivityFaultLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, AppCompatImageView refreshButton, View dividerBottomLine,
      SubHorizontalScrollView contentScrollView, SubHorizontalScrollView headerScrollView,
      ImageView leftImage, ImageView rightImage, ListViewForScrollView leftListView,
      ListViewForScrollView rightListView, LinearLayout bottomLayout,
      RelativeLayout contentLayout, ScrollView dataScrollView, TextView countText,
      TextView header1Text, TextView header2Text, TextView header3Text, TextView header4Text,
      TextView header5Text, TextView header6Text, TextView currentPageText, TextView noDataText,
      TextView totalPageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.refreshButton = refreshButton;
    this.dividerBottomLine = dividerBottomLine;
    this.contentScrollView = contentScrollView;
    this.headerScrollView = headerScrollView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.leftListView = leftListView;
    this.rightListView = rightListView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.dataScrollView = dataScrollView;
    this.countText = countText;
    this.header1Text = header1Text;
    this.header2Text = header2Text;
    this.header3Text = header3Text;
    this.header4Text = header4Text;
    this.header5Text = header5Text;
    this.header6Text = header6Text;
    this.currentPageText = currentPageText;
    this.noDataText = noDataText;
    this.totalPageText = totalPageText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static S1216ActivityFaultLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit component; both overloads without a parent end here.
   */
  @Deprecated
  @NonNull
  public static S1216ActivityFaultLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attach false, so the root comes back detached.
    return ViewDataBinding.<S1216ActivityFaultLogBinding>inflateInternal(inflater, ResourceIds.layout.s1216_activity_fault_log, null, false, component);
  }

  /**
   * parent may be null; when attachToParent is true the root is added to it, otherwise parent only
   * supplies layout parameters.
   */
  @NonNull
  public static S1216ActivityFaultLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static S1216ActivityFaultLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<S1216ActivityFaultLogBinding>inflateInternal(inflater, ResourceIds.layout.s1216_activity_fault_log, parent, attachToParent, component);
  }

  /**
   * Binds a view that was already inflated from the fault-log layout, using the default component.
   */
  public static S1216ActivityFaultLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static S1216ActivityFaultLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, and the result is cast back to
    // this type.
    return (S1216ActivityFaultLogBinding)ViewDataBinding.bind(component, view, ResourceIds.layout.s1216_activity_fault_log);
  }

  /**
   * Returns whatever setViewModel last stored: null before the first call, or after null has been
   * passed.
   */
  @Nullable
  public FaultLogViewModel getViewModel() {
    return viewModel;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind, so the bound texts
   * are read again from the new model.
   */
  public abstract void setViewModel(@Nullable FaultLogViewModel viewModel);
}
