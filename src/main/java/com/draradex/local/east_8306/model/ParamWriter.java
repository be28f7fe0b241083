/*
 * Writes one item's register values to a slave over TCP. For some register addresses, two fixed
 * writes are sent first. write prepares these from the item's first register address,
 * sendCommandsInSequence sends them one at a time, and the item's own write in sendFinalWrite goes
 * out only after each has succeeded. Any failure or non-effective response stops the chain and
 * reports a message through the callback. Success marks the item changed and passes it to
 * onItemClicked. commands and commandIndex are shared instance state, so a second write started
 * mid-chain clears and replaces them.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east_8306.base.model.task.TcpCommandTask;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseWriteCommand;

import java.util.ArrayList;
import java.util.List;

import app.format.HexUtils;
import item.callback.ItemControlCallbacks.ItemActionCallback;

public final class ParamWriter {

    private Context context;

    private List<RequestCommand> commands = new ArrayList<>();
    private int commandIndex;

    public ParamWriter(Context context) {
        this.context = context;
    }

    // 构建写入命令
    private RequestCommand buildWriteCommand(String slaveId, BaseItem item) {
        // The command spans from the first register's address to the last one's, so the registers
        // must be non-empty and listed in address order. The payload comes from getRegisterValues.
        List<Register> registers = item.getRegisters();
        return new RequestCommand.Builder(slaveId, item.getFunctionCodeWrite(), registers.get(0).getAddress(), registers.get(registers.size() - 1).getAddress())
                .value(item.getRegisterValues())
                .build();

    }

    // 顺序发送命令
    private void sendCommandsInSequence(String slaveId, BaseItem item, ItemActionCallback callback) {
        // Each effective reply advances commandIndex and recurses. After the last prerequisite
        // reply, control moves to the final write.
        new TcpCommandTask(new TcpCommandTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
                ResponseWriteCommand responseCommand = new ResponseWriteCommand(responseText);
                // A reply that yields no frame is reported with the same generic message as a
                // transport failure.
                if (responseCommand.getModbusFrame() == null) {
                    onFailure();
                    return;
                }
                // A device-reported error shows the frame's message and ends the chain, so the
                // item's own write is never sent.
                if (!responseCommand.getModbusFrame().isEffective()) {
                    callback.onMessage(responseCommand.getModbusFrame().getErrorMsg());
                    return;
                }
                if (commandIndex < commands.size() - 1) {
                    ++commandIndex;
                    sendCommandsInSequence(slaveId, item, callback);
                } else {
                    sendFinalWrite(slaveId, item, callback);
                }
            }

            @Override
            public void onFailure() {
                callback.onMessage(context.getString(R.string.local_request_failed));
            }
        }, commands.get(commandIndex).toString()).execute();
    }

    // 最终写操作
    private void sendFinalWrite(String slaveId, BaseItem item, ItemActionCallback callback) {
        // Built only when reached, so it carries the item's register values as they are at that
        // moment.
        BaseCommand writeCommand = buildWriteCommand(slaveId, item);
        new TcpCommandTask(new TcpCommandTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
                ResponseWriteCommand responseCommand = new ResponseWriteCommand(responseText);
                if (responseCommand.getModbusFrame() == null) {
                    onFailure();
                    return;
                }
                if (!responseCommand.getModbusFrame().isEffective()) {
                    callback.onMessage(responseCommand.getModbusFrame().getErrorMsg());
                } else {
                    // The changed flag is set only after the device confirms the write.
                    item.setChanged(true);
                    callback.onItemClicked(item);
                }
            }

            @Override
            public void onFailure() {
                callback.onMessage(context.getString(R.string.local_request_failed));
            }
        }, writeCommand.toString()).execute();
    }

    /**
     * Chooses prerequisite writes with function code 10 (write multiple registers) from the item's
     * first register address. Every listed case adds two commands, and the first always writes the
     * same value to 2000–2001. The second targets 2112–2113 or 2102–2103 depending on the address.
     * Addresses not listed get no prerequisites.
     */
    private void prepareUnlockCommands(String slaveId, BaseItem item) {
        commands.clear();
        commandIndex = 0;

        int fieldAddress = HexUtils.hexToInt(item.getRegisters().get(0).getAddress());
        switch (fieldAddress) {
            // The cases from here through 0x213C share one command pair. Only 0x211A below sends,
            // in its second write, the same value as the first write.
            case 0x2131:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2112", "2113").value("45534554").build());
                break;
            case 0x2132:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2112", "2113").value("45534554").build());
                break;
            case 0x2133:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2112", "2113").value("45534554").build());
                break;
            case 0x2125:
            case 0x2126:
            case 0x2128:
            case 0x2129:
            case 0x212B:
            case 0x212C:
            case 0x212E:
            case 0x212F:
            case 0x2135:
            case 0x2136:
            case 0x2138:
            case 0x2139:
            case 0x213B:
            case 0x213C:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2112", "2113").value("45534554").build());
                break;
            case 0x211A:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2112", "2113").value("45415354").build());
                break;
            case 0x2104:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2102", "2103").value("45415354").build());
                break;
            case 0x211C:
            case 0x2120:
            case 0x2121:
            case 0x2157:
                commands.add(new RequestCommand.Builder(slaveId, "10", "2000", "2001").value("45415354").build());
                commands.add(new RequestCommand.Builder(slaveId, "10", "2102", "2103").value("45415354").build());
                break;
            default:
                break;
        }
    }

    /**
     * A null item or callback returns without sending anything. slaveId addresses every command in
     * the chain.
     */
    public void write(@NonNull String slaveId, BaseItem item, ItemActionCallback callback) {
        if (item == null || callback == null) return;

        prepareUnlockCommands(slaveId, item);

        // The list is empty only for addresses that fall to the default case; the item is then
        // written directly.
        if (commands.size() > 0) {
            sendCommandsInSequence(slaveId, item, callback);
        } else {
            sendFinalWrite(slaveId,item,callback);
        }
    }
}
