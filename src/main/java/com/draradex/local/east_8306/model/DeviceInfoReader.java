/*
 * Reads device information from one slave as a fixed chain of five Modbus read requests and
 * reports each result through a ReportStepCallback. start builds the command list and sends the
 * first request. Every response, whether or not it succeeded, goes through onResponse, which
 * parses it according to commandIndex and then sends the next request, so only one request is in
 * flight at a time. The first three answers become serial number, version and date callbacks. The
 * last two fill values into the caller's ReportItem list, which is handed back after the final
 * command is answered.
 */
package com.draradex.local.east_8306.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east_8306.base.model.task.TcpCommandTask;
import com.draradex.local.east_8306.model.bean.ReportItem;
import com.draradex.local.east_8306.model.bean.command.RequestCommand;
import com.draradex.local.east_8306.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

import app.format.HexUtils;
import item.callback.ReportCallbacks.ReportStepCallback;

public final class DeviceInfoReader {

    /**
     * Read function code shared by all five requests built in start.
     */
    private static final String FUNCTION_CODE_READ = "04";

    private Context context;
    private List<ReportItem> reportItems;
    private ReportStepCallback callback;

    /**
     * Rebuilt by every start call; its order decides how parseResponse reads each answer.
     */
    private List<RequestCommand> commands = new ArrayList<>();
    /**
     * Index of the command whose response is awaited; both parse methods use it to pick the
     * meaning of the values.
     */
    private int commandIndex;

    public DeviceInfoReader(@NonNull Context context, @NonNull ReportStepCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null, frameless or non-effective response still advances the chain, so a failed step never
     * stalls the report; parseResponse(null) returns at once because the value is empty.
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
            // The index must be incremented before sendNextRequest, because that method sends
            // commands.get(commandIndex).
            ++commandIndex;
            sendNextRequest();
        } else {
            // 完成
            callback.onReportItems(reportItems);
        }
    }

    /**
     * Splits the answer into 4-hex-character register words and copies into each ReportItem the
     * word at its register address. The index formula reduces to address minus rangeStart: with
     * rangeStart 0x0FA1 and addressSize 30, rangeEnd is 0x0FBE and address 0x0FA3 gives 30 - 27 -
     * 1 = 2, the third word.
     */
    private void parseLimitAndTripValues(String values) {
        BaseModbusFrame modbusFrame = commands.get(commandIndex).getModbusFrame();
        int rangeStart = HexUtils.hexToInt(modbusFrame.getStartAddress());
        int addressSize = HexUtils.hexToInt(modbusFrame.getAddressSize());
        int rangeEnd = rangeStart + addressSize - 1;

        // When the length is not exactly four characters per register, the whole answer is ignored
        // and the items keep their earlier values.
        if (values.length() / 4 == addressSize) {
            String[] splitValues = new String[addressSize];
            for (int i = 0; i< splitValues.length; ++i) {
                splitValues[i] = values.substring(i * 4, i * 4 + 4);
            }
            for (ReportItem reportItem : reportItems) {
                // 倒数第二个命令读取限值及时间
                if (commandIndex == commands.size() - 2) {
                    int address = HexUtils.hexToInt(reportItem.getLimitValue().getAddress());
                    int index = addressSize - (rangeEnd - address) - 1;
                    reportItem.getLimitValue().setValue(splitValues[index]);

                    address = HexUtils.hexToInt(reportItem.getLimitTime().getAddress());
                    index = addressSize - (rangeEnd - address) - 1;
                    reportItem.getLimitTime().setValue(splitValues[index]);
                } else if (commandIndex == commands.size() - 1) {
                    // 最后一个命令读取跳闸值、时间及步骤结果
                    int address = HexUtils.hexToInt(reportItem.getTripValue().getAddress());
                    int index = addressSize - (rangeEnd - address) - 1;
                    reportItem.getTripValue().setValue(splitValues[index]);

                    address = HexUtils.hexToInt(reportItem.getTripTime().getAddress());
                    index = addressSize - (rangeEnd - address) - 1;
                    reportItem.getTripTime().setValue(splitValues[index]);

                    address = HexUtils.hexToInt(reportItem.getStepResult().getAddress());
                    index = addressSize - (rangeEnd - address) - 1;
                    reportItem.getStepResult().setValue(splitValues[index]);
                }
            }
        }
    }

    /**
     * Adds a leading zero only for 0 through 9, so 7 becomes "07" and a four-digit year passes
     * through unchanged.
     */
    private String padTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * Sends the current command over TCP; failure passes null to onResponse, where it is handled
     * like an invalid frame.
     */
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
     * Dispatches on commandIndex in the same order the commands are added in start.
     */
    private void parseResponse(String values) {
        if (TextUtils.isEmpty(values)) return;

        // 解析进度值
        if (commandIndex == 0) {
            callback.onSerialNumber(HexUtils.hexToString(values));
        } else if (commandIndex == 1) {
            callback.onVersion(HexUtils.hexToString(values));
        } else if (commandIndex == 2) {
            // 解析时间
            int year = HexUtils.hexToInt(values.substring(0, 2)) + 2000;
            // After the year byte, which is added to 2000, each field is the next byte as two hex
            // characters: month, day, hour, minute, then second. For example, 0C gives month 12.
            // At least 12 characters are needed, or substring throws.
            int month = HexUtils.hexToInt(values.substring(2, 4));
            int day = HexUtils.hexToInt(values.substring(4, 6));
            int hour = HexUtils.hexToInt(values.substring(6, 8));
            int minute = HexUtils.hexToInt(values.substring(8, 10));
            int second = HexUtils.hexToInt(values.substring(10, 12));

            values = padTwoDigits(year) + "-" + padTwoDigits(month) + "-" + padTwoDigits(day) + " " + padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);

            callback.onDate(values);
        } else {
            parseLimitAndTripValues(values);
        }
    }

    /**
     * Resets the list and index so one reader can be reused. reportItems is kept by reference and
     * filled in place, then returned through onReportItems.
     */
    public void start(@NonNull String slaveId, @NonNull List<ReportItem> reportItems) {
        this.reportItems = reportItems;

        commands.clear();
        commandIndex = 0;

        // 进度
        commands.add(new RequestCommand.Builder(slaveId, FUNCTION_CODE_READ, "003C", "004B").build());
        commands.add(new RequestCommand.Builder(slaveId,FUNCTION_CODE_READ, "0022", "0031").build());
        // 时间
        commands.add(new RequestCommand.Builder(slaveId, FUNCTION_CODE_READ, "1004", "1006").build());
        // 限值、时间
        commands.add(new RequestCommand.Builder(slaveId, FUNCTION_CODE_READ, "0FA1", "0FBE").build());
        // 跳闸值、时间
        commands.add(new RequestCommand.Builder(slaveId, FUNCTION_CODE_READ, "1007", "101E").build());

        // Only the first request is sent here; the rest are chained from onResponse.
        sendNextRequest();
    }
}
