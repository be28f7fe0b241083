/*
 * Declares the binding for the regerakit_adapter_menu_list layout. It holds references to an icon,
 * a nested RecyclerView and a title text, plus three bindable values: a TabCategory and two
 * Booleans named selected and expanded. The abstract setters are left to a subclass that applies
 * them to the views, and the getters return whatever was last stored, null until set. Static
 * inflate and bind methods create or attach the binding for this layout through ViewDataBinding.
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

import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.TabCategory;

public abstract class RegerakitAdapterMenuListBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconView;
    /**
     * Nested list inside the menu row; this class only holds the reference and sets up no adapter
     * or items for it.
     */
    @NonNull
    public final RecyclerView menuList;
    @NonNull
    public final AppCompatTextView titleText;

    @Bindable
    protected TabCategory category;

    /**
     * Boxed so they can stay null until set; the getters report null as a state distinct from
     * false.
     */
    @Bindable
    protected Boolean selected;

    @Bindable
    protected Boolean expanded;

    /**
     * _localFieldCount is passed to ViewDataBinding unchanged, and the three views are assigned
     * once.
     */
    protected RegerakitAdapterMenuListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconView, RecyclerView menuList, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.menuList = menuList;
        this.titleText = titleText;
    }

    public abstract void setCategory(@Nullable TabCategory category);

    public @Nullable TabCategory getCategory() {
        return category;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setExpanded(@Nullable Boolean expanded);

    public @Nullable Boolean getSelected() {
        return selected;
    }

    public @Nullable Boolean getExpanded() {
        return expanded;
    }

    /**
     * Inflates without a parent, using the default binding component.
     */
    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // Shared inflate path; attaches to parent only when attachToParent is true, and parent may
        // be null.
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_menu_list, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterMenuListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_menu_list, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an inflated regerakit_adapter_menu_list layout.
     */
    public static RegerakitAdapterMenuListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterMenuListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RegerakitAdapterMenuListBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.regerakit_adapter_menu_list);
    }
}
