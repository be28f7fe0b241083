/*
 * Declares the bindable state of a single-option row: a Boolean selected flag and an OptionRange
 * option, each with a getter and an abstract setter. Every static inflate and bind helper ends in
 * inflateInternal or the base bind against the single-option layout. The overloads that take no
 * component pass DataBindingUtil's default component.
 */
package com.draradex.solar.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.solar.baselib.AppResources;
import com.draradex.solar.baselib.entity.item.OptionRange;

public abstract class LocalControlAdapterSingleOptionBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Boolean mSelected;
    @Bindable
    protected OptionRange mOption;

    protected LocalControlAdapterSingleOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSelected(@Nullable Boolean Selected);

    @Nullable
    public Boolean getSelected() {
        return mSelected;
    }

    public abstract void setOption(@Nullable OptionRange Option);

    @Nullable
    public OptionRange getOption() {
        return mOption;
    }

    @NonNull
    public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the binding attached to the newly inflated layout; with attachToRoot true, the
        // view is added to root.
        return ViewDataBinding.<LocalControlAdapterSingleOptionBinding>inflateInternal(inflater, AppResources.layout.local_control_adapter_single_option, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static LocalControlAdapterSingleOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, inflation gets no parent-derived layout params, and the view is not
        // attached anywhere.
        return ViewDataBinding.<LocalControlAdapterSingleOptionBinding>inflateInternal(inflater, AppResources.layout.local_control_adapter_single_option, null, false, bindingComponent);
    }

    public static LocalControlAdapterSingleOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocalControlAdapterSingleOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from the single-option layout and casts the base bind
        // result to this type.
        return (LocalControlAdapterSingleOptionBinding)bind(bindingComponent, view,  AppResources.layout.local_control_adapter_single_option);
    }
}
