package com.draradex.localmode.aotai.presenter.parameters;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import java.util.List;

/**
 * The parameter page as both presenters see it: directory and item loading, the editor each
 * interaction type opens, and each editor's write start, success and failure.
 */
public interface PresenterCallback {
    void onMessage(String message);

    void onCleared();

    void onReadError(String message);

    void prepare();

    void complete();

    void onDirectoriesLoaded(List<ItemGroup> directories);

    void onItemsLoaded(List<Item> items);

    void onItemRefreshed(Item item);

    void onItemChanged(Item item);

    void onItemUpdated(Item item);

    List<Item> getDisplayedItems();

    void onLoadStart();

    void onLoadError(String message);

    void showInputDialog(Item item);

    void onInputStart();

    void onInputDone();

    void onInputError(String message);

    void showOptionDialog(Item item);

    void onOptionStart();

    void onOptionDone();

    void onOptionError(String message);

    void showSelectDialog(List<Item> items);

    void onSelectLoading();

    void onSelectDone();

    void onSelectError(String message);

    void showTimePicker(Item item);

    void showLoading();

    void onLoadingDone();
}
