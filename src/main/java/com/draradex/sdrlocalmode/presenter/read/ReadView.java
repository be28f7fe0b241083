/*
 * Adds a per-row update to the raw ResultCallback, called by the presenter each time one item
 * finishes.
 */
package com.draradex.sdrlocalmode.presenter.read;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.presenter.base.ResultCallback;

public interface ReadView extends ResultCallback {

    /**
     * @param position 位置
     * @param item 对象
     */
    void updateItem(int position, ChildItem item);
}
