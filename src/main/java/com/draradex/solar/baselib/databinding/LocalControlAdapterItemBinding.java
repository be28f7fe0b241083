/*
 * Binds the local_control_adapter_item layout, exposing its icon, name, value, nested RecyclerView
 * and root as final fields. It keeps four bindable variables: a Parameter and three nullable
 * Booleans for selected, enabled and visible. The getters read these values back, and the abstract
 * setters are left to a subclass that stores them and refreshes the views. Inflation and binding
 * go through the same overload chain as the activity bindings and end at the
 * local_control_adapter_item resource.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.entity.item.Parameter;

public abstract class LocalControlAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvValue;

  @Bindable
  protected Parameter mParameter;

  /**
   * The Booleans are boxed, so null can mean "not set"; in that case the getters return null, not
   * false.
   */
  @Bindable
  protected Boolean mSelected;

  @Bindable
  protected Boolean mEnabled;

  @Bindable
  protected Boolean mVisible;

  /**
   * The view references must come from the inflated item layout, because the fields are final and
   * are never reassigned.
   */
  protected LocalControlAdapterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imgIcon, ConstraintLayout layoutRoot,
      RecyclerView recyclerList, AppCompatTextView tvName, AppCompatTextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.layoutRoot = layoutRoot;
    this.recyclerList = recyclerList;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Nullable
  public Parameter getParameter() {
    return mParameter;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  /**
   * Each setter is abstract; the subclass stores the value in the matching field and decides which
   * views refresh.
   */
  public abstract void setParameter(@Nullable Parameter parameter);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setVisible(@Nullable Boolean visible);

  @NonNull
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // For list items, passing the parent with attachToRoot false gives the view the parent's
    // layout parameters without adding it, which is what RecyclerView expects.
    return ViewDataBinding.<LocalControlAdapterItemBinding>inflateInternal(inflater, AppResources.layout.local_control_adapter_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LocalControlAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocalControlAdapterItemBinding>inflateInternal(inflater, AppResources.layout.local_control_adapter_item, null, false, component);
  }

  public static LocalControlAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LocalControlAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from local_control_adapter_item.
    return (LocalControlAdapterItemBinding)bind(component, view, AppResources.layout.local_control_adapter_item);
  }
}
