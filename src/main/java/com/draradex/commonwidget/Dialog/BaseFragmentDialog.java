/*
 * Wraps DialogFragment so the cancel flags can be set before or after the dialog exists. The
 * setters store each flag in a field and push it to the live dialog if there is one, and
 * onCreateView applies the stored values when the dialog is built. The show helpers do nothing
 * while the dialog is showing, and they print exceptions from show rather than rethrow them.
 */
package com.draradex.commonwidget.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseFragmentDialog extends DialogFragment {
    protected boolean canceledOnTouchOutside = false;
    protected boolean cancelable = true;
    protected Dialog dialog;

    public boolean isDialogCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public boolean isDialogShowing() {
        if (getDialog() == null) return false;
        return getDialog().isShowing();
    }

    /**
     * Before the dialog exists the value is only stored, and onCreateView applies it later.
     */
    public void setCancelable2(boolean param) {
        this.cancelable = param;
        if (getDialog() != null)
            getDialog().setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside2(boolean param) {
        this.canceledOnTouchOutside = param;
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void dismissIfShowing() {
        if (isDialogShowing())
            dismissAllowingStateLoss();
    }

    public void showWithClassTag(FragmentManager manager) {
        showWithTag(manager, getClass().getCanonicalName());
    }

    public void showWithTag(FragmentManager manager, String tag) {
        if (isDialogShowing()) return;

        try {
            show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        // This false is overwritten two lines down by the stored field, so the field decides.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Title removal has to happen before any content is added to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returns no view, so only the dialog settings are applied here.
        return null;
    }


}
