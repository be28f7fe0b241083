/*
 * View binding for the 3202 main screen. inflate builds the layout with no parent, and the
 * constructor resolves the back button, SN text and tab RecyclerView by id once into public final
 * fields that callers read directly.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

/** Binding of local_3202_activity_main: back, SN, tab bar. */
public final class Local3202ActivityMainBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final TextView tvSn;
    public final RecyclerView rvTabs;

    private Local3202ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.ivBack);
        tvSn = rootView.findViewById(R.id.tvSn);
        rvTabs = rootView.findViewById(R.id.rvTabs);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Local3202ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout params are not applied until the caller
        // attaches it.
        return new Local3202ActivityMainBinding(inflater.inflate(R.layout.local_3202_activity_main, null, false));
    }
}
