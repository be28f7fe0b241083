/*
 * Lists every event the two parameter presenters can send the page: DirectoryPresenter drives the
 * load events and ItemPresenter the editor and write events. Each editor has a writing, succeeded
 * and failed call. The plain path pairs showLoading with onLoadingWriteSucceeded and
 * onWriteFailed.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;

import java.util.List;

/**
 * The 5407 BLE parameter page as both presenters see it: loading, the editor each interaction type
 * opens, and each editor's write start, success and failure.
 */
public interface PresenterCallback {
    void prepare();

    void complete();

    void onDirectoriesLoaded(List<ItemGroup> directories);

    void onItemsLoaded(List<Item> items);

    void onItemsLoadFailed(String error);

    void onLoadFailed(String error);

    void onItemChanged(Item item);

    void onItemRefreshed(Item item);

    void onDataUpdated();

    void onCommandSent();

    void onInputItemClick(Item item);

    void onOptionItemClick(Item item);

    void onTimeItemClick(Item item);

    void onTimeSlotItemClick(Item item);

    void onShowTiedItems(List<Item> tiedItems);

    void onInputWriting();

    void onInputWriteSucceeded();

    void onInputWriteFailed(String error);

    void onOptionWriting();

    void onOptionWriteSucceeded();

    void onOptionWriteFailed(String error);

    void onTiedItemsWriting();

    void onTiedItemsWriteSucceeded();

    void onTiedItemsWriteFailed(String error);

    void showLoading();

    /**
     * ItemPresenter calls this after every loading-path write, failed ones included, before
     * onWriteFailed.
     */
    void onLoadingWriteSucceeded();

    void onWriteFailed(String error);
}
