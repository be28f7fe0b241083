/*
 * Keeps a Context from construction and an optional view of type V, which attachView sets and
 * detachView clears, so isViewAttached tells subclasses whether getView returns a view.
 */
package com.draradex.local.east_8306.base.presenter;

import android.content.Context;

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
