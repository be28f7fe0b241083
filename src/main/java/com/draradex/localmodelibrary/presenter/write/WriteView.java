/*
 * Screen callbacks for writing: writeItem calls one of showNumberInput, showSwitchPicker,
 * showCheckList or showDatePicker by interaction type, writeItems calls showPreparing, and
 * dispatchInput picks one of the four item editors.
 */
package com.draradex.localmodelibrary.presenter.write;

import com.draradex.localmodelibrary.bean.item.Item;

import java.util.List;

public interface WriteView {
    void showLoading();
    void hideLoading();
    void showPreparing();
    void showBatchItems(List<Item> items);
    void showResult(String result);
    void showCheckList();
    void showSwitchPicker();
    void showNumberInput();
    void showDatePicker();
    void showConfirmDialog(Item item);

    void onWriteStarted();
    void onWriteDone();
    void onWriteCancelled();

    void showTextInput(Item item);
    void showRawInput(Item item);
    void showOptionPicker(Item item);
    void showDialog(Item item);

    void showError(String hint);
    void showValidationError(String hint);
    void showRangeError(String hint);
    void showFormatError(String hint);
}
