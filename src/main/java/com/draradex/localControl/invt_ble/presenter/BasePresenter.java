/*
 * Keeps a Context fixed at construction and a view callback that attachView sets and detachView
 * clears; subclasses read both through the protected getters.
 */
package com.draradex.localControl.invt_ble.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

public class BasePresenter<ViewCallback> {
    private final Context context;
    private ViewCallback view;

    public BasePresenter(@NonNull Context context) {
        this.context = context;
    }

    public void attachView(ViewCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    protected final Context getContext() {
        return context;
    }

    protected final ViewCallback getView() {
        return view;
    }

    /**
     * Subclasses test this before calling back, because getView returns null after detachView.
     */
    public boolean isViewAttached() {
        return view != null;
    }
}
