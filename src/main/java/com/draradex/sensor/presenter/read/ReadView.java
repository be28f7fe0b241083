/*
 * View callbacks for a read: a value on success, or failure, timeout or no-data notices.
 */
package com.draradex.sensor.presenter.read;

import com.draradex.sensor.presenter.base.BaseView;

public interface ReadView extends BaseView {

    void onSuccess(String value);

    void onFailure();

    void onTimeout();

    void onNoData();
}
