package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for local_control_widget_dialog_option: parameter bound.
 */
public abstract class LocalControlWidgetDialogOptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView optionList;

    @NonNull
    public final android.widget.TextView cancelText;

    @NonNull
    public final android.widget.TextView confirmText;

    @Bindable
    protected com.draradex.solar.baselib.entity.item.Parameter mParameter;

    protected LocalControlWidgetDialogOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, androidx.recyclerview.widget.RecyclerView optionList, android.widget.TextView cancelText, android.widget.TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.optionList = optionList;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Nullable
    public com.draradex.solar.baselib.entity.item.Parameter getParameter() {
        return mParameter;
    }

    public abstract void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter parameter);

    @NonNull
    public static LocalControlWidgetDialogOptionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (LocalControlWidgetDialogOptionBinding) ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_option, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlWidgetDialogOptionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocalControlWidgetDialogOptionBinding bind(@NonNull View view) {
        return (LocalControlWidgetDialogOptionBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_option);
    }
}
