package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for local_control_widget_dialog_input: parameter bound.
 */
public abstract class LocalControlWidgetDialogInputBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.EditText inputEdit;

    @NonNull
    public final android.widget.TextView cancelText;

    @NonNull
    public final android.widget.TextView confirmText;

    @Bindable
    protected com.draradex.solar.baselib.entity.item.Parameter mParameter;

    protected LocalControlWidgetDialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, android.widget.EditText inputEdit, android.widget.TextView cancelText, android.widget.TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.inputEdit = inputEdit;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Nullable
    public com.draradex.solar.baselib.entity.item.Parameter getParameter() {
        return mParameter;
    }

    public abstract void setParameter(@Nullable com.draradex.solar.baselib.entity.item.Parameter parameter);

    @NonNull
    public static LocalControlWidgetDialogInputBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return (LocalControlWidgetDialogInputBinding) ViewDataBinding.inflateInternal(inflater, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_input, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LocalControlWidgetDialogInputBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocalControlWidgetDialogInputBinding bind(@NonNull View view) {
        return (LocalControlWidgetDialogInputBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_input);
    }
}
