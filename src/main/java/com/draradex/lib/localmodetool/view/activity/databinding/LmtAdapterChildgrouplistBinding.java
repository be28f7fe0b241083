/*
 * Declares the binding for the child-group list item layout. It holds the item's container, icon
 * and nested parameter list, plus two bindable inputs, showParamList and childGroup, whose setters
 * a subclass implements. The static inflate and bind methods create or attach a binding for that
 * layout, using DataBindingUtil's default component unless one is passed.
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.lib.localmodetool.bean.protocol.ChildGroup;
import com.draradex.lib.localmodetool.view.activity.R;

public abstract class LmtAdapterChildgrouplistBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout childGroupLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView paramList;

  /**
   * Bindable inputs are stored here for the subclass to read when it rebinds; the getters return
   * them as stored, null included.
   */
  @Bindable
  protected Boolean mShowParamList;

  @Bindable
  protected ChildGroup mChildGroup;

  /**
   * The views arrive already found by the subclass; _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected LmtAdapterChildgrouplistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout childGroupLayout, ImageView icon, RecyclerView paramList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childGroupLayout = childGroupLayout;
    this.icon = icon;
    this.paramList = paramList;
  }

  public abstract void setShowParamList(@Nullable Boolean showParamList);

  @Nullable
  public Boolean getShowParamList() {
    return mShowParamList;
  }

  public abstract void setChildGroup(@Nullable ChildGroup childGroup);

  @Nullable
  public ChildGroup getChildGroup() {
    return mChildGroup;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static LmtAdapterChildgrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads accept an explicit component, while the others pass the default one.
   */
  @Deprecated
  @NonNull
  public static LmtAdapterChildgrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LmtAdapterChildgrouplistBinding>inflateInternal(inflater, R.layout.lmt_adapter_childgrouplist, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters apply to the item.
   */
  @NonNull
  public static LmtAdapterChildgrouplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LmtAdapterChildgrouplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LmtAdapterChildgrouplistBinding>inflateInternal(inflater, R.layout.lmt_adapter_childgrouplist, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from this layout instead of inflating a new one.
   */
  public static LmtAdapterChildgrouplistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LmtAdapterChildgrouplistBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LmtAdapterChildgrouplistBinding)bind(component, view, R.layout.lmt_adapter_childgrouplist);
  }
}
