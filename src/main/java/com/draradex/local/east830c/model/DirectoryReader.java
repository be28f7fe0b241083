/*
 * Reads a directory's registers from the device one address range at a time and hands each filled
 * item to a load listener. startReading builds one read request per address range and sends the
 * first one. Each reply, or each failure, goes through onResponse, which writes the register
 * values into the directory's items and then sends the next request, so only one request is
 * outstanding at a time. The request list, the index of the current request and the directory are
 * shared between these steps. applyResponseValues reads the current request's frame to learn which
 * address window the reply covers.
 */
package com.draradex.local.east830c.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.items.ItemLoadContract;
import app.format.HexUtils;
import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east830c.base.model.task.SocketRequestTask;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseReadCommand;
import com.draradex.local.east830c.model.bean.resource.CommandAddressRange;
import com.draradex.local.east830c.model.bean.resource.Directory;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryReader {
    private Context context;
    private Directory directory;
    private List<RequestCommand> requests;
    /**
     * Position of the request currently in flight; it selects the frame used to read the reply and
     * is advanced only in onResponse.
     */
    private int index;
    private ItemLoadContract.Listener callback;

    public DirectoryReader(Context context) {
        this.context = context;
    }

    /**
     * A missing, unparsed or ineffective reply is treated as no data, so the range's items still
     * reach the listener with empty register values and the sequence moves on to the next range
     * instead of stopping.
     */
    private void onResponse(ResponseReadCommand response) {
        if (response != null && response.getModbusFrame() != null && response.getModbusFrame().isEffective()) {
            applyResponseValues(response.getModbusFrame().getValue());
        } else {
            applyResponseValues(null);
        }
        // The index is advanced only after the values are applied, because applyResponseValues
        // looks up the current request by index.
        if (index < requests.size() - 1) {
            index++;
            sendCurrentRequest();
        }
    }

    /**
     * Returns the items that have at least one register inside the inclusive address window and
     * sets each such register from the reply. A register whose offset has no matching value gets
     * an empty string, and so does every register in the window when the reply is empty or its
     * length is not a multiple of four.
     */
    private List<BaseItem> collectItemsInRange(List<BaseItem> items, String beginAddress, String endAddress, String responseValue) {
        List<BaseItem> list = new ArrayList<>();
        String[] readValues = null;
        // Each register value is four hex characters in the response
        if (!TextUtils.isEmpty(responseValue) && responseValue.length() % 4 == 0) {
            int length = responseValue.length() / 4;
            readValues = new String[length];
            for (int index = 0; index < length; index++) {
                int startIndex = index * 4;
                readValues[index] = responseValue.substring(startIndex, startIndex + 4);
            }
        }
        for (BaseItem item : items) {
            for (Register register : item.getRegisters()) {
                int value = HexUtils.hexToInt(register.getAddress());
                int minValue = HexUtils.hexToInt(beginAddress);
                int maxValue = HexUtils.hexToInt(endAddress);
                // Offset into the reply values: for a window starting at 0x0010 and a 16-character
                // reply split into four values, register 0x0012 gives offset 2 and takes the third
                // value.
                int itemIndex = value - minValue;
                if (value >= minValue && value <= maxValue) {
                    if (readValues != null && readValues.length > itemIndex) {
                        register.setValue(readValues[itemIndex]);
                    } else {
                        register.setValue("");
                    }
                    // An item with several registers in the window is added only once.
                    if (!list.contains(item)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Builds one request per address range, each reading from the range's start address to its end
     * address with the read function code of the directory's first item, so the directory must
     * hold at least one item.
     */
    private List<RequestCommand> buildRequests(String serialNumber, Directory directory) {
        List<RequestCommand> commands = new ArrayList<>(directory.getCommandAddressRanges().size());
        for (CommandAddressRange range : directory.getCommandAddressRanges()) {
            RequestCommand requestCommand = new RequestCommand.Builder(serialNumber,
                    directory.getItems().get(0).getFunctionCodeRead(), range.getStartAddress(),
                    range.getEndAddress()).build();
            commands.add(requestCommand);
        }
        return commands;
    }

    private void applyResponseValues(String responseValue) {
        BaseModbusFrame frame = requests.get(index).getModbusFrame();
        int beginAddr = HexUtils.hexToInt(frame.getStartAddress());
        // The end address is inclusive: a frame starting at 0x10 with a size of 4 covers 0x10 to
        // 0x13.
        int endAddr = HexUtils.hexToInt(frame.getAddressSize()) + beginAddr - 1;
        // The window is passed on as 16-bit hex strings and converted back to numbers inside
        // collectItemsInRange.
        List<BaseItem> items = collectItemsInRange(directory.getItems(), HexUtils.intToHex16(beginAddr), HexUtils.intToHex16(endAddr), responseValue);
        for (BaseItem item : items) {
            // Each item is parsed with the context and marked as no longer loading before the
            // listener sees it.
            item.parsing(context);
            item.setLoading(false);
            callback.onItem(item);
        }
        // complete() fires only after the last range.
        if (index == requests.size() - 1) {
            callback.complete();
        }
    }

    private void sendCurrentRequest() {
        // Both the reply path and the error path go to onResponse, so a failed request still
        // advances the sequence.
        new SocketRequestTask(new SocketRequestTask.ResultCallback() {

            @Override
            public void onResult(String command) {
                ResponseReadCommand response = new ResponseReadCommand(command);
                onResponse(response);
            }

            @Override
            public void onError() {
                onResponse(null);
            }
        }, requests.get(index).toString()).execute();
    }

    /**
     * Returns without any callback when the directory or the listener is null. Otherwise it stores
     * them, rebuilds the request list, resets the index to the first range and sends that request.
     */
    public void startReading(@NonNull String serialNumber, Directory directory, ItemLoadContract.Listener callback) {
        if (directory == null || callback == null) {
            return;
        }
        this.directory = directory;
        this.callback = callback;
        requests = buildRequests(serialNumber, directory);
        index = 0;
        sendCurrentRequest();
    }
}
