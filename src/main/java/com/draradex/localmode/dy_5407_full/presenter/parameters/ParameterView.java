package com.draradex.localmode.dy_5407_full.presenter.parameters;

import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmodelibrary2.bean.item.Item;

import java.util.List;

/**
 * Screen callbacks on top of DeviceView: the tied items, the item interactions (input, option,
 * other, time) and each write's start, success and failure, by the dialog that started it.
 */
public interface ParameterView extends DeviceView {
    /**
     * 展示联动 Item 列表
     */
    void onTiedItemsLoaded(List<Item> list);

    void onMessage(String message);

    void onItemRefreshed(Item item);

    /**
     * Interaction 1 (input), 2 (option), 3 (other) and 4 (time).
     */
    void showInputDialog(Item item);

    void showOptionDialog(Item item);

    void onOtherInteraction(Item item);

    void showTimePicker(Item item);

    void onInputWriteStarted();

    void onInputWriteSucceeded();

    void onInputWriteFailed(String error);

    void onOptionWriteStarted();

    void onOptionWriteSucceeded();

    void onOptionWriteFailed(String error);

    void onWriteStarted();

    void onWriteSucceeded();

    void onWriteFailed(String error);

    /**
     * The time picker's write runs behind the loading dialog.
     */
    void showLoading();

    void onLoadingWriteSucceeded();

    void onTiedWriteStarted();

    void onTiedWriteSucceeded();

    void onTiedWriteFailed(String error);
}
