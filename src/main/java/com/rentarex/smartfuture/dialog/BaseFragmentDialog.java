/*
 * A DialogFragment base that keeps its cancel settings in fields, applies them to the platform
 * dialog when onCreateView runs, and pushes later changes straight to a dialog that already
 * exists. Showing goes through showWithTag, which adds the fragment in a transaction guarded by
 * the addPending flag; onAttach clears that flag once the fragment is attached. Subclasses call
 * super.onCreateView first and then use the cached dialog field.
 */
package com.rentarex.smartfuture.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import network.wifi.ExceptionUtils;

public class BaseFragmentDialog extends DialogFragment {

    protected boolean canceledOnTouchOutside = false;
    protected boolean cancelable = true;
    protected Dialog dialog;
    /**
     * True from the commit of a show transaction until onAttach or a failed commit; a committed
     * transaction runs later, so isAdded is still false in that gap, and this flag is what blocks
     * a second add.
     */
    private boolean addPending = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.addPending = false;
    }

    public boolean getCancelable() {
        return this.cancelable;
    }

    public boolean getCanceledOnTouchOutside() {
        return this.canceledOnTouchOutside;
    }

    public boolean isDialogShowing() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    /**
     * Stores the value for onCreateView and, if a dialog already exists, applies it at once.
     */
    public void updateCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (getDialog() != null) {
            getDialog().setCancelable(this.cancelable);
        }
    }

    public void updateCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }

    public void dismissIfShowing() {
        if (isDialogShowing()) {
            // Allows state loss so dismissing after the host has saved its state does not throw.
            dismissAllowingStateLoss();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        showWithTag(fragmentManager, getClass().getCanonicalName());
    }

    public void showWithTag(FragmentManager fragmentManager, String str) {
        // Skips if already showing, attached or waiting to be added, so repeated calls never add the same fragment
        // twice. Committing with state loss allowed lets this run after state is saved without
        // throwing; other failures are logged.
        if (!isDialogShowing() && !isAdded() && !this.addPending) {
            try {
                this.addPending = true;
                fragmentManager.beginTransaction().add(this, str).commitAllowingStateLoss();
            } catch (Exception e) {
                this.addPending = false;
                ExceptionUtils.print(e);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.dialog = getDialog();
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(this.cancelable);
        this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        this.dialog.requestWindowFeature(1);
        return null;
    }
}
