/*
 * DialogFragment base that keeps the cancelable and touch-outside flags in fields and applies them
 * to the live dialog when one exists. onCreateView applies them again once the dialog is built and
 * requests a window without a title. showWithTag adds the fragment through a transaction committed
 * with state loss allowed. It uses addPending to block a second add before that commit runs, and
 * onAttach clears the flag once the fragment is attached. onCreateView returns no view, leaving
 * content to subclasses.
 */
package com.draradex.local.afore.three.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragmentDialog extends DialogFragment {

    protected Dialog dialog;

    /**
     * Defaults to false, so a tap outside does not dismiss the dialog until the setter enables it.
     */
    protected boolean canceledOnTouchOutside = false;

    protected boolean cancelable = true;

    private boolean addPending = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        addPending = false;
    }

    public boolean isDialogCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public boolean isDialogShowing() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Sets the fragment's own cancelable state and also the dialog that already exists, so the
        // change holds now and for a dialog created later.
        setCancelable(this.cancelable);
        if (getDialog() != null) {
            getDialog().setCancelable(this.cancelable);
        }
    }

    public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }

    public void dismissIfShowing() {
        if (isDialogShowing()) {
            // Uses the state-loss variant so dismissing still works after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    public void showInManager(FragmentManager fragmentManager) {
        // The tag is the class's canonical name, so each subclass gets its own tag.
        showWithTag(fragmentManager, getClass().getCanonicalName());
    }

    public void showWithTag(FragmentManager fragmentManager, String tag) {
        // Skips the call when already showing, added or waiting to be added, so repeated calls never add the fragment
        // twice. Failures are only printed.
        if (!isDialogShowing() && !isAdded() && !addPending) {
            try {
                addPending = true;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                // Clears the flag again so a failed add does not block later show calls.
                addPending = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the dialog in the field for subclasses, which read it after calling this method.
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Requested here, before the fragment's view is placed in the dialog, because window
        // features must be requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return null;
    }
}
