/*
 * Reads a fixed sequence of five device ranges for a report and passes each part to a listener as
 * it arrives. startReading builds the five read requests with function code 04 and sends the first
 * one. Each reply or failure passes through onResponse, which handles it according to the step
 * number and then sends the next request, so the requests go out one after another. The first
 * three steps yield the serial number, the device type and the date-time. The last two fill the
 * limit and trip registers of the shared report items, which are delivered together once the final
 * step finishes.
 */
package com.draradex.local.east830c.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.items.ReportCallbacks;
import app.format.HexUtils;
import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east830c.base.model.task.SocketRequestTask;
import com.draradex.local.east830c.model.bean.ReportItem;
import com.draradex.local.east830c.model.bean.command.RequestCommand;
import com.draradex.local.east830c.model.bean.command.ResponseReadCommand;

import java.util.ArrayList;
import java.util.List;

public final class ReportReader {
    private static final String READ_FUNCTION_CODE = "04";
    /**
     * Index of the request in flight; it selects both the request frame and how handleStepResponse
     * reads the reply.
     */
    private int step;
    private Context context;
    private ReportCallbacks.Listener listener;
    private String serialNumber = "";
    private List<ReportItem> reportItems;
    private List<RequestCommand> requests = new ArrayList<>();

    public ReportReader(@NonNull Context context, @NonNull ReportCallbacks.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every step advances even when it fails, so onReportItems is called after the fifth reply or
     * error, with whichever registers were filled.
     */
    private void onResponse(ResponseReadCommand response) {
        if (response != null && response.getModbusFrame() != null && response.getModbusFrame().isEffective()) {
            handleStepResponse(response.getModbusFrame().getValue());
        } else {
            handleStepResponse(null);
        }
        if(step < requests.size() - 1) {
            step++;
            sendCurrentRequest();
        } else {
            listener.onReportItems(reportItems);
        }
    }

    /**
     * Splits the reply into four-character register values and copies the ones each report item
     * needs into that item. A reply whose value count differs from the frame's address size leaves
     * the registers untouched.
     */
    private void applyRegisterValues(String responseValue) {
        BaseModbusFrame frame = requests.get(step).getModbusFrame();
        int beginAddr = HexUtils.hexToInt(frame.getStartAddress());
        int addressSize = HexUtils.hexToInt(frame.getAddressSize());
        int endAddr = beginAddr + addressSize - 1;

        if(responseValue.length() / 4 == addressSize) {
            String[] readValues = new String[addressSize];
            for (int index = 0; index < addressSize; index++) {
                int startIndex = index * 4;
                readValues[index] = responseValue.substring(startIndex, startIndex + 4);
            }
            // The second-to-last request holds limit values, the last one trip values and step results
            for (ReportItem reportItem : reportItems) {
                if(step == requests.size() - 2) {
                    int limitValue = HexUtils.hexToInt(reportItem.getLimitValue().getAddress());
                    Register limitValueRegister = reportItem.getLimitValue();
                    // This expression reduces to the register's offset from the start address:
                    // with start 16 and size 4 the end is 19, and a register at 18 gives 4 - (19 -
                    // 18) - 1 = 2.
                    int valueIndex = addressSize - (endAddr - limitValue) - 1;
                    limitValueRegister.setValue(readValues[valueIndex]);
                    int limitTime = HexUtils.hexToInt(reportItem.getLimitTime().getAddress());
                    Register limitTimeRegister = reportItem.getLimitTime();
                    valueIndex = addressSize - (endAddr - limitTime) - 1;
                    limitTimeRegister.setValue(readValues[valueIndex]);
                } else if (step == requests.size() - 1) {
                    int tripValue = HexUtils.hexToInt(reportItem.getTripValue().getAddress());
                    Register tripValueRegister = reportItem.getTripValue();
                    int valueIndex = addressSize - (endAddr - tripValue) - 1;
                    tripValueRegister.setValue(readValues[valueIndex]);
                    int tripTime = HexUtils.hexToInt(reportItem.getTripTime().getAddress());
                    Register tripTimeRegister = reportItem.getTripTime();
                    valueIndex = addressSize - (endAddr - tripTime) - 1;
                    tripTimeRegister.setValue(readValues[valueIndex]);
                    int stepResultValue = HexUtils.hexToInt(reportItem.getStepResult().getAddress());
                    Register stepValueRegister = reportItem.getStepResult();
                    valueIndex = addressSize - (endAddr - stepResultValue) - 1;
                    stepValueRegister.setValue(readValues[valueIndex]);
                }
            }
        }
    }

    /**
     * Left-pads a number below ten with a zero, so 7 becomes "07"; larger values, including the
     * year, are returned unchanged.
     */
    private String twoDigits(int value) {
        if (value < 10) {
            return "0".concat(String.valueOf(value));
        }
        return String.valueOf(value);
    }

    private void handleStepResponse(String responseValue) {
        // An empty or failed reply produces no callback for its step.
        if(TextUtils.isEmpty(responseValue)) {
            return;
        }
        if(step == 0) {
            // The serial number reported here is the one passed to startReading; the reply is only
            // checked for being non-empty.
            listener.onSerialNumber(serialNumber);
        } else if (step == 1) {
            listener.onDeviceType(HexUtils.hexToString(responseValue));
        } else if (step == 2) {
            // The reply holds six bytes of two hex characters each, in the order year, month, day,
            // hour, minute, second. The year byte is added to 2000, and a month byte of "0C"
            // becomes 12.
            int value = HexUtils.hexToInt(responseValue.substring(0, 2)) + 2000;
            int month = HexUtils.hexToInt(responseValue.substring(2, 4));
            int day = HexUtils.hexToInt(responseValue.substring(4, 6));
            int hour = HexUtils.hexToInt(responseValue.substring(6, 8));
            int minute = HexUtils.hexToInt(responseValue.substring(8, 10));
            int second = HexUtils.hexToInt(responseValue.substring(10, 12));
            String dataTime = twoDigits(value) + "-" + twoDigits(month) + "-" + twoDigits(day) + " " + twoDigits(hour) + ":" + twoDigits(minute) + ":" + twoDigits(second);
            listener.onDateTime(dataTime);
        } else {
            // Steps 3 and 4 fill the report items' registers; applyRegisterValues tells them apart
            // by their position from the end of the request list.
            applyRegisterValues(responseValue);
        }
    }

    private void sendCurrentRequest() {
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
        }, requests.get(step).toString()).execute();
    }

    /**
     * Resets the step and the request list, so each call starts a new sequence over the same five
     * ranges.
     */
    public void startReading(@NonNull String serialNumber, @NonNull List<ReportItem> reportItems) {
        this.serialNumber = serialNumber;
        this.reportItems = reportItems;
        requests.clear();
        step = 0;

        String begin = "003C";
        String end = "004B";
        RequestCommand command = new RequestCommand.Builder(serialNumber, READ_FUNCTION_CODE, begin, end).build();
        requests.add(command);

        begin = "0022";
        end = "0031";
        command = new RequestCommand.Builder(serialNumber, READ_FUNCTION_CODE, begin, end).build();
        requests.add(command);

        begin = "1004";
        end = "1006";
        command = new RequestCommand.Builder(serialNumber, READ_FUNCTION_CODE, begin, end).build();
        requests.add(command);

        begin = "0FA0";
        end = "0FC0";
        command = new RequestCommand.Builder(serialNumber, READ_FUNCTION_CODE, begin, end).build();
        requests.add(command);

        begin = "1004";
        end = "101E";
        command = new RequestCommand.Builder(serialNumber, READ_FUNCTION_CODE, begin, end).build();
        requests.add(command);

        // Only the first request is sent here; onResponse sends the rest one at a time.
        sendCurrentRequest();
    }

}
