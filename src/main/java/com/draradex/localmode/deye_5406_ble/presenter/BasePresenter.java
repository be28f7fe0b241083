/*
 * Base for presenters: keeps the Context given at construction and one view callback, which
 * attachView sets and detachView clears to null, so subclasses guard every getView call with
 * isViewAttached.
 */
package com.draradex.localmode.deye_5406_ble.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

public class BasePresenter<ViewCallback> {

    private final Context context;
    private ViewCallback view;

    public BasePresenter(@NonNull Context context) {
        this.context = context;
    }

    public void attachView(ViewCallback callback){
        view = callback;
    }

    public void detachView(){
        view = null;
    }

    protected final Context getContext(){
        return context;
    }

    protected final ViewCallback getView() {
        return view;
    }

    public boolean isViewAttached(){
        return view != null;
    }
}
