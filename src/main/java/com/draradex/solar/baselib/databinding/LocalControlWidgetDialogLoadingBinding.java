package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for local_control_widget_dialog_loading.
 */
public abstract class LocalControlWidgetDialogLoadingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;

    protected LocalControlWidgetDialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }

    @NonNull
    public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (LocalControlWidgetDialogLoadingBinding) ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_loading, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlWidgetDialogLoadingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocalControlWidgetDialogLoadingBinding bind(@NonNull View view) {
        return (LocalControlWidgetDialogLoadingBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_loading);
    }
}
