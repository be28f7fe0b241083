package com.draradex.local.afore.single.presenter.read;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Reading a page's items from the device: prepare before the first request, each item as its
 * reply is parsed, complete after the last.
 */
public interface ReadContract {
    interface ReadCallback {
        void onItemsRead(List<BaseItem> items);

        void onItemRead(BaseItem item);

        void complete();

        void prepare();
    }
}
