/*
 * Declares the binding for the local_control_adapter_item_value layout, which carries one bindable
 * String. Subclasses implement setValue to store it and schedule a rebind, and getValue reads the
 * stored field back. The static inflate and bind overloads all lead into the two deprecated
 * variants. Those pass this layout id to ViewDataBinding and cast the result, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class LocalControlAdapterItemValueBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected java.lang.String mValue;
    protected LocalControlAdapterItemValueBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public java.lang.String getValue() {
        return mValue;

    }
    /**
     * Implementations must store the value and mark it dirty so the text view is refreshed on the
     * next binding pass.
     */
    public abstract void setValue(@Nullable java.lang.String Value);
    @NonNull
    public static LocalControlAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalControlAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocalControlAdapterItemValueBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_value, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterItemValueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the caller must attach the returned root view.
        return (LocalControlAdapterItemValueBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_value, null, false, bindingComponent);
    }
    public static LocalControlAdapterItemValueBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocalControlAdapterItemValueBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view passed in must be the root of a local_control_adapter_item_value layout.
        return (LocalControlAdapterItemValueBinding)bind(bindingComponent, view, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_item_value);
    }
}
