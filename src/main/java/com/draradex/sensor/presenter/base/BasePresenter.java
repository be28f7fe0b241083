/*
 * Holds one view for a presenter: attachView sets it, detachView clears it, and subclasses check
 * isViewAttached before calling getView.
 */
package com.draradex.sensor.presenter.base;

public class BasePresenter<V extends BaseView> {

    private V view;

    public final void attachView(V v) {
        view = v;
    }

    public final void detachView() {
        view = null;
    }

    protected final V getView() {
        return view;
    }

    /**
     * MVP View是否被绑定
     */
    protected final boolean isViewAttached() {
        return view != null;
    }
}
