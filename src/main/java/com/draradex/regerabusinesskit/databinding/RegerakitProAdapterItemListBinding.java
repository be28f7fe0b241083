/*
 * Declares the view-holder binding for one item row in the list layout, which includes a title,
 * unit, value area, icon, arrow, switch, trigger text and a nested RecyclerView. It exposes the
 * row's views as final fields and the row's state as bindable variables: one ItemEntity plus
 * several Boolean visibility flags. The static inflate and bind methods create an instance from
 * the regerakit_pro_adapter_item_list layout. The concrete subclass implements the setters and
 * turns the stored values into view text and visibility when the binding runs.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.ItemEntity;

/**
 * Abstract base class that only holds state: the setters are abstract, so the dirty tracking and
 * the view updates live in the concrete subclass, while the getters here just return the stored
 * fields.
 */
public abstract class RegerakitProAdapterItemListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView triggerText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayoutCompat valueLayout;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView unitText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Source of the title and unit text; null is allowed and leaves both texts null when bound.
   */
  @Bindable
  protected ItemEntity item;

  /**
   * Each Boolean flag below may be null; when bound, null is unboxed as false, so the matching
   * view is hidden.
   */
  @Bindable
  protected Boolean showValue;

  @Bindable
  protected Boolean showArrow;

  @Bindable
  protected Boolean showDetail;

  @Bindable
  protected Boolean showTrigger;

  @Bindable
  protected Boolean showSwitch;

  @Bindable
  protected Boolean showUnit;

  @Bindable
  protected Boolean showIcon;

  @Bindable
  protected Boolean showList;

  /**
   * Receives views that the subclass has already located in the inflated hierarchy, in a fixed
   * order, and stores them unchanged; the local field count is passed straight through to
   * ViewDataBinding.
   */
  protected RegerakitProAdapterItemListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView triggerText, AppCompatImageView iconView,
      RecyclerView listView, LinearLayoutCompat valueLayout, SwitchCompat switchView, View divider,
      AppCompatTextView titleText, AppCompatTextView unitText, AppCompatTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.triggerText = triggerText;
    this.iconView = iconView;
    this.listView = listView;
    this.valueLayout = valueLayout;
    this.switchView = switchView;
    this.divider = divider;
    this.titleText = titleText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  /**
   * Implementations store the entity and schedule a rebind, so the row texts change on the next
   * binding pass rather than at once.
   */
  public abstract void setItem(@Nullable ItemEntity item);

  @Nullable
  public ItemEntity getItem() {
    return item;
  }

  public abstract void setShowValue(@Nullable Boolean showValue);

  @Nullable
  public Boolean getShowValue() {
    return showValue;
  }

  public abstract void setShowArrow(@Nullable Boolean showArrow);

  @Nullable
  public Boolean getShowArrow() {
    return showArrow;
  }

  public abstract void setShowDetail(@Nullable Boolean showDetail);

  @Nullable
  public Boolean getShowDetail() {
    return showDetail;
  }

  public abstract void setShowTrigger(@Nullable Boolean showTrigger);

  @Nullable
  public Boolean getShowTrigger() {
    return showTrigger;
  }

  public abstract void setShowSwitch(@Nullable Boolean showSwitch);

  @Nullable
  public Boolean getShowSwitch() {
    return showSwitch;
  }

  public abstract void setShowUnit(@Nullable Boolean showUnit);

  @Nullable
  public Boolean getShowUnit() {
    return showUnit;
  }

  public abstract void setShowIcon(@Nullable Boolean showIcon);

  @Nullable
  public Boolean getShowIcon() {
    return showIcon;
  }

  public abstract void setShowList(@Nullable Boolean showList);

  @Nullable
  public Boolean getShowList() {
    return showList;
  }

  /**
   * Convenience overload that uses the default binding component and inflates without a parent, so
   * layout params from a RecyclerView are not applied.
   */
  @NonNull
  public static RegerakitProAdapterItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Preferred overload for adapters: pass the parent with attachToRoot false so the row gets
   * proper layout params but is not added to the parent yet.
   */
  @NonNull
  public static RegerakitProAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here or in the next method, and each one inflates the same item-list
   * layout resource through inflateInternal.
   */
  @NonNull
  @Deprecated
  public static RegerakitProAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitProAdapterItemListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_item_list, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and no attachment.
   */
  @NonNull
  @Deprecated
  public static RegerakitProAdapterItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProAdapterItemListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_item_list, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static RegerakitProAdapterItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProAdapterItemListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must come from the item-list layout.
    return (RegerakitProAdapterItemListBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_adapter_item_list);
  }
}
