/*
 * Contract for reading device items: the model reports each item read and completion through
 * ReadItemCallback, and ReadView shows the list and each result.
 */
package com.draradex.local.syw.c802.presenter.read;

import com.draradex.local.syw.base.model.bean.item.BaseItem;

import java.util.List;

public interface ReadContract {

    interface ReadItemCallback {

        void onItemRead(BaseItem baseItem);

        void onComplete();
    }

    interface ReadView {

        void prepare();

        void showItems(List<BaseItem> itemList);

        void showItem(BaseItem baseItem);

        void complete();

    }

}
