/*
 * Result hooks for a background task: onSuccess with data or onFailure, then onComplete.
 */
package com.draradex.sensor.presenter.base;

public interface TaskCallback<T> {

    void onSuccess(T t);

    void onFailure();

    void onComplete();
}
