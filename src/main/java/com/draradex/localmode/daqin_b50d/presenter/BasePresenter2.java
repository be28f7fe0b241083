package com.draradex.localmode.daqin_b50d.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Generic presenter base that keeps the context it was built with and a view callback that exists
 * only between attachView and detachView; subclasses read both through final getters.
 */
public class BasePresenter2<ViewCallback> {

    private final Context context;
    private ViewCallback viewCallback;

    public BasePresenter2(@NonNull Context context) {
        this.context = context;
    }

    public void attachView(ViewCallback callback) {
        this.viewCallback = callback;
    }

    public boolean isViewAttached() {
        return viewCallback != null;
    }

    public void detachView() {
        this.viewCallback = null;
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * Returns null before attachView and after detachView, so callers check isViewAttached first.
     */
    protected final ViewCallback getView() {
        return viewCallback;
    }
}
