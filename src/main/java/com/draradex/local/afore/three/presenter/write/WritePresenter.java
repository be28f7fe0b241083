/*
 * Turns a selected item into an editor and an edited value into a write. selectItem either fills
 * writeItems with a run-parameter directory's items for the choice list, or opens one item's
 * editor with immediate writing. writeItem and writeItems build the value, and both go through
 * send. send disables every editor and runs one socket task. finish re-enables the editors, then
 * either closes them all on success or shows the device's error. If the view detaches during a
 * write, finish does nothing.
 */
package com.draradex.local.afore.three.presenter.write;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseWriteCommand;
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;
import com.draradex.local.syw.base.model.task.SocketCommandTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the editor an item's interaction asks for (1 text, 2 single choice, 3 multiple choice,
 * 4 date and time; negative: write-only) and writes through the logger. A single item goes out
 * with its write function code and its value. A group (a run-parameter directory) is edited in the
 * choice list and written as one block with the directory's write function code: each item's new
 * value, or for an unchanged item its bytes of the block last read.
 */
public final class WritePresenter {
    private final Context context;
    private WriteContract.WriteView view;
    /**
     * The group being edited, which checkValues and getWriteItems read; each selection in a
     * run-parameter directory replaces its contents.
     */
    private final List<BaseItem> writeItems = new ArrayList<>();

    public WritePresenter(Context context) {
        this.context = context;
    }

    public void attachView(WriteContract.WriteView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public List<BaseItem> getWriteItems() {
        return writeItems;
    }

    /**
     * True when every item of the group holds a value to write.
     */
    public boolean checkValues() {
        for (BaseItem item : writeItems) {
            // One item with an empty original value makes the whole group fail.
            if (TextUtils.isEmpty(item.getOriginalValue())) {
                return false;
            }
        }
        return true;
    }

    public void selectItem(BaseItem directory, List<BaseItem> items, int position) {
        // Out-of-range positions are dropped; in a group directory the position is not used and
        // all items are edited together.
        if (view == null || position < 0 || position >= items.size()) {
            return;
        }
        if (directory instanceof RunParameterItem) {
            writeItems.clear();
            writeItems.addAll(items);
            view.showChoiceList(new ArrayList<>(items));
        } else {
            editItem(items, items.get(position), true);
        }
    }

    public void editItem(List<BaseItem> items, BaseItem item, boolean immediate) {
        // Items that cannot be edited, and types that are none of the eight values below once the
        // sign is dropped, open no editor.
        if (view == null || !item.isCanEditParameter()) {
            return;
        }
        // Math.abs folds the negative write-only types onto the same editors, so -2 opens a single
        // choice just as 2 does.
        switch (Math.abs(item.getInteractionType())) {
            case 1:
            case 10:
                view.showInputDialog(item, immediate);
                break;
            case 2:
            case 20:
                view.showSingleChoice(item, immediate);
                break;
            case 3:
            case 30:
                view.showMultiChoice(item, immediate);
                break;
            case 4:
            case 40:
                view.showTimePicker(item, immediate);
                break;
        }
    }

    public void writeItem(String deviceSn, BaseItem item) {
        send(deviceSn, item.getFunctionCodeWrite(), item.getOriginalValue());
    }

    public void writeItems(String deviceSn, List<BaseItem> items, String readResult, String functionCode) {
        StringBuilder block = new StringBuilder();
        int position = 0;
        for (BaseItem item : items) {
            int length = item.getDataLen() * 2;
            String value = item.getOriginalValue();
            // An unchanged item borrows its bytes from the last read block at the same offset;
            // with items of 2 and 1 bytes, the second takes digits 4 to 6 of readResult.
            if (TextUtils.isEmpty(value) && readResult != null && position + length <= readResult.length()) {
                value = readResult.substring(position, position + length);
            }
            // If neither an edit nor the read block covers an item, the write is refused with a
            // message and nothing is sent.
            if (TextUtils.isEmpty(value)) {
                if (view != null) {
                    view.onMessage(context.getString(AppResources.string.local_write_failed));
                }
                return;
            }
            block.append(value);
            position += length;
        }
        send(deviceSn, functionCode, block.toString());
    }

    private void send(String deviceSn, final String functionCode, String value) {
        if (view == null) {
            return;
        }
        // The editors stay disabled until finish, so a confirm cannot start a second write while
        // one is running.
        setEditorsEnabled(false);
        view.onWriteStart();
        view.onWriteProgress(false);
        String frame = new RequestCommand.Builder(deviceSn, functionCode).value(value).build().toString();
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String response) {
                boolean ok;
                String error = null;
                try {
                    ResponseWriteCommand reply = new ResponseWriteCommand(response);
                    ok = reply.getModbusFrame() != null && reply.getModbusFrame().isEffective();
                    if (reply.getModbusFrame() != null) {
                        // The error text is taken whenever a frame was parsed, even an effective
                        // one, but it is shown only on failure.
                        error = reply.getModbusFrame().getErrorMsg();
                    }
                } catch (RuntimeException e) {
                    ok = false;
                }
                finish(ok, error);
            }

            @Override
            public void onFailure() {
                finish(false, null);
            }
        }, frame).execute();
    }

    private void finish(boolean ok, String error) {
        if (view == null) {
            return;
        }
        view.onWriteProgress(true);
        setEditorsEnabled(true);
        if (ok) {
            view.onDismissInput();
            view.onDismissSingleChoice();
            view.onDismissMultiChoice();
            view.onDismissChoiceList();
            view.onWriteSuccess();
        } else {
            // A failure with no message from the device, such as a socket failure or a parse
            // exception, shows the generic write-failed text.
            view.onMessage(TextUtils.isEmpty(error) ? context.getString(AppResources.string.local_write_failed) : error);
        }
    }

    private void setEditorsEnabled(boolean enabled) {
        view.onInputEnabled(enabled);
        view.onSingleChoiceEnabled(enabled);
        view.onMultiChoiceEnabled(enabled);
        view.onChoiceListEnabled(enabled);
    }
}
