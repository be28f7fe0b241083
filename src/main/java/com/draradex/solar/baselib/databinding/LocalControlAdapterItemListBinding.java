/*
 * Declares the binding for the local_control_adapter_item_list layout, which exposes a single
 * RecyclerView and holds no bindable variables. Every inflate and bind overload ends in one of the
 * two deprecated methods, which pass that layout id to ViewDataBinding.inflateInternal or bind and
 * cast the result. Overloads given no component fill in DataBindingUtil.getDefaultComponent().
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LocalControlAdapterItemListBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    protected LocalControlAdapterItemListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static LocalControlAdapterItemListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalControlAdapterItemListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterItemListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocalControlAdapterItemListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_list, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterItemListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (LocalControlAdapterItemListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_list, null, false, bindingComponent);
    }
    public static LocalControlAdapterItemListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocalControlAdapterItemListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view passed in must be the root of a local_control_adapter_item_list layout.
        return (LocalControlAdapterItemListBinding)bind(bindingComponent, view, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_list);
    }
}
