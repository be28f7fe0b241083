/*
 * Declares the view-holder binding for one menu category row: a title, an unfold icon and a nested
 * RecyclerView of entries. It exposes these views as final fields and holds three bindable
 * variables, the CategoryEntity and two Boolean flags, one for the row container and one for the
 * nested list. The static inflate and bind methods create an instance from the
 * regerakit_pro_adapter_menu_list layout, and the concrete subclass turns the stored values into
 * views when the binding runs.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.CategoryEntity;

/**
 * The setters are abstract so that dirty tracking stays in the concrete subclass; the getters only
 * return the stored fields.
 */
public abstract class RegerakitProAdapterMenuListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView unfoldIcon;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Controls the container that holds the title, not the whole row; null counts as false when
   * bound.
   */
  @Bindable
  protected Boolean showContainer;

  /**
   * Controls the nested list; the subclass registers this setter under the showMenuList variable
   * id, not under a showList id.
   */
  @Bindable
  protected Boolean showList;

  /**
   * Supplies the title text through its title entity; null leaves the title empty.
   */
  @Bindable
  protected CategoryEntity category;

  /**
   * Stores views that the subclass has already located during mapping; unfoldIcon comes from an id
   * lookup, while the other two come from binding tags.
   */
  protected RegerakitProAdapterMenuListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView unfoldIcon, RecyclerView listView,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unfoldIcon = unfoldIcon;
    this.listView = listView;
    this.titleText = titleText;
  }

  public abstract void setShowContainer(@Nullable Boolean showContainer);

  @Nullable
  public Boolean getShowContainer() {
    return showContainer;
  }

  public abstract void setShowList(@Nullable Boolean showList);

  @Nullable
  public Boolean getShowList() {
    return showList;
  }

  public abstract void setCategory(@Nullable CategoryEntity category);

  @Nullable
  public CategoryEntity getCategory() {
    return category;
  }

  /**
   * Inflates without a parent, so layout params from the RecyclerView are not applied.
   */
  @NonNull
  public static RegerakitProAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegerakitProAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path uses the same menu-list layout resource, so the returned binding always
    // matches these views.
    return ViewDataBinding.<RegerakitProAdapterMenuListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_menu_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RegerakitProAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RegerakitProAdapterMenuListBinding>inflateInternal(inflater, RegeraKitResources.layout.regerakit_pro_adapter_menu_list, null, false, component);
  }

  /**
   * Binds an existing view of this layout using the default component.
   */
  public static RegerakitProAdapterMenuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegerakitProAdapterMenuListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RegerakitProAdapterMenuListBinding)bind(component, view, RegeraKitResources.layout.regerakit_pro_adapter_menu_list);
  }
}
