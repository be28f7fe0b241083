package com.draradex.local.afore.three.presenter.read;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

import java.util.List;

/**
 * Reading a directory's items from the device: prepare before the request, each item once the
 * reply is cut into their values, complete at the end.
 */
public interface ReadContract {
    interface ReadView {
        void onItemsLoaded(List<BaseItem> items);

        void onItemUpdated(BaseItem item);

        void complete();

        void prepare();
    }
}
