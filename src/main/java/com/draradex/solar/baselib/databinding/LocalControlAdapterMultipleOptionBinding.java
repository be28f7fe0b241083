/*
 * Declares the binding for the local_control_adapter_multiple_option layout, which carries an
 * OptionRange and a selected flag as bindable inputs. The getters return the stored fields, and
 * the abstract setters are left to a subclass that stores the new value and schedules a rebind. As
 * in the other layout bindings, every static inflate and bind overload ends in the deprecated
 * variants. Those pass this layout id to ViewDataBinding and cast the result, with
 * DataBindingUtil.getDefaultComponent() filling in a missing component.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class LocalControlAdapterMultipleOptionBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    protected com.draradex.solar.baselib.entity.item.OptionRange mOptionRange;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    protected java.lang.Boolean mSelected;
    protected LocalControlAdapterMultipleOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Nullable
    public com.draradex.solar.baselib.entity.item.OptionRange getOptionRange() {
        return mOptionRange;

    }
    /**
     * Returns the stored Boolean, which is null if it was never set, so unboxing the result
     * directly can throw NullPointerException.
     */
    @Nullable
    public java.lang.Boolean getSelected() {
        return mSelected;

    }
    public abstract void setOptionRange(@Nullable com.draradex.solar.baselib.entity.item.OptionRange OptionRange);
    /**
     * Both setters must write the matching field, because the getters read only that field.
     */
    public abstract void setSelected(@Nullable java.lang.Boolean Selected);
    @NonNull
    public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LocalControlAdapterMultipleOptionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_multiple_option, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static LocalControlAdapterMultipleOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the caller must attach the returned root view.
        return (LocalControlAdapterMultipleOptionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_multiple_option, null, false, bindingComponent);
    }
    public static LocalControlAdapterMultipleOptionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocalControlAdapterMultipleOptionBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view passed in must be the root of a local_control_adapter_multiple_option layout.
        return (LocalControlAdapterMultipleOptionBinding)bind(bindingComponent, view, com.draradex.solar.baselib.AppResources.layout.local_control_adapter_multiple_option);
    }
}
