/*
 * Read progress callbacks: prepare when a read starts, the reset item list, each updated item,
 * then complete.
 */
package com.draradex.localmodelibrary.presenter.read;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

public interface ReadListener {
    void onItemsLoaded(List<Item> items);
    void onItemUpdated(Item item);
    void prepare();
    void complete();
}
