/*
 * Reads a page's items one after another through the logger. readItems keeps the items that are
 * not write-only, marks each as loading, and starts a chain. In that chain, next sends one
 * request, and done runs on every outcome: it clears the item's loading flag, reports the item,
 * advances index and calls next again. Only one read runs at a time, because the reading flag
 * refuses new calls until next runs past the last item and reports complete.
 */
package com.draradex.local.afore.single.presenter.read;

import android.content.Context;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.base.model.task.SocketCommandTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items one after another through the logger: one request per readable item (its block,
 * read function and address range), the reply's value becomes the item's communication value.
 * The read state is whether a read is running.
 */
public final class ReadPresenter {
    private final Context context;
    private ReadContract.ReadCallback callback;
    private final List<BaseItem> items = new ArrayList<>();
    private String deviceSn;
    /**
     * Position in items of the request now in flight; each finished item moves it on by one.
     */
    private int index;
    private boolean reading;

    public ReadPresenter(Context context) {
        this.context = context;
    }

    public void attachView(ReadContract.ReadCallback callback) {
        this.callback = callback;
    }

    public void detachView() {
        callback = null;
    }

    public boolean getReadState() {
        return reading;
    }

    public void readItems(String deviceSn, List<BaseItem> list) {
        // A call made while a read runs is dropped, not queued, so its list is never read.
        if (reading) {
            return;
        }
        this.deviceSn = deviceSn;
        items.clear();
        for (BaseItem item : list) {
            if (!item.isOnlyWrite()) {
                item.setLoading(true);
                items.add(item);
            }
        }
        reading = true;
        index = 0;
        if (callback != null) {
            callback.prepare();
            // The view gets the full list, write-only items included, while only the readable ones
            // are requested.
            callback.onItemsRead(list);
        }
        next();
    }

    private void next() {
        if (index >= items.size()) {
            reading = false;
            if (callback != null) {
                callback.complete();
            }
            return;
        }
        final BaseItem item = items.get(index);
        final String function = item.getFunctionCodeRead();
        // The register count is end minus start plus one; for example, start 0x0000 and end 0x0001
        // ask for two registers.
        RequestCommand command = new RequestCommand.Builder(deviceSn, item.getBlock(), function,
                item.getStartAddress(), item.getEndAddress(), item.getEndAddress() - item.getStartAddress() + 1).build();
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String response) {
                ResponseReadCommand reply;
                try {
                    reply = new ResponseReadCommand(response, function);
                } catch (RuntimeException e) {
                    // A reply that cannot be parsed leaves the item's old value in place and still
                    // moves on, so one bad item does not stall the rest.
                    done(item);
                    return;
                }
                // Only an effective frame sets and parses a new value; otherwise the item is
                // reported with its value unchanged.
                if (reply.getModbusFrame() != null && reply.getModbusFrame().isEffective()) {
                    item.setOriginalValue(reply.getModbusFrame().getValue());
                    item.parsing();
                }
                done(item);
            }

            @Override
            public void onFailure() {
                done(item);
            }
        }, command.toString()).execute();
    }

    private void done(BaseItem item) {
        item.setLoading(false);
        if (callback != null) {
            callback.onItemRead(item);
        }
        // Index moves before next, so each item is requested once, and the chain ends only when
        // index reaches the size.
        index++;
        next();
    }
}
