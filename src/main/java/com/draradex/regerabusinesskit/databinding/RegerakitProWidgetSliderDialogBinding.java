/*
 * Declares the data-bound view holder for a slider dialog: an icon, a SeekBar, min and max value
 * labels, and one bindable ItemEntity. The static inflate and bind methods resolve through the
 * ViewDataBinding runtime by this layout's id. setItem is abstract, so the concrete subclass
 * decides which views the item updates.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.ItemEntity;

public abstract class RegerakitProWidgetSliderDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * This class does not bind the SeekBar's progress or range; callers set it and listen to it
   * directly.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvMinValue;

  @NonNull
  public final AppCompatTextView tvMaxValue;

  /**
   * Stored by the subclass setter; getItem returns it without starting any binding pass.
   */
  @Bindable
  protected ItemEntity mItem;

  /**
   * The views arrive already resolved; this constructor stores them and passes the root and local
   * field count up.
   */
  protected RegerakitProWidgetSliderDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivIcon, SeekBar seekBar,
      AppCompatTextView tvMinValue, AppCompatTextView tvMaxValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.seekBar = seekBar;
    this.tvMinValue = tvMinValue;
    this.tvMaxValue = tvMaxValue;
  }

  public abstract void setItem(@Nullable ItemEntity item);

  @Nullable
  public ItemEntity getItem() {
    return mItem;
  }

  @NonNull
  public static RegerakitProWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and adds it to root only when attachToRoot is true.
    return ViewDataBinding.<RegerakitProWidgetSliderDialogBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_slider_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProWidgetSliderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProWidgetSliderDialogBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_widget_slider_dialog, null, false, component);
  }

  public static RegerakitProWidgetSliderDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProWidgetSliderDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding by layout id, and the cast narrows its result to this type.
    return (RegerakitProWidgetSliderDialogBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_widget_slider_dialog);
  }
}
