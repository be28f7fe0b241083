/*
 * Writes item values to the inverter with Modbus function 10, either one item at a time or as a
 * batch that rewrites whole register ranges. For a batch, startWrite stores the items and the
 * responses of an earlier read, and setRequestCommands picks ranges from the first item's first
 * register. buildWriteRequest fills every register in a range from the items, failing that from
 * the matching earlier read, and otherwise with 0000. Commands go out one at a time through
 * SocketCommandTask, and handleWriteResponse sends the next one and finally reports success or the
 * first error.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.BaseModel2;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.model.task.SocketCommandTask;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseWriteCommand;
import com.draradex.local.syw.c802.presenter.write.WriteContract.WriteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 写数据
 */
public final class WriteModel extends BaseModel2<RequestCommand, WriteCallback> {

    //10功能码，写单元
    private static final String FUNCTION_CODE = "10";

    private int type = 0;
    private String deviceSN;
    private List<BaseItem> items;  //本次拿需要发送的items
    private String firstErrorMsg = "";  //本批次第一个失败命令的错误信息
    private List<ResponseReadCommand> responses;   //读取操作的返回信息

    public WriteModel(Context context, WriteCallback callback, int type) {
        super(context, callback);
        this.type = type;
    }

    /**
     * A null command means the socket task failed and gets the request-failed string, an
     * ineffective frame supplies its own error text, and an empty string marks success.
     */
    private void handleWriteResponse(ResponseWriteCommand command) {
        String errorMsg;

        if (command == null) {
            errorMsg = getContext().getString(R.string.localmode_syw_c802_request_failed);
        } else if (!command.getModbusFrame().isEffective()) {
            errorMsg = command.getModbusFrame().getErrorMsg();
        } else {
            errorMsg = "";
        }
        // Index 0 replaces any message left from an earlier batch. After that a message is
        // replaced only while it is empty, so the first failure is kept. Example: results ok, A, B
        // store "", then A, then keep A, and onFailure receives A.
        if (getCommandIndex() == 0 || TextUtils.isEmpty(firstErrorMsg)) {
            firstErrorMsg = errorMsg;
        }

        // Commands run one at a time, and the chain continues after a failed one. The callback
        // gets the first error in the chain, or success when every command succeeded.
        if (getCommandIndex() < getRequestCommands().size() - 1) {
            setCommandIndex(getCommandIndex() + 1);
            RequestCommand nextCommand = getRequestCommands().get(getCommandIndex());
            sendCommand(nextCommand);
        } else {
            if (TextUtils.isEmpty(firstErrorMsg)) {
                getModelCallback().onSuccess();
            } else {
                getModelCallback().onFailure(firstErrorMsg);
            }
        }
    }

    //构建写数据指令
    private RequestCommand buildWriteRequest(String startAddress, String endAddress) {
        // Addresses are compared as integers, and the loop visits every register from start to end
        // inclusive: 3376 to 3378 gives three iterations and three four-character words.
        int startAddrInt = HexUtils.hexToUnsigned16(startAddress);
        int endAddrInt = HexUtils.hexToUnsigned16(endAddress);

        StringBuilder registerBuilder = new StringBuilder();
        for (int i = startAddrInt; i <= endAddrInt; i++) {
            String value = "";
            //根据address找到对应的item，从item中取到存放着的value
            for (BaseItem item : items) {
                // Matches on each register of each item and takes the first match. Only the item's
                // word for that address is appended.
                List<Register> itemRegisters = item.getRegisters();
                String itemValues = item.getRegisterValues();
                // The item's register at position j takes word j of the item's register values,
                // and an item with null values is skipped.
                for (int j = 0; j < itemRegisters.size() && itemValues != null; j++) {
                    int itemAddr = HexUtils.hexToUnsigned16(itemRegisters.get(j).getAddress());
                    if (itemAddr == i) {
                        String[] itemWords = splitRegisterValues(itemValues);
                        // If the item has fewer words than registers, value stays empty and the
                        // search goes on to later items.
                        if (j < itemWords.length) {
                            value = itemWords[j];
                        }
                        break;
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }

            //如果没找到，从读取时的返回中取值
            if (TextUtils.isEmpty(value)) {
                //当前保存返回命令缓存的集合不为空
                if (responses != null && responses.size() > 0) {
                    //根据起始地址选择对应的读取返回
                    int index = 0;
                    // The response index follows the order of the read ranges for the 3309
                    // directory: 3309 to 331B, then 3376 to 3378, then 8015 to 801A. Every other
                    // start address uses the first response.
                    if (startAddress.equals("3376")) {
                        index = 1;
                    } else if (startAddress.equals("8015")) {
                        index = 2;
                    }

                    ResponseReadCommand response = responses.get(index);
                    if (response.getModbusFrame().isEffective()) {
                        String readValues = response.getModbusFrame().getValue();
                        String[] readValue = splitRegisterValues(readValues);
                        // The read value is used only when its word count equals the range length,
                        // so a three-register range needs a twelve-character reply. Otherwise the
                        // register falls back to 0000.
                        if (readValue.length == endAddrInt - startAddrInt + 1) {
                            value = readValue[i - startAddrInt];
                        }
                    }
                }

                //如果实在没找到就给个0
                if (TextUtils.isEmpty(value)) {
                    value = "0000";
                }
            }

            //生成需要写数据的值
            registerBuilder.append(value);
        }

        // The value is the words concatenated in address order, four characters per register.
        return new RequestCommand.Builder(deviceSN, FUNCTION_CODE, startAddress, endAddress)
                .value(registerBuilder.toString())
                .build();
    }

    //从完整的value中拿到拆分好的指定寄存器想要的值
    private String[] splitRegisterValues(String values) {
        //一个地址位2字节（4个值）
        String[] valueCache = new String[values.length() / 4];
        // The division drops a trailing partial word: "00010002" gives 0001 and 0002, while
        // "000100" gives only 0001.
        for (int i = 0; i < valueCache.length; i++) {
            //每次递增4个字符，即每个地址对应的值
            valueCache[i] = values.substring(4 * i, 4 * i + 4);
        }

        return valueCache;
    }

    //setup需要写入数据的一些前期操作
    @Override
    protected void setRequestCommands(@NonNull List<RequestCommand> requestCommands) {
        setCommandIndex(0);

        // Same selection key as the read: only the first register of the first item decides, and
        // an unlisted address adds no command.
        Register register = items.get(0).getRegisters().get(0);
        switch (register.getAddress()) {
            case "3308":
                requestCommands.add(buildWriteRequest("3308", "3308"));
                break;
            case "3309":
                //发送四条命令
                requestCommands.add(buildWriteRequest("3309", "3309"));
                // 3309 and 331B are written as separate single-register commands.
                requestCommands.add(buildWriteRequest("331B", "331B"));
                requestCommands.add(buildWriteRequest("3376", "3378"));
                requestCommands.add(buildWriteRequest("8015", "801A"));
                break;
            case "331D":
                requestCommands.add(buildWriteRequest("331D", "3349"));
                break;
            case "3324":
                requestCommands.add(buildWriteRequest("331A", "3334"));
                break;
            case "334A":
                requestCommands.add(buildWriteRequest("334A", "334A"));
                break;
            case "3350":
                requestCommands.add(buildWriteRequest("3350", "3374"));
                break;
            case "3371":
                requestCommands.add(buildWriteRequest("3371", "3377"));
                requestCommands.add(buildWriteRequest("3604", "362F"));
                requestCommands.add(buildWriteRequest("3636", "3638"));
                break;
            //将最后一个item的最后一个地址算为endAddress
            //算法：最后一项.registers.size() - 1
            case "3606":
            case "3609":
            case "360C":
            case "360F":
            case "3612":
            case "3615":
            case "3618":
            case "361B":
            case "361E":
            case "3621":
            case "3624":
            case "3627":
            case "362A":
            case "362D":
                // The range runs from the first item's first register to the last item's last
                // register, so the batch has to be in address order. Example: items covering 3606
                // to 3608 give one command for 3606 to 3608.
                BaseItem lastItem = items.get(items.size() - 1);
                requestCommands.add(buildWriteRequest(items.get(0).getRegisters().get(0).getAddress(),
                        lastItem.getRegisters().get(lastItem.getRegisters().size() - 1).getAddress()));
                break;
            case "3630":
                requestCommands.add(buildWriteRequest("3630", "3630"));
                break;
            case "4000":
                requestCommands.add(buildWriteRequest("4000", "4003"));
                break;
        }

        // Each buildWriteRequest above runs here, once per range, after the index was reset at the
        // top.
        super.setRequestCommands(requestCommands);
    }

    @Override
    public void sendCommand(RequestCommand command) {
        // Each reply is parsed as a write response, and onFailure passes null so the chain still
        // advances.
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String hexValue) {
                handleWriteResponse(new ResponseWriteCommand(hexValue));
            }

            @Override
            public void onFailure() {
                handleWriteResponse(null);
            }
        }, command.toString()).execute();
    }

    /**
     * 根据传递进来的item，将其对应的value写入逆变器
     */
    public void writeItem(@NonNull String deviceSN, @NonNull BaseItem item) {
        // Writes exactly the item's own registers and values, with no fallback to earlier reads.
        String startAddress = item.getRegisters().get(0).getAddress();
        String endAddress = item.getRegisters().get(item.getRegisters().size() - 1).getAddress();

        List<RequestCommand> commands = new ArrayList<>();
        commands.add(new RequestCommand
                .Builder(deviceSN, FUNCTION_CODE, startAddress, endAddress)
                .value(item.getRegisterValues())
                .build());
        // Calls the base setRequestCommands directly, because the override here would rebuild
        // ranges from the batch items field instead of using this single command.
        super.setRequestCommands(commands);
        setCommandIndex(0);
        sendCommand(getRequestCommands().get(getCommandIndex()));
    }

    /**
     * 开始批量写数据
     * 前提是已经经过读取数据了
     */
    public void startWrite(@NonNull String deviceSN,
                           @NonNull List<BaseItem> items,
                           @NonNull List<ResponseReadCommand> responses) {
        // A previous read is needed: with no responses nothing is sent and no callback fires.
        // Items and responses are kept by reference, not copied.
        if (TextUtils.isEmpty(deviceSN) || items.size() == 0 || responses.size() == 0) {
            return;
        }

        this.deviceSN = deviceSN;
        this.items = items;
        this.responses = responses;
        setRequestCommands(new ArrayList<RequestCommand>());
        sendCommand(getRequestCommands().get(getCommandIndex()));
    }
}
