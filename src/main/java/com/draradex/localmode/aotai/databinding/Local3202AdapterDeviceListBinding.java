/*
 * Row binding for one device entry. inflate builds the row against the given parent, and the
 * constructor keeps the name, address and selected-marker views found by id.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

/** Binding of local_3202_adapter_device_list: name, address and the selected device's spinner (lySelected). */
public final class Local3202AdapterDeviceListBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvName;
    public final TextView tvAddress;
    public final ViewBinding lySelected;

    private Local3202AdapterDeviceListBinding(View rootView) {
        this.rootView = rootView;
        tvName = rootView.findViewById(R.id.tvName);
        tvAddress = rootView.findViewById(R.id.tvAddress);
        // The selected marker is exposed as a ViewBinding whose getRoot returns the found view, so
        // callers reach it without knowing its concrete class.
        View selected = rootView.findViewById(R.id.lySelected);
        lySelected = () -> selected;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Local3202AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params; with attachToParent true the row would
        // also be added to it at once.
        return new Local3202AdapterDeviceListBinding(inflater.inflate(R.layout.local_3202_adapter_device_list, parent, attachToParent));
    }
}
