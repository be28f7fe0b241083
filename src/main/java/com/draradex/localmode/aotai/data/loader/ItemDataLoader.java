package com.draradex.localmode.aotai.data.loader;

import android.content.Context;

import app.ble.callback.NotifyWriteListener;
import app.localmodel.ItemParser;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.data.LoadCallback;
import com.draradex.localmode.dy_5407_ble.bean.command.ReplyOfReadCommand;
import com.draradex.localmode.dy_5407_ble.bean.command.SendOfReadCommand;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import java.util.List;

/**
 * Loads a 3202 catalog (an asset in ItemParser's JSON form) and reads the registers of one
 * directory over the open BLE link: one AT+INVDATA read (Modbus 03) from the lowest to the highest
 * address of its items, answered "+ok=<Modbus reply>". The values are decoded by the item's parser
 * rule, ratio and options (BasePresenter's rules).
 */
public class ItemDataLoader extends BasePresenter<SendOfReadCommand, String> {
    private static final String REALTIME_FILE = "local_3202_realtime.json";

    private final String fileName;
    private LoadCallback callback;

    public ItemDataLoader(Context context, String deviceId) {
        this(context, deviceId, REALTIME_FILE);
    }

    public ItemDataLoader(Context context, String deviceId, String fileName) {
        super(context);
        this.fileName = fileName;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /** Late replies after this reach no page. */
    public void release() {
        callback = null;
    }

    public void loadDirectories() {
        List<ItemGroup> directories = ItemParser.parseItemGroups(getContext(), fileName);
        if (callback == null) {
            return;
        }
        if (CollectionUtils.isEmpty(directories)) {
            callback.onError(getContext().getString(R.string.local_3202_no_catalog));
            return;
        }
        callback.onDirectoriesLoaded(directories);
    }

    /**
     * Shows the directory's items, then reads their registers. With showLoading each row shows its
     * spinner until the value arrives.
     */
    public void loadItems(ItemGroup directory, boolean showLoading) {
        final List<Item> items = directory.getItems();
        if (callback == null || CollectionUtils.isEmpty(items)) {
            return;
        }
        int start = Integer.MAX_VALUE;
        int end = -1;
        for (Item item : items) {
            item.setLoading(showLoading);
            for (Register register : item.getRegisters()) {
                start = Math.min(start, register.getAddress());
                end = Math.max(end, register.getAddress());
            }
        }
        callback.prepare();
        callback.onItemsLoaded(items);
        final int first = start;
        final int last = end;
        SendOfReadCommand command = new SendOfReadCommand(HexUtils.intToHex16(first), HexUtils.intToHex16(last));
        BleConnectionManager.getInstance().send(command.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onWriteSuccess(byte[] value) {
            }

            @Override
            public void onWriteFailed(int code) {
                finish(items, getContext().getString(R.string.local_3202_read_failed));
            }

            @Override
            public void onNotifySuccess(byte[] value) {
                String reply = new String(value).trim();
                if (!ReplyOfReadCommand.isValidReplyCommand(reply)) {
                    finish(items, getContext().getString(R.string.local_3202_read_failed));
                    return;
                }
                fillRegisterValues(items, first, last, new ReplyOfReadCommand(reply).getValue());
                for (Item item : items) {
                    updateViewValues(item);
                }
                finish(items, null);
            }

            @Override
            public void onNotifyTimeout() {
                finish(items, getContext().getString(R.string.local_3202_read_failed));
            }
        });
    }

    private void finish(List<Item> items, String error) {
        for (Item item : items) {
            item.setLoading(false);
        }
        if (callback == null) {
            return;
        }
        // Rows of a directory no longer shown are not touched.
        if (callback.getCurrentItems() == items) {
            for (Item item : items) {
                callback.onItemChanged(item);
            }
        }
        if (error != null) {
            callback.onError(error);
        }
        callback.complete();
    }

    /** The text a value read from the device shows as (a date-time item's six registers). */
    public String formatViewValue(String value, Item item) {
        return formatDateString(value, item);
    }
}
