/*
 * Holds a Context for the presenter's whole life and a view reference that attachView sets and
 * detachView clears. Subclasses should check isViewAttached before using the view, because getView
 * returns null once the view is detached.
 */
package com.draradex.local.east830c.base.presenter;

import android.content.Context;


/**
 * 通用Presenter基类
 *
 * @param <V> 页面对应的View
 */
public class BasePresenter<V> {

    private Context context;
    private V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        this.view = null;
    }

    protected final Context getContext() {
        return context;
    }

    public V getView() {
        return view;
    }

    protected final boolean isViewAttached() {
        return view != null;
    }
}
