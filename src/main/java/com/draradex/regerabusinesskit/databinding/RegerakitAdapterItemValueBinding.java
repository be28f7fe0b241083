/*
 * Declares the binding for the regerakit_adapter_item_value layout, which binds a single String
 * value. inflate and bind locate the layout through ViewDataBinding and return the concrete
 * subclass, which implements setValue.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.R;

public abstract class RegerakitAdapterItemValueBinding extends ViewDataBinding {
    /**
     * Holds the last string passed to setValue, null until set; getValue returns it unchanged.
     */
    @Bindable
    protected String value;

    /**
     * No view fields are exposed; the subclass keeps its own reference to the root text view.
     */
    protected RegerakitAdapterItemValueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setValue(@Nullable String value);

    public @Nullable String getValue() {
        return value;
    }

    /**
     * Inflates without a parent, using the default binding component.
     */
    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Shared inflate path: passes the layout id so the library builds the matching binding, and
     * attaches to parent only when attachToParent is true.
     */
    @Deprecated
    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_value, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RegerakitAdapterItemValueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.regerakit_adapter_item_value, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an inflated regerakit_adapter_item_value layout.
     */
    public static RegerakitAdapterItemValueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegerakitAdapterItemValueBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RegerakitAdapterItemValueBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.regerakit_adapter_item_value);
    }
}
