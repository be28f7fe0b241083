package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for local_control_widget_dialog_password: showPassword bound (the eye icon).
 */
public abstract class LocalControlWidgetDialogPasswordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView visibilityIcon;

    @NonNull
    public final AppCompatEditText passwordEdit;

    @NonNull
    public final AppCompatImageView dividerImage;

    @NonNull
    public final ConstraintLayout valueLayout;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView titleText;

    @Bindable
    protected Boolean showPassword;

    protected LocalControlWidgetDialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView visibilityIcon, AppCompatEditText passwordEdit, AppCompatImageView dividerImage,
            ConstraintLayout valueLayout, AppCompatTextView cancelText, AppCompatTextView hintText,
            AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.visibilityIcon = visibilityIcon;
        this.passwordEdit = passwordEdit;
        this.dividerImage = dividerImage;
        this.valueLayout = valueLayout;
        this.cancelText = cancelText;
        this.hintText = hintText;
        this.titleText = titleText;
    }

    @Nullable
    public Boolean getShowPassword() {
        return showPassword;
    }

    public abstract void setShowPassword(@Nullable Boolean showPassword);

    @NonNull
    public static LocalControlWidgetDialogPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return (LocalControlWidgetDialogPasswordBinding) ViewDataBinding.inflateInternal(inflater,
                com.draradex.solar.baselib.AppResources.layout.local_control_widget_dialog_password, null, false,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
