/*
 * Passes a directory's item list to a consumer, doing nothing when either the directory or the
 * consumer is null.
 */
package com.draradex.local.east_8306.model;

import com.draradex.local.east_8306.model.bean.resource.Directory;

import item.callback.ItemListCallbacks;

public class ItemsDeliverer {

    public void deliverItems(Directory directory, ItemListCallbacks.ItemListConsumer consumer) {
        if (directory != null && consumer != null) {
            consumer.onItems(directory.getItems());
        }
    }
}
