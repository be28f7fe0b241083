/*
 * Declares the binding for the local_control_adapter_main_tab layout, which has no bindable
 * variables. It exposes the tab's icon and text views as public fields that the holder fills
 * directly. All inflate and bind overloads end in the two deprecated variants, which pass this
 * layout id to ViewDataBinding and cast the result, with the short forms supplying
 * DataBindingUtil.getDefaultComponent().
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LocalControlAdapterMainTabBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;
    /**
     * The subclass passes in the two views it located; the fields are final, so the references
     * never change after construction.
     */
    protected LocalControlAdapterMainTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView iconView
        , androidx.appcompat.widget.AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.textView = textView;
    }
    @NonNull
    public static LocalControlAdapterMainTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalControlAdapterMainTabBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterMainTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocalControlAdapterMainTabBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_main_tab, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterMainTabBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the caller must attach the returned root view.
        return (LocalControlAdapterMainTabBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_main_tab, null, false, bindingComponent);
    }
    public static LocalControlAdapterMainTabBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocalControlAdapterMainTabBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view passed in must be the root of a local_control_adapter_main_tab layout.
        return (LocalControlAdapterMainTabBinding)bind(bindingComponent, view, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_main_tab);
    }
}
