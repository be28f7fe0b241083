/*
 * Holds one view reference that attachView sets and detachView clears; getView returns null after
 * detaching, which is why callers check isViewAttached first.
 */
package com.draradex.sdrlocalmode.presenter.base;

/**
 * <br/><strong>功能：基类Presenter</strong>
 */
public class BasePresenter<V extends ResultCallback> {

    private V mView;

    /**
     * 连接
     *
     * @param mView
     */
    public final void attachView(V mView) {
        this.mView = mView;
    }

    /**
     * 清空
     */
    public final void detachView() {
        this.mView = null;
    }

    /**
     * 获取视图
     */
    protected final V getView() {
        return mView;
    }

    protected final boolean isViewAttached() {
        return mView != null;
    }
}
