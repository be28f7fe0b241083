/*
 * DialogFragment base that keeps back-key and outside-touch cancel flags in fields, applies them
 * to the live dialog when one exists, and applies them again in onCreateView when the dialog is
 * built. Showing goes through showSafely, which uses a pending-add flag to ignore repeat calls
 * made between committing the add transaction and the fragment attaching. onAttach clears that
 * flag.
 */
package com.draradex.local.syw.base.view.widget;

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

public class BaseFragmentDialog  extends DialogFragment {
    protected boolean canceledOnTouchOutside = false;
    protected boolean cancelableByBackKey = true;
    protected Dialog dialog;
    /**
     * True from the moment an add is committed until onAttach runs, or until the commit throws.
     */
    private boolean addPending = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        addPending = false;
    }

    public boolean isCancelableByBackKey() {
        return cancelableByBackKey;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public boolean isDialogShowing(){
        // getDialog is null before the dialog is created and after it is torn down, so both cases
        // count as not showing.
        if (getDialog() == null){
            return false;
        }else {
            return getDialog().isShowing();
        }
    }

    public void setCancelableByBackKey(boolean cancelableByBackKey) {
        this.cancelableByBackKey = cancelableByBackKey;
        // The fragment-level flag is set too, so a dialog built later starts with the same value.
        setCancelable(cancelableByBackKey);
        if (getDialog() != null) {
            getDialog().setCancelable(this.cancelableByBackKey);
        }
    }

    public void setCanceledOnTouchOutsideEnabled(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }
    }

    public void dismissIfShowing(){
        if (isDialogShowing()){
            this.dismissAllowingStateLoss();
        }
    }

    public void showWithClassTag(FragmentManager manager){
        // The tag is the class's canonical name, so every instance of one class gets the same tag.
        showSafely(manager, getClass().getCanonicalName());
    }

    /**
     * The isAdded() and pending-add checks keep the same fragment from being added twice. commitAllowingStateLoss
     * lets this run after the host has saved its state.
     */
    public void showSafely(FragmentManager manager,String tag){
        if (isDialogShowing() || isAdded() || addPending){
            return;
        }

        try {
            addPending = true;
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }catch (Exception e){
            addPending = false;
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelableByBackKey);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning null means this class supplies no content view of its own.
        return null;
    }
}
