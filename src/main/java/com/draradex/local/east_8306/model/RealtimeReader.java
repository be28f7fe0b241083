/*
 * Reads live register values for the items of one Directory, sending one read request per address
 * range the directory defines, one after another. Each response is split into 4-hex-character
 * register words. These are written into the registers of items whose addresses fall in that
 * request's range, and those items are parsed and passed to the callback, followed by complete()
 * for that range. A failed or invalid response still advances the chain, and the matched registers
 * are cleared to empty.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east_8306.base.model.task.TcpCommandTask;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseReadCommand;
import com.draradex.local.east830c.model.bean.resource.CommandAddressRange;
import com.draradex.local.east_8306.model.bean.resource.Directory;

import java.util.ArrayList;
import java.util.List;

import app.format.HexUtils;
import item.callback.BaseItemCallbacks.ItemCompletionCallback;

public final class RealtimeReader {

    private Context context;

    private Directory directory;
    private ItemCompletionCallback callback;

    private List<RequestCommand> commands;
    private int commandIndex;

    public RealtimeReader(Context context) {
        this.context = context;
    }

    /**
     * There is no final callback after the last command; each parseResponse call has already
     * called complete.
     */
    private void onResponse(ResponseReadCommand responseCommand) {
        if (responseCommand == null || responseCommand.getModbusFrame() == null || !responseCommand.getModbusFrame().isEffective()) {
            // 解析空完成
            parseResponse(null);
        } else {
            // 解析响应的值
            parseResponse(responseCommand.getModbusFrame().getValue());
        }

        // 继续下一个请求
        if (commandIndex < commands.size() - 1) {
            ++commandIndex;
            sendNextRequest();
        }
    }

    /**
     * Returns the items with at least one register inside start..end, giving each such register
     * the word at address minus start. With start 0x0100 and values "00010002", register 0x0101
     * gets "0002". Null values, a length that is not a multiple of 4 or a short answer set
     * in-range registers to "". Registers outside the range are left unchanged.
     */
    private List<BaseItem> filterItemsByValues(List<BaseItem> items, String rangeStart, String rangeEnd, String values) {
        List<BaseItem> filteredItems = new ArrayList<>();

        String[] splitValues = null;
        if (!TextUtils.isEmpty(values) && values.length() % 4 == 0) {
            splitValues = new String[values.length() / 4];
            for (int i=0; i<splitValues.length; ++i) {
                splitValues[i] = values.substring(i * 4, i * 4 + 4);
            }
        }

        for (BaseItem item : items) {
            boolean matched = false;
            for (Register register : item.getRegisters()) {
                int address = HexUtils.hexToInt(register.getAddress());
                int start = HexUtils.hexToInt(rangeStart);
                int end = HexUtils.hexToInt(rangeEnd);
                if (address >= start && address <= end) {
                    int index = address - start;
                    if (splitValues != null && splitValues.length > index) {
                        register.setValue(splitValues[index]);
                    } else {
                        register.setValue("");
                    }
                    matched = true;
                }
            }
            if (matched) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    /**
     * The read function code comes from the directory's first item and applies to every range, so
     * the item list must not be empty.
     */
    private List<RequestCommand> buildRequestCommands(String slaveId, Directory directory) {
        List<RequestCommand> commands = new ArrayList<>(directory.getCommandAddressRanges().size());
        for (CommandAddressRange commandAddressRange : directory.getCommandAddressRanges()) {
            RequestCommand requestCommand = new RequestCommand.Builder(slaveId, directory.getItems().get(0).getFunctionCodeRead(), commandAddressRange.getStartAddress(), commandAddressRange.getEndAddress()).build();
            commands.add(requestCommand);
        }
        return commands;
    }

    private void parseResponse(String values) {
        // The range comes from the sent command's frame. For example, start 0x0010 with size 4
        // gives end 0x0013, and both are passed on as 16-bit hex strings.
        BaseModbusFrame modbusFrame = commands.get(commandIndex).getModbusFrame();
        int rangeStart = HexUtils.hexToInt(modbusFrame.getStartAddress());
        int rangeEnd = rangeStart + HexUtils.hexToInt(modbusFrame.getAddressSize()) - 1;

        List<BaseItem> filteredItems = filterItemsByValues(directory.getItems(), HexUtils.intToHex16(rangeStart), HexUtils.intToHex16(rangeEnd), values);
        for (BaseItem item : filteredItems) {
            // Reset runs before parsing so that parsing sees the zeroed value, and loading is
            // cleared before the item is delivered.
            resetInvalidOptionValues(item);

            item.parsing(context);
            item.setLoading(false);

            callback.onItem(item);
        }

        // Called once per command, even when no item matched the range.
        callback.complete();
    }

    private void sendNextRequest() {
        new TcpCommandTask(new TcpCommandTask.ResultCallback() {
            @Override
            public void onSuccess(String responseText) {
                ResponseReadCommand responseCommand = new ResponseReadCommand(responseText);
                onResponse(responseCommand);
            }

            @Override
            public void onFailure() {
                onResponse(null);
            }
        }, commands.get(commandIndex).toString()).execute();
    }

    /**
     * Applies only to items with a non-empty value, interaction type 2 and parser rule 32. When
     * the combined register value as an int differs from the second option's value, every register
     * becomes "0000". For example, "0001" is kept if that option's value is 1, and "0003" is
     * zeroed. The item needs at least two option ranges.
     */
    private void resetInvalidOptionValues(BaseItem item) {
        if (!TextUtils.isEmpty(item.getRegisterValues())) {
            // 下拉项的值与第二个选项的值不一致时，寄存器值置为0000
            if (item.getInteractionType() == 2 && item.getParserRule() == 32) {
                List<OptionRange> optionRanges = item.getOptionRanges();
                if (HexUtils.hexToInt(item.getRegisterValues()) != optionRanges.get(1).getValue()) {
                    for (Register register : item.getRegisters()) {
                        register.setValue("0000");
                    }
                }
            }
        }
    }

    /**
     * A null directory or callback sends nothing. Otherwise the command list is rebuilt from the
     * directory's address ranges.
     */
    public void start(@NonNull String slaveId, Directory directory, ItemCompletionCallback callback) {
        if (directory == null || callback == null) {
            return;
        }

        this.directory = directory;
        this.callback = callback;

        this.commands = buildRequestCommands(slaveId, directory);
        this.commandIndex = 0;

        // Only the first range is requested here; onResponse chains the rest.
        sendNextRequest();
    }
}
