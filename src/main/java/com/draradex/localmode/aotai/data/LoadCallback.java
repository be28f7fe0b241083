package com.draradex.localmode.aotai.data;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import java.util.List;

/**
 * What ItemDataLoader reports to its page: the catalog's directories, the items of the directory
 * being read, each item once its value has arrived, and the start and end of every read.
 */
public interface LoadCallback {
    void prepare();

    void complete();

    void onDirectoriesLoaded(List<ItemGroup> directories);

    void onItemsLoaded(List<Item> items);

    void onItemChanged(Item item);

    void onError(String message);

    /** The items the page shows now; a reply for other items is dropped. */
    List<Item> getCurrentItems();
}
