/*
 * Gives typed inflate and bind entry points for the debug fragment layout; the binding declares no
 * views or variables of its own. Overloads without a component fill in DataBindingUtil's default
 * component, and all of them reach inflateInternal or the base bind with the same layout resource.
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

public abstract class LocalControlFragmentBaseDebugBinding extends ViewDataBinding {

    /**
     * The field count comes from the implementation, which passes zero.
     */
    protected LocalControlFragmentBaseDebugBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the debug layout and returns its binding; with attachToRoot true, the view is
        // also added to root.
        return ViewDataBinding.<LocalControlFragmentBaseDebugBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_base_debug, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LocalControlFragmentBaseDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses no parent and no attachment, so the caller must add the returned root view itself.
        return ViewDataBinding.<LocalControlFragmentBaseDebugBinding>inflateInternal(inflater, AppResources.layout.local_control_fragment_base_debug, null, false, bindingComponent);
    }

    public static LocalControlFragmentBaseDebugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalControlFragmentBaseDebugBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view came from the debug layout.
        return (LocalControlFragmentBaseDebugBinding)bind(bindingComponent, view,  AppResources.layout.local_control_fragment_base_debug);
    }
}
