/*
 * Pairs the callbacks ItemListPresenter implements to receive directories and items, or their
 * errors, with the view methods it forwards them to.
 */
package com.draradex.localmode.invt.presenter.itemList;

import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;

import java.util.List;

public interface ItemListContract {

    interface ItemListPresenterApi {

        void onItemsError();

        void onDirectoriesError();

        void onItemsLoaded(List<Item> items);

        void onDirectoriesLoaded(List<Directory> directories);

    }

    interface ItemListView {

        void showItems(List<Item> items);

        void showItemsError();

        void showDirectoriesError();

        void showDirectories(List<Directory> directories);

    }

}
