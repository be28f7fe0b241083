/*
 * Hooks a view gets around a request: onPrepare before it starts, onComplete once it ends.
 */
package com.draradex.sensor.presenter.base;

public interface BaseView {

    void onPrepare();

    void onComplete();
}
