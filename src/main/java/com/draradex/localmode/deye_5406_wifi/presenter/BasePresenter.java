/*
 * Holds a Context fixed at construction and a view that attachView sets and detachView clears.
 * getView returns null before attach and after detach, so subclasses check isViewAttached first.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

public class BasePresenter<ViewCallback> {
    // Presenter拥有的Context
    private final Context context;

    // 持有View接口的引用
    private ViewCallback view;

    public BasePresenter(@NonNull Context context) {
        this.context = context;
    }

    public void attachView(ViewCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    protected final Context getContext() {
        return context;
    }

    protected final ViewCallback getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
