/*
 * View binding for the device list screen. inflate loads the layout with no parent, and the
 * constructor looks each view up by id once and keeps it in a public final field. The title bar is
 * wrapped in the nested Title holder, which searches only inside the lyTitle view, so its ids
 * resolve within that included layout.
 */
package com.draradex.localmode.aotai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.aotai.R;

/** Binding of local_3202_activity_device_list: the title bar (lyTitle), the pull-to-refresh device list. */
public final class Local3202ActivityDeviceListBinding implements ViewBinding {
    private final View rootView;
    public final Title lyTitle;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvDeviceList;

    /** The included title bar. */
    public static final class Title {
        public final ImageView ivBack;
        public final TextView tvTitle;

        /**
         * Looks inside the given title view, not the whole screen, so a matching id elsewhere in
         * the screen is not picked up.
         */
        private Title(View view) {
            ivBack = view.findViewById(R.id.ivBack);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    private Local3202ActivityDeviceListBinding(View rootView) {
        this.rootView = rootView;
        lyTitle = new Title(rootView.findViewById(R.id.lyTitle));
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        rvDeviceList = rootView.findViewById(R.id.rvDeviceList);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static Local3202ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its XML until the caller attaches
        // it, for example as the content view.
        return new Local3202ActivityDeviceListBinding(inflater.inflate(R.layout.local_3202_activity_device_list, null, false));
    }
}
