/*
 * Reads inverter registers with Modbus function 03 for a batch of items; the first item's first
 * register address selects a fixed set of address ranges. startRead stores the device serial and
 * items, and setRequestCommands builds one request per range. The requests go out one at a time
 * through SocketCommandTask, and each answer or failure goes to handleResponse, which maps the
 * returned words onto the items, reports each item and then sends the next request. After the last
 * request the callback gets onComplete, and the answered responses stay available through
 * getResponses for a later batch write.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.BaseModel2;
import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.model.task.SocketCommandTask;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.read.ReadContract.ReadItemCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取逆变器的信号
 */
public final class ReadModel extends BaseModel2<RequestCommand, ReadItemCallback>{

    //03功能码，用于读信号
    private static final String FUNCTION_CODE = "03";

    /**
     * Only the 334A and 4000 cases read this: 1 gives a single short range, 2 gives several
     * ranges, and any other value adds no request for those addresses.
     */
    private int type = 0;
    private String deviceSN;
    private List<BaseItem> items;
    /**
     * Entries are added only in onResult, in send order, and the list is cleared at each
     * startRead, so a request that fails adds no entry.
     */
    private List<ResponseReadCommand> responses = new ArrayList<>();

    public ReadModel(Context context, ReadItemCallback callback, int type) {
        super(context, callback);
        this.type = type;
    }

    //处理返回的数据
    private void handleResponse(ResponseReadCommand command) {
        // A failed or ineffective reply still goes through parseValues, with null, so the items of
        // this range are still passed to onItemRead.
        if (command != null && command.getModbusFrame().isEffective()) {
            parseValues(command.getModbusFrame().getValue());
        } else {
            parseValues(null);
        }

        // Requests advance strictly in sequence. With three requests, indexes 0 and 1 trigger the
        // next send and index 2 ends with onComplete.
        if (getCommandIndex() < getRequestCommands().size() - 1) {
            setCommandIndex(getCommandIndex() + 1);
            sendCommand(getCurrentCommand());
        } else {
            getModelCallback().onComplete();
        }
    }

    //构建发送命令
    private RequestCommand buildRequest(String startAddress, String endAddress) {
        return new RequestCommand
                .Builder(deviceSN, FUNCTION_CODE, startAddress, endAddress)
                .build();
    }

    //解析返回的数据
    private void parseValues(String values) {
        // The range comes from the frame of the request just sent, not from the reply, so this
        // must run before the command index advances. Example: start 3309 with size 0013 gives an
        // end of 3309 + 19 - 1 = 331B.
        BaseModbusFrame modbusFrame = getCurrentCommand().getModbusFrame();
        int startAddress = HexUtils.hexToUnsigned16(modbusFrame.getStartAddress());
        int endAddress = startAddress + HexUtils.hexToUnsigned16(modbusFrame.getAddressSize()) - 1;

        List<BaseItem> mappingItems = mapRegisterValues(items, HexUtils.intToHex16(startAddress),
                HexUtils.intToHex16(endAddress), values);
        for (BaseItem item : mappingItems) {
            item.parsing();
            getModelCallback().onItemRead(item);
        }
    }

    /**
     * Only the first register of the first item is inspected. An address not listed here adds no
     * request, and startRead then returns without sending anything or calling back. Each range is
     * an inclusive pair of start and end register addresses, and the 3324 case starts lower, at
     * 331A.
     */
    @Override
    protected void setRequestCommands(@NonNull List<RequestCommand> requestCommands) {
        //根据第一个item的首个寄存器地址决定要读取的地址区间
        Register firstRegister = items.get(0).getRegisters().get(0);

        switch (firstRegister.getAddress()) {
            case "3308":
                requestCommands.add(buildRequest("3308", "3308"));
                break;
            case "3309":
                requestCommands.add(buildRequest("3309", "331B"));
                requestCommands.add(buildRequest("3376", "3378"));
                requestCommands.add(buildRequest("8015", "801A"));
                break;
            case "331D":
                requestCommands.add(buildRequest("331D", "3349"));
                break;
            case "3324":
                requestCommands.add(buildRequest("331A", "3334"));
                break;
            case "334A":
                if (type == 1) {
                    requestCommands.add(buildRequest("334A", "334A"));
                } else if (type == 2) {
                    requestCommands.add(buildRequest("334A", "3354"));
                    requestCommands.add(buildRequest("4069", "406F"));
                    requestCommands.add(buildRequest("8E09", "8E0A"));
                }
                break;
            case "3350":
                requestCommands.add(buildRequest("3350", "3374"));
                break;
            case "3371":
                requestCommands.add(buildRequest("3371", "3377"));
                requestCommands.add(buildRequest("3604", "362F"));
                requestCommands.add(buildRequest("3636", "3638"));
                break;
            case "3630":
                requestCommands.add(buildRequest("3630", "3630"));
                break;
            case "4000":
                if (type == 1) {
                    requestCommands.add(buildRequest("4000", "4003"));
                } else if (type == 2) {
                    requestCommands.add(buildRequest("4000", "4019"));
                    requestCommands.add(buildRequest("4031", "406F"));
                    requestCommands.add(buildRequest("4095", "40AD"));
                    requestCommands.add(buildRequest("8F17", "8F19"));
                }
                break;
            case "40BF":
                requestCommands.add(buildRequest("40BF", "40FD"));
                break;
        }
        // The index is reset after the list is stored, so the first send is request 0.
        super.setRequestCommands(requestCommands);
        setCommandIndex(0);
    }

    /**
     * 请求特定地址区间的数据
     * @param deviceSN 设备序列号
     * @param items 需要读取的item list
     */
    public void startRead(String deviceSN, List<BaseItem> items) {
        // A blank serial or a null or empty item list returns silently, with no callback.
        if (TextUtils.isEmpty(deviceSN) || items == null || items.size() == 0) {
            return;
        }

        this.deviceSN = deviceSN;
        this.items = items;
        // The list is cleared before the requests are built, so getResponses never mixes answers
        // from an earlier read.
        responses.clear();
        setRequestCommands(new ArrayList<RequestCommand>());
        if (getRequestCommands().isEmpty()) {
            return;
        }
        sendCommand(getCurrentCommand());
    }

    /**
     * 获取读取时收到的返回
     */
    @NonNull
    public List<ResponseReadCommand> getResponses() {
        return responses;
    }

    @Override
    public void sendCommand(final RequestCommand command) {
        // Each request gets its own SocketCommandTask. The callback drives the chain, so the next
        // request is sent only after this one has answered or failed.
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String hexValue) {
                ResponseReadCommand responseReadCommand = new ResponseReadCommand(hexValue);
                responses.add(responseReadCommand);
                handleResponse(responseReadCommand);
            }

            @Override
            public void onFailure() {
                handleResponse(null);
            }
        }, command.toString()).execute();
    }
}
