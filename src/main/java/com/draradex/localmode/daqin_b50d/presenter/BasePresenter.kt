/*
 * Holds an optional view callback and a model for a presenter, and subclasses check isViewAttached
 * before forwarding, so after detachView no calls reach a view.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context

abstract class BasePresenter<Model, ViewCallback>(val context: Context) {
    protected var viewCallback: ViewCallback? = null
        private set

    var model: Model? = null

    open fun attachView(viewCallback: ViewCallback) {
        this.viewCallback = viewCallback
    }

    fun detachView() {
        viewCallback = null
    }

    val isViewAttached: Boolean
        get() = viewCallback != null
}
