/*
 * Drives the parameter editor. handleItemClick sends a tapped item to the input, option or time
 * editor by its interaction type. writeItem and writeTiedItems each send one write frame over the
 * shared BLE connection. The listener callbacks report the outcome, and each ends in done, which
 * uses the callback family that matches how the write started: tied, input, option or the plain
 * loading path. Items whose write the device confirms collect in changedItems until
 * getChangedItems drains them. Nothing happens while no view is attached.
 */
package com.draradex.localmode.dy_5407_ble.presenter.parameters;

import android.content.Context;

import app.ble.callback.NotifyWriteListener;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfWriteCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfWriteCommand;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterPresenter;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The 5407 parameter editor over BLE. The 5407's value rules (ranges, input and option encoding,
 * date-time, tied items) are the 5407 presenter's (dy_5407_full ParameterPresenter); this one opens
 * the editor by interaction type and writes with its own frames (AT+INVDATA, Modbus 10).
 */
public class ItemPresenter extends ParameterPresenter {
    private PresenterCallback view;
    private final List<Item> changedItems = new ArrayList<>();

    public ItemPresenter(Context context, String deviceId) {
        super(context, deviceId);
    }

    public void attach(PresenterCallback view) {
        this.view = view;
    }

    public void handleItemClick(Item item) {
        if (view == null) {
            return;
        }
        // Types other than 1, 2 and 4 fall through and open no editor; this method never calls
        // onTimeSlotItemClick.
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
                view.onInputItemClick(item);
                break;
            case 2:
                view.onOptionItemClick(item);
                break;
            case 4:
                view.onTimeItemClick(item);
                break;
        }
    }

    public void showTiedItems(List<Item> items) {
        if (view != null) {
            view.onShowTiedItems(items);
        }
    }

    /** The items written since the last call. */
    public List<Item> getChangedItems() {
        // Copying before clearing gives the caller a list that later writes won't change, and
        // reports each written item once.
        List<Item> items = new ArrayList<>(changedItems);
        changedItems.clear();
        return items;
    }

    public void writeItem(String value, Item item) {
        List<Item> items = new ArrayList<>();
        items.add(item);
        write(value, items, false);
    }

    public void writeTiedItems(String value, List<Item> items) {
        write(value, items, true);
    }

    /** Writes the value (4 hex digits a register) from the first register of the first item on. */
    private void write(String value, final List<Item> items, final boolean tied) {
        // Ignores a write when there is no view, no items or an empty value; no callback fires, so
        // the page gets neither a writing event nor a failure.
        if (view == null || CollectionUtils.isEmpty(items) || CollectionUtils.isEmpty(value)) {
            return;
        }
        // Tied writes use type 0, so done takes the tied branch first. A single write keeps its
        // item's interaction type, and any type other than 1 or 2 uses showLoading and the loading
        // callbacks.
        final int type = tied ? 0 : items.get(0).getValueInfo().getInteractionType();
        if (tied) view.onTiedItemsWriting(); else if (type == 1) view.onInputWriting(); else if (type == 2) view.onOptionWriting(); else view.showLoading();
        // Only the first register of the first item sets the start address; the length of value
        // sets how many registers are written.
        int start = items.get(0).getRegisters().get(0).getAddress();
        // The end address is start plus the register count minus one, at 4 hex digits per
        // register. For example, start 22 with a 12-digit value gives 3 registers, so the end is
        // 24. Any remainder short of 4 digits is left out of the count.
        SendOfWriteCommand command = new SendOfWriteCommand(HexUtils.intToHex16(start),
                HexUtils.intToHex16(start + value.length() / 4 - 1), value);
        BleConnectionManager.getInstance().send(command.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] data) {
                // Only reports that the frame went out; changedItems and done wait for the notify
                // reply.
                if (view != null) view.onCommandSent();
            }

            @Override
            public void onWriteFailed(int code) {
                done(tied, type, getContext().getString(R.string.local_3202_write_failed));
            }

            @Override
            public void onNotifySuccess(byte[] data) {
                // The reply is checked as trimmed text. A rejected reply counts as a failed write,
                // and its items are not recorded.
                if (!ReplyOfWriteCommand.isValidReplyCommand(new String(data).trim())) {
                    done(tied, type, getContext().getString(R.string.local_3202_write_failed));
                    return;
                }
                // Added before done, so code reacting to the success callback already finds these
                // items in getChangedItems.
                changedItems.addAll(items);
                done(tied, type, null);
            }

            @Override
            public void onNotifyTimeout() {
                done(tied, type, getContext().getString(R.string.local_3202_write_failed));
            }
        });
    }

    private void done(boolean tied, int type, String error) {
        if (view == null) {
            return;
        }
        if (tied) {
            if (error == null) view.onTiedItemsWriteSucceeded(); else view.onTiedItemsWriteFailed(error);
        } else if (type == 1) {
            if (error == null) view.onInputWriteSucceeded(); else view.onInputWriteFailed(error);
        } else if (type == 2) {
            if (error == null) view.onOptionWriteSucceeded(); else view.onOptionWriteFailed(error);
        } else {
            // The loading path always gets onLoadingWriteSucceeded, even on error, and then
            // onWriteFailed if there was an error. A failure there therefore raises both calls, in
            // that order.
            view.onLoadingWriteSucceeded();
            if (error != null) view.onWriteFailed(error);
        }
    }
}
