/*
 * Declares the binding for one category list row: three image views exposed as fields, plus two
 * bindable values, a TabCategory and a selected flag, whose setters are left to a subclass. Static
 * inflate and bind methods either create a binding from the regerakit_adapter_category_list layout
 * or attach one to a view already inflated from it. The shorter overloads pass the default binding
 * component to the longer ones.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerakit.entity.item.TabCategory;

public abstract class RegerakitAdapterCategoryListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView categoryIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView entranceIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView checkIcon;
    /**
     * Holds the last value given to setCategory; the getter returns it as stored, null included.
     */
    @Bindable
    protected TabCategory mCategory;
    /**
     * Boxed and nullable; the implementing binding in this document unboxes null as false.
     */
    @Bindable
    protected Boolean mSelected;

    /**
     * The view fields are final and set once here. _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    protected RegerakitAdapterCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView categoryIcon, androidx.appcompat.widget.AppCompatImageView entranceIcon, androidx.appcompat.widget.AppCompatImageView checkIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categoryIcon = categoryIcon;
        this.entranceIcon = entranceIcon;
        this.checkIcon = checkIcon;
    }
    public abstract void setCategory(@Nullable TabCategory category);
    @Nullable
    public TabCategory getCategory() {
        return mCategory;
    }
    public abstract void setSelected(@Nullable Boolean selected);
    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    @NonNull
    public static RegerakitAdapterCategoryListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterCategoryListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                              @Nullable Object bindingComponent) {
        return (RegerakitAdapterCategoryListBinding) inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list, null, false, bindingComponent);
    }

    /**
     * When attachToRoot is false, the parent supplies layout parameters but the row is not added
     * to it.
     */
    @NonNull
    public static RegerakitAdapterCategoryListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                              @Nullable android.view.ViewGroup root,
                                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterCategoryListBinding inflate(@NonNull android.view.LayoutInflater inflater,
                                                              @Nullable android.view.ViewGroup root,
                                                              boolean attachToRoot,
                                                              @Nullable Object bindingComponent) {
        return (RegerakitAdapterCategoryListBinding) inflateInternal(inflater, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list, root, attachToRoot, bindingComponent);
    }

    /**
     * Attaches to a view that was inflated from the category list layout; the cast assumes the
     * view belongs to that layout.
     */
    public static RegerakitAdapterCategoryListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterCategoryListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (RegerakitAdapterCategoryListBinding)bind(bindingComponent, view, com.draradex.regerabusinesskit.RegeraKitResources.layout.regerakit_adapter_category_list);
    }
}
