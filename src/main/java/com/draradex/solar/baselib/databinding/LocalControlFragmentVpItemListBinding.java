/*
 * Declares a binding for the pager item list layout that exposes its RecyclerView as a public
 * final field and holds no variables. The constructor takes the RecyclerView already resolved by
 * the implementation. Every static inflate and bind helper ends in inflateInternal or the base
 * bind with the same layout resource, and the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;

public abstract class LocalControlFragmentVpItemListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected LocalControlFragmentVpItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Holds the list view taken from the mapped layout; the reference is fixed for the life of
        // the binding.
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves to the component overload, which has no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding for the new layout; attachToRoot true also adds the view to root.
        return ViewDataBinding.<LocalControlFragmentVpItemListBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_vp_item_list, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentVpItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The root view is not attached here, so the caller must add it to a parent.
        return ViewDataBinding.<LocalControlFragmentVpItemListBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_vp_item_list, null, false, bindingComponent);
    }

    public static LocalControlFragmentVpItemListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalControlFragmentVpItemListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from the pager item list layout.
        return (LocalControlFragmentVpItemListBinding)bind(bindingComponent, view,  AppResources.layout.local_control_fragment_vp_item_list);
    }
}
