/*
 * Parameter-page presenter for editing items. handleItem opens the editor for the item's
 * interaction type, the format methods turn what the user entered into a value string, and
 * writeValues sends it as one write command over BLE. Progress goes to the attached view as a
 * start call followed by one done call, both chosen by the first item's interaction type. Items
 * whose write was acknowledged collect in changedItems until getChangedItems takes them.
 */
package com.draradex.localmode.aotai.presenter.parameters;

import android.content.Context;

import app.ble.callback.NotifyWriteListener;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opens the editor an item's interaction type asks for (1 input, 2 option, 4 date and time),
 * turns what is entered into register values (BasePresenter's rules) and writes them over the BLE
 * link with Modbus 10 (AT+INVDATA), reporting to the editor that started the write.
 */
public class ItemPresenter extends BasePresenter<SendOfWriteCommand, String> {
    private PresenterCallback view;
    /**
     * Filled only on a valid write reply; emptied by getChangedItems.
     */
    private final List<Item> changedItems = new ArrayList<>();

    public ItemPresenter(Context context, String deviceId) {
        super(context);
    }

    public void attachView(PresenterCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void handleItem(Item item) {
        if (view == null) {
            return;
        }
        // Any type other than 1, 2 or 4 opens nothing.
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
                view.showInputDialog(item);
                break;
            case 2:
                view.showOptionDialog(item);
                break;
            case 4:
                view.showTimePicker(item);
                break;
        }
    }

    /** A value that is no number is out of range too. */
    public boolean isOutOfRange(Item item, String text) {
        try {
            return isOutOfRange2(item, text);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public String formatInputValue(Item item, String text) {
        return formatValue(item, text);
    }

    public String formatOptionValue(Item item, int index) {
        return getOptionKey(item, index);
    }

    public String formatTimeValue(Item item, Date date) {
        return formatTimestamp(item, date);
    }

    /** No 3202 item is edited as part of a group (as in the 5407 twin). */
    public boolean isSelectionItem(Item item) {
        return false;
    }

    /** The shown items that share the item's first register. */
    public List<Item> getSelectionItems(List<Item> items, Item item) {
        List<Item> selection = new ArrayList<>();
        for (Item each : items) {
            // Matching is by the first register's address only, so every item needs at least one
            // register.
            if (each.getRegisters().get(0).getAddress() == item.getRegisters().get(0).getAddress()) {
                selection.add(each);
            }
        }
        return selection;
    }

    public void showSelection(List<Item> items) {
        if (view != null) {
            view.showSelectDialog(items);
        }
    }

    /** The items written since the last call. */
    public List<Item> getChangedItems() {
        // The list is copied before clearing, so the caller's list is not changed by later writes.
        List<Item> items = new ArrayList<>(changedItems);
        changedItems.clear();
        return items;
    }

    public void writeValue(String value, Item item) {
        List<Item> items = new ArrayList<>();
        items.add(item);
        writeValues(value, items);
    }

    /**
     * Writes the value (4 hex digits a register) to the registers of the items, from the first
     * register of the first item on.
     */
    public void writeValues(String value, final List<Item> items) {
        // Without a view, items or value nothing is sent and no start or done call is made.
        if (view == null || CollectionUtils.isEmpty(items) || CollectionUtils.isEmpty(value)) {
            return;
        }
        final int type = items.get(0).getValueInfo().getInteractionType();
        started(type);
        int start = items.get(0).getRegisters().get(0).getAddress();
        String startHex = HexUtils.intToHex16(start);
        // Each register takes 4 hex digits. For example, "00010002" (8 digits) written at start 16
        // gives end 16 + 8/4 - 1 = 17, so registers 16 and 17. A length that is not a multiple of
        // 4 is cut down by the integer division.
        String endHex = HexUtils.intToHex16(start + value.length() / 4 - 1);
        SendOfWriteCommand command = new SendOfWriteCommand(startHex, endHex, value);
        BleConnectionManager.getInstance().send(command.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
            }

            @Override
            public void onWriteFailed(int code) {
                done(type, getContext().getString(R.string.local_3202_write_failed));
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                if (!ReplyOfWriteCommand.isValidReplyCommand(new String(data).trim())) {
                    done(type, getContext().getString(R.string.local_3202_write_failed));
                    return;
                }
                // Only a valid reply records the items; a failure or timeout leaves changedItems
                // as it was.
                changedItems.addAll(items);
                done(type, null);
            }

            @Override
            public void onNotifyTimeout() {
                done(type, getContext().getString(R.string.local_3202_write_failed));
            }
        });
    }

    /**
     * Types 1 and 2 report to their own dialogs; any other type, such as the date picker's 4, uses
     * the shared loading indicator.
     */
    private void started(int type) {
        if (type == 1) {
            view.onInputStart();
        } else if (type == 2) {
            view.onOptionStart();
        } else {
            view.showLoading();
        }
    }

    private void done(int type, String error) {
        // A reply can arrive after detachView, so the view is checked again here.
        if (view == null) {
            return;
        }
        if (type == 1) {
            if (error == null) view.onInputDone(); else view.onInputError(error);
        } else if (type == 2) {
            if (error == null) view.onOptionDone(); else view.onOptionError(error);
        } else if (error == null) {
            view.onLoadingDone();
        } else {
            // The loading indicator is closed before the error is shown.
            view.onLoadingDone();
            view.onLoadError(error);
        }
    }
}
