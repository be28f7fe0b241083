/*
 * Receives presenter calls: prepare before a read, complete after it, then showItems with the
 * list.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

public interface ItemListView {
    void showItems(List<Item> items);
    void complete();
    void prepare();
}
