package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 基类Presenter
 *
 * @param <ViewCallback> View
 */
public class BasePresenter<ViewCallback> {
    /**
     * The context is held for the presenter's whole life. The view comes and goes with attachView
     * and detachView.
     */
    private final Context context;
    private ViewCallback view;

    public BasePresenter(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Presenter 绑定View
     *
     * @param view 要绑定的View
     */
    public void attachView(ViewCallback view) {
        this.view = view;
    }

    /**
     * Presenter 解绑View
     */
    public void detachView() {
        // After detaching, getView() returns null, so callers check isViewAttached() before using
        // it.
        this.view = null;
    }

    /**
     * 获取 Context
     *
     * @return Context
     */
    protected final Context getContext() {
        return this.context;
    }

    /**
     * 获取 Presenter Bind View
     *
     * @return View
     */
    protected final ViewCallback getView() {
        return this.view;
    }

    /**
     * 查看 Presenter Bind View 是否存活
     *
     * @return 是否存活
     */
    public boolean isViewAttached() {
        return this.view != null;
    }
}
