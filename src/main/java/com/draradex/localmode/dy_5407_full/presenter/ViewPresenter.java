/*
 * Keeps a Context and an optional view callback that can be attached, cleared and checked for
 * presence. ViewCallback is a type parameter here, so any view type can be held without a cast.
 */
package com.draradex.localmode.dy_5407_full.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

public class ViewPresenter<ViewCallback> {

    private final Context context;
    private ViewCallback viewCallback;

    public ViewPresenter(@NonNull Context context) {
        this.context = context;
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void clearViewCallback() {
        viewCallback = null;
    }

    protected final Context getContext() {
        return context;
    }

    protected final ViewCallback getViewCallback() {
        return viewCallback;
    }

    public boolean isViewAttached() {
        return viewCallback != null;
    }
}
