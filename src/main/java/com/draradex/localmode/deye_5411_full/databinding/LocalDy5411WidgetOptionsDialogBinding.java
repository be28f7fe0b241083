/*
 * Binds the options dialog layout by inflating it and finding its required child views, which it
 * then keeps in final fields so callers need no repeated lookups. Either inflate overload ends in
 * bind. bind looks up each view by ID in a fixed order and throws on the first one it cannot find.
 * The included divider is wrapped in its own binding rather than kept as a plain view.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.R;

public final class LocalDy5411WidgetOptionsDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LocalDy5411LayoutDividerBinding dividerBinding;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView itemTitle;

    /**
     * Private, so instances come only from bind, after it has confirmed that every view is
     * present.
     */
    private LocalDy5411WidgetOptionsDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LocalDy5411LayoutDividerBinding ivDivider, @NonNull RecyclerView lvOptions,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvItemTitle) {
        this.rootView = rootView;
        this.dividerBinding = ivDivider;
        this.optionsList = lvOptions;
        this.cancelText = tvCancel;
        this.confirmText = tvConfirm;
        this.itemTitle = tvItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand, so the root passed to bind
        // is the layout's own root and not the parent. When attachToParent is true, parent must be
        // non-null, or addView is called on null.
        View root = inflater.inflate(R.layout.local_dy_5411_widget_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalDy5411WidgetOptionsDialogBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labelled block with id still holding the ID that
        // failed, so the error below names that view. The lookup order decides which missing view
        // is reported when several are absent.
        missingId: {
            View ivDivider;
            id = R.id.ivDivider;
            ivDivider = rootView.findViewById(id);
            if (ivDivider == null) {
                break missingId;
            }
            // The divider comes from an included layout, so its view is bound through that
            // layout's own binding.
            LocalDy5411LayoutDividerBinding dividerBinding = LocalDy5411LayoutDividerBinding.bind(ivDivider);
            id = R.id.lvOptions;
            RecyclerView optionsList = (RecyclerView) rootView.findViewById(id);
            if (optionsList == null) {
                break missingId;
            }
            id = R.id.tvCancel;
            TextView cancelText = (TextView) rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }
            id = R.id.tvConfirm;
            TextView confirmText = (TextView) rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }
            id = R.id.tvItemTitle;
            TextView itemTitle = (TextView) rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new LocalDy5411WidgetOptionsDialogBinding((RelativeLayout) rootView, dividerBinding,
                    optionsList, cancelText, confirmText, itemTitle);
        }
        // getResourceName returns the full resource name, such as package:id/name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
