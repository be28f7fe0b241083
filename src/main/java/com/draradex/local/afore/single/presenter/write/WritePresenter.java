/*
 * Writes items to the device one request at a time. selectItem chooses how an editable item is
 * edited: alone through editItem with an immediate write, or together with every continuous
 * editable item of the page, in an input list or in the picker. writeItems copies its items,
 * disables every editor and starts a chain in which next sends one request and advances only on an
 * effective reply. The first failure stops the chain, enables the editors again and reports a
 * message. After the last item, the editors are enabled again and dismissed, and success is
 * reported.
 */
package com.draradex.local.afore.single.presenter.write;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.model.bean.command.RequestCommand;
import com.draradex.local.afore.single.model.bean.command.ResponseWriteCommand;
import com.draradex.local.syw.base.model.task.SocketCommandTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the editor an item's interaction asks for (1 text, 2 single choice, 3 multiple choice,
 * 4 date and time; negative: write-only) and writes items through the logger, one request per
 * item with its block, write function and address range. Items marked continuous are edited
 * together with their continuous neighbours: in an input list when all are typed values, else in
 * the picker, and written together on its confirm.
 */
public final class WritePresenter {
    private final Context context;
    private WriteContract.WriteCallback callback;
    /**
     * Refilled by each selectItem call for a continuous item and checked by isAllInputValid; the
     * view receives copies, not this list.
     */
    private final List<BaseItem> pickerItems = new ArrayList<>();
    private final List<BaseItem> writeItems = new ArrayList<>();
    private String deviceSn;
    private int index;

    public WritePresenter(Context context) {
        this.context = context;
    }

    public void attachView(WriteContract.WriteCallback callback) {
        this.callback = callback;
    }

    public void detachView() {
        callback = null;
    }

    public List<BaseItem> getPickerItems() {
        return pickerItems;
    }

    public List<BaseItem> getWriteItems() {
        return writeItems;
    }

    /**
     * True when every item of the picker holds a value to write.
     */
    public boolean isAllInputValid() {
        // An empty picker counts as valid, since nothing fails the loop; TextUtils.isEmpty treats
        // null and "" alike as no value.
        for (BaseItem item : pickerItems) {
            if (TextUtils.isEmpty(item.getOriginalValue())) {
                return false;
            }
        }
        return true;
    }

    public void selectItem(BaseItem directory, List<BaseItem> items, BaseItem item) {
        // Items that cannot be edited are ignored, as is any call while no view is attached.
        if (callback == null || !item.isCanEditParameter()) {
            return;
        }
        if (!item.isContinuous()) {
            editItem(item, true);
            return;
        }
        pickerItems.clear();
        boolean allInput = true;
        // Gathers every continuous editable item of the list, wherever it sits; the tapped item is
        // among them, because it passed both checks above.
        for (BaseItem each : items) {
            if (each.isContinuous() && each.isCanEditParameter()) {
                pickerItems.add(each);
                // The sign is ignored, so -1 and 10 both count as typed input; a single item of
                // another kind, for example interaction 2, sends the whole group to the picker.
                allInput &= Math.abs(each.getInteractionType()) == 1 || Math.abs(each.getInteractionType()) == 10;
            }
        }
        if (allInput) {
            // The list takes the directory's title, or the tapped item's title when no directory
            // is given.
            callback.onInputListShow(new ArrayList<>(pickerItems), directory == null ? item.getTitle() : directory.getTitle());
        } else {
            callback.onPickerShow(new ArrayList<>(pickerItems));
        }
    }

    public void editItem(BaseItem item, boolean writeNow) {
        if (callback == null) {
            return;
        }
        // The sign is dropped, so, for example, -2 and 20 both open the choice editor; any other
        // value, 0 included, opens nothing.
        switch (Math.abs(item.getInteractionType())) {
            case 1:
            case 10:
                callback.onTextInput(item, writeNow);
                break;
            case 2:
            case 20:
                callback.onChoiceInput(item, writeNow);
                break;
            case 3:
            case 30:
                callback.onMultiChoiceInput(item, writeNow);
                break;
            case 4:
            case 40:
                callback.onTimeInput(item, writeNow);
                break;
        }
    }

    public void writeItem(String deviceSn, BaseItem item) {
        List<BaseItem> items = new ArrayList<>();
        items.add(item);
        // A single write passes reading as false, so it is never refused for a running read.
        writeItems(deviceSn, items, false);
    }

    /**
     * reading: a read of the page is running; the write waits for it to end.
     */
    public void writeItems(String deviceSn, List<BaseItem> items, boolean reading) {
        if (callback == null) {
            return;
        }
        // During a read the write is refused with a message, and nothing is stored, so the caller
        // must ask again later.
        if (reading) {
            callback.onMessage(context.getString(AppResource.string.local_reading));
            return;
        }
        this.deviceSn = deviceSn;
        // Refilled from the argument, so a later change to the caller's list does not change which
        // items this chain sends.
        writeItems.clear();
        writeItems.addAll(items);
        index = 0;
        // Editors are disabled before the first request and enabled again only by success or by
        // fail.
        setEditorsEnabled(false);
        callback.onWriteStart();
        next();
    }

    private void next() {
        if (index >= writeItems.size()) {
            if (callback != null) {
                setEditorsEnabled(true);
                callback.onInputDismiss();
                callback.onChoiceDismiss();
                callback.onMultiChoiceDismiss();
                callback.onPickerDismiss();
                callback.onInputListDismiss();
                callback.onWriteSuccess();
            }
            return;
        }
        BaseItem item = writeItems.get(index);
        final String function = item.getFunctionCodeWrite();
        RequestCommand command = new RequestCommand.Builder(deviceSn, item.getBlock(), function, item.getStartAddress(),
                item.getEndAddress(), item.getEndAddress() - item.getStartAddress() + 1).value(item.getOriginalValue()).build();
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String response) {
                ResponseWriteCommand reply;
                try {
                    reply = new ResponseWriteCommand(response, function);
                } catch (RuntimeException e) {
                    // An unparsable reply stops the chain with the generic failure text, because
                    // fail gets no message.
                    fail(null);
                    return;
                }
                if (reply.getModbusFrame() != null && reply.getModbusFrame().isEffective()) {
                    // The next item is sent only after this one's reply is effective.
                    index++;
                    next();
                } else {
                    // An ineffective frame's own error message is shown when it has one.
                    fail(reply.getModbusFrame() == null ? null : reply.getModbusFrame().getErrorMsg());
                }
            }

            @Override
            public void onFailure() {
                fail(null);
            }
        }, command.toString()).execute();
    }

    /**
     * Ends the chain where it stopped: index is left on the failed item, and no editor is
     * dismissed.
     */
    private void fail(String errorMsg) {
        if (callback == null) {
            return;
        }
        setEditorsEnabled(true);
        // A null or empty message falls back to the generic write-failed string.
        callback.onMessage(TextUtils.isEmpty(errorMsg) ? context.getString(AppResource.string.local_write_failed) : errorMsg);
    }

    /**
     * Needs a non-null callback; writeItems, next and fail all check it before calling here.
     */
    private void setEditorsEnabled(boolean enabled) {
        callback.onInputEnabled(enabled);
        callback.onChoiceEnabled(enabled);
        callback.onMultiChoiceEnabled(enabled);
        callback.onMultiEnabled(enabled);
        callback.onPickerEnabled(enabled);
        callback.onInputListEnabled(enabled);
    }
}
