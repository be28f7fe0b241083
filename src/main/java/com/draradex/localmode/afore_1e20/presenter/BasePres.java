/*
 * Base presenter that keeps a Context for its whole life and a view callback that exists only
 * between attachView and detachView, so subclasses call isAttach before using getViewCallback.
 */
package com.draradex.localmode.afore_1e20.presenter;

import android.content.Context;

public class BasePres<ViewCallback> {
    private ViewCallback mViewCallback;

    private final Context mContext;

    public BasePres(Context context) {
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    public void attachView(ViewCallback viewCallback) {
        this.mViewCallback = viewCallback;
    }

    public boolean isAttach() {
        return mViewCallback != null;
    }

    public void detachView() {
        this.mViewCallback = null;
    }

    protected final ViewCallback getViewCallback() {
        return mViewCallback;
    }
}
