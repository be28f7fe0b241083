/*
 * Concrete loading binding with nothing to bind: the constructor maps the root, clears its tag and
 * attaches itself, and each binding hook does nothing or reports no change.
 */
package com.draradex.solar.baselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds local_control_widget_dialog_loading: only its root, no variable.
 */
public class LocalControlWidgetDialogLoadingBindingImpl extends LocalControlWidgetDialogLoadingBinding {
    public LocalControlWidgetDialogLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Never pending, since no flags are tracked and invalidateAll schedules nothing.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
