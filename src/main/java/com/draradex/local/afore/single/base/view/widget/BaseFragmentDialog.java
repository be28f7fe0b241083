/*
 * A DialogFragment base that keeps its cancel settings in fields. The setters apply a setting
 * straight away if a dialog exists, and onCreateView applies the stored settings whenever the
 * dialog is built. The show methods add the fragment at most once through a guarded transaction.
 * The addPending flag covers the time between committing the transaction and the fragment
 * attaching.
 */
package com.draradex.local.afore.single.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragmentDialog extends DialogFragment {

    protected Dialog dialog;

    protected boolean canceledOnTouchOutside = false;
    protected boolean cancelable = true;
    /**
     * Set when the add transaction is committed and cleared in onAttach. The commit runs later, so
     * isAdded can still be false during that time.
     */
    private boolean addPending = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.addPending = false;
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
        // Applied to the fragment and, if a dialog already exists, to that dialog too, so the
        // change reaches a dialog that is already open.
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
            // The state-loss variant lets this run after the host has saved its state without
            // throwing.
            dismissAllowingStateLoss();
        }
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The tag is the runtime class's canonical name, so each subclass gets its own tag. For
        // anonymous or local classes that name is null.
        showWithTag(fragmentManager, this.getClass().getCanonicalName());
    }

    public void showWithTag(FragmentManager fragmentManager, String tag) {
        // Skipped when already showing, added or waiting to be added, so the same fragment is never added twice.
        // Exceptions are printed and the dialog is not shown.
        if (!this.isDialogShowing() && !this.isAdded() && !this.addPending) {
            try {
                this.addPending = true;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(this, tag).commitAllowingStateLoss();

            } catch (Exception e) {
                // Cleared so that a later call can try to show the dialog again.
                this.addPending = false;
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applies the stored cancel settings each time the view is created. The second
        // touch-outside call sets the stored value over the first.
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Removes the title bar before any content is added. Subclasses call this through super
        // and then return their own view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return null;
    }
}
