/*
 * Row binding for one tab in the tab bar. inflate builds the layout against the given parent, and
 * the constructor keeps the icon and title views found by id for the adapter to fill.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

/** Binding of local_3202_adapter_tab_list: a tab's icon and title. */
public final class Local3202AdapterTabListBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivIcon;
    public final TextView tvTitle;

    private Local3202AdapterTabListBinding(View rootView) {
        this.rootView = rootView;
        ivIcon = rootView.findViewById(R.id.ivIcon);
        tvTitle = rootView.findViewById(R.id.tvTitle);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Local3202AdapterTabListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's layout params even when attachToParent is false.
        return new Local3202AdapterTabListBinding(inflater.inflate(R.layout.local_3202_adapter_tab_list, parent, attachToParent));
    }
}
