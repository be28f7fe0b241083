/*
 * Declares the typed handle for a category row layout. Three image views are exposed as final
 * fields. Two bindable variables, a CategoryEntity and a nullable Boolean switch, feed the row's
 * expressions. The static inflate and bind methods resolve through ViewDataBinding against the
 * regerakit_pro_adapter_category_list resource, and the concrete subclass turns each setter call
 * into a dirty bit and a scheduled rebind.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.CategoryEntity;

public abstract class RegerakitProAdapterCategoryListBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView categoryIcon;

  @NonNull
  public final AppCompatImageView entranceIcon;

  @NonNull
  public final AppCompatImageView trailingIcon;

  /**
   * Source of the row's title text. If it is null, or its title is null, the subclass clears the
   * title.
   */
  @Bindable
  protected CategoryEntity category;

  /**
   * Boxed so that it can be null. The subclass unboxes null as false, which makes the trailing
   * icon invisible while it keeps its space.
   */
  @Bindable
  protected Boolean visible;

  /**
   * Receives the image views already resolved by the subclass. The title text view has no public
   * field and is held only in the subclass.
   */
  protected RegerakitProAdapterCategoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView categoryIcon, AppCompatImageView entranceIcon,
      AppCompatImageView trailingIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryIcon = categoryIcon;
    this.entranceIcon = entranceIcon;
    this.trailingIcon = trailingIcon;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent supplies only layout params
   * and the caller adds the view.
   */
  @NonNull
  public static RegerakitProAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RegerakitProAdapterCategoryListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static RegerakitProAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root has no parent layout params until it is attached.
    return ViewDataBinding.<RegerakitProAdapterCategoryListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_category_list, null, false, component);
  }

  /**
   * Binds an existing row view that was inflated from this layout, using the default component.
   */
  public static RegerakitProAdapterCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProAdapterCategoryListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegerakitProAdapterCategoryListBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_adapter_category_list);
  }

  @Nullable
  public CategoryEntity getCategory() {
    return category;
  }

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  /**
   * The subclass records a dirty bit and schedules a rebind, so the views change on the next pass
   * rather than during the call.
   */
  public abstract void setCategory(@Nullable CategoryEntity category);

  public abstract void setVisible(@Nullable Boolean visible);
}
