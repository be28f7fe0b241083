/*
 * Writes one item's register values to the device and reports the outcome to a control callback.
 * writeItem builds a request that covers the item's first to last register address and carries the
 * item's register values and its write function code. It sends the request through
 * SocketRequestTask and maps the reply to either success or a failure message.
 */
package com.draradex.local.east830c.model;

import android.content.Context;

import androidx.annotation.NonNull;

import app.items.ItemControlView;
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east830c.base.model.task.SocketRequestTask;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseWriteCommand;

import java.util.List;

public final class ItemWriter {
    private Context context;

    public ItemWriter(Context context) {
        this.context = context;
    }

    /**
     * The item needs at least one register; the first register's address becomes the start of the
     * range and the last register's address becomes the end.
     */
    private RequestCommand buildWriteCommand(String serialNumber, BaseItem item) {
        List<Register> registers = item.getRegisters();
        return new RequestCommand.Builder(serialNumber, item.getFunctionCodeWrite(), registers.get(0).getAddress(), registers.get(registers.size() - 1).getAddress()).value(item.getRegisterValues()).build();
    }



    public void writeItem(@NonNull String serialNumber, BaseItem item, ItemControlView.Callback callback) {
        // A null item or a null callback ends the call without any callback.
        if (item == null || callback == null) {
            return;
        }
        BaseCommand command = buildWriteCommand(serialNumber, item);
        new SocketRequestTask(new SocketRequestTask.ResultCallback() {

            @Override
            public void onResult(String commandStr) {
                ResponseWriteCommand response = new ResponseWriteCommand(commandStr);
                // A reply whose frame could not be built is reported the same way as a transport
                // error, with the generic request-failed text.
                if (response.getModbusFrame() == null) {
                    onError();
                    return;
                }
                if (!response.getModbusFrame().isEffective()) {
                    // A frame that parsed but is not effective carries its own error message,
                    // which is passed on unchanged.
                    callback.onFailure(response.getModbusFrame().getErrorMsg());
                    return;
                }
                // The item is flagged as changed before onSuccess, so the callback receives it
                // already marked.
                item.setChanged(true);
                callback.onSuccess(item);
            }

            @Override
            public void onError() {
                callback.onFailure(context.getString(AppResources.string.local_request_failed));
            }
        }, command.toString()).execute();
    }
}
