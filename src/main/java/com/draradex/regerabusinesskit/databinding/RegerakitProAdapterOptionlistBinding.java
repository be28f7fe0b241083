/*
 * Defines the abstract binding for the option-list row layout. It holds the select image view and
 * the bindable option range. Its static inflate and bind methods create the concrete binding
 * through ViewDataBinding. The overloads that take no component pass the default one from
 * DataBindingUtil to the overloads that do, and those cast the result to this type. Subclasses
 * supply setOptionRange, which stores the value and refreshes the bound text.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.OptionRangeEntity;

public abstract class RegerakitProAdapterOptionlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSelect;

  /**
   * Holds the last option range given to setOptionRange; it may be null, and getOptionRange
   * returns it unchanged.
   */
  @Bindable
  protected OptionRangeEntity mOptionRange;

  protected RegerakitProAdapterOptionlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
  }

  /**
   * Implementations store the value in mOptionRange and schedule a rebind, so the views change on
   * the next binding pass, not during this call.
   */
  public abstract void setOptionRange(@Nullable OptionRangeEntity optionRange);

  @Nullable
  public OptionRangeEntity getOptionRange() {
    return mOptionRange;
  }

  @NonNull
  public static RegerakitProAdapterOptionlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProAdapterOptionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterOptionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the option-list layout under root and attaches it only when attachToRoot is true,
    // then casts the binding made for that layout to this type.
    return (RegerakitProAdapterOptionlistBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_optionlist, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterOptionlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is inflated unattached, so the caller must add the
    // root view to a parent itself.
    return (RegerakitProAdapterOptionlistBinding) ViewDataBinding.inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_optionlist, null, false, component);
  }

  public static RegerakitProAdapterOptionlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProAdapterOptionlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from the option-list
    // layout.
    return (RegerakitProAdapterOptionlistBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_adapter_optionlist);
  }
}
