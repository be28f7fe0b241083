/*
 * Times a series of BLE read commands on the connected device. startTest checks the address count
 * per command and the command count, then builds one read command for each requested command. It
 * starts a chain in which sendNext sends one command, and that command's notify callback, on a
 * reply or a timeout, triggers the next send. The time for each command is collected in logLines
 * and shown with the total once every command is done. sentCount, the instruction list and the
 * timestamps are shared between the chain and the callbacks.
 */
package com.draradex.localmode.deye_5411_full.view;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.ble.callback.NotifyWriteListener;
import app.format.DecimalUtils;
import app.format.HexUtils;

import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5411_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityDebugBinding;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseActivity;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;

import toast.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DebugActivity extends AbsBaseActivity<LocalDy5411ActivityDebugBinding> implements View.OnClickListener {

    /**
     * Counts the commands whose notify callback has fired. It indexes the next command to send
     * and, once incremented, numbers the log line of the command that just finished.
     */
    private int sentCount = 0;
    private List<SendInstructions> instructions;
    private List<String> startAddresses;
    /**
     * startTime and endTime bound the whole run. sendStartTime, writeTime and notifyTime are
     * overwritten for each command and read by appendLog.
     */
    private long startTime = 0, endTime = 0, sendStartTime = 0, notifyTime = 0, writeTime = 0;
    private List<String> logLines;
    private LoadingDialog2 loadingDialog;

    @NonNull
    @Override
    protected LocalDy5411ActivityDebugBinding createBinding() {
        return LocalDy5411ActivityDebugBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBinding().layoutTitle.tvTitle.setText("调试模式");
        // Shows the connected device's name in the title bar, or hides the field when no device is
        // connected.
        if (BleConnectionManager.getInstance().getConnectedDevice() != null) {
            getBinding().layoutTitle.tvDeviceName.setVisibility(View.VISIBLE);
            String str = BleConnectionManager.getInstance().getConnectedDevice().getBleName();
            getBinding().layoutTitle.tvDeviceName.setText(str);
        } else {
            getBinding().layoutTitle.tvDeviceName.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        getBinding().layoutTitle.ivBack.setOnClickListener(this);
        getBinding().btnDebug.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int viewID = v.getId();

        if (viewID == AppResources.id.ivBack) {
            finish();
        } else if (viewID == AppResources.id.btnDebug) {
            startTest();
        }
    }


    /**
     * 开始测试
     */
    private void startTest() {
        String strSingleCommand = getBinding().etAddressNum.getText().toString().trim();
        String strCommandNum = getBinding().etCommandNum.getText().toString().trim();
        String strStartAddress = getBinding().etStartAddress.getText().toString().trim();

        if (TextUtils.isEmpty(strSingleCommand)) {
            ToastHelper.show(activity, "请输入单个指令中地址数量！");
            return;
        }

        if (TextUtils.isEmpty(strCommandNum)) {
            ToastHelper.show(activity, "请输入指令数量！");
            return;
        }

        // parseIntOr returns -1 for text that is not a number, so non-numeric input fails these
        // checks just as zero or a negative number does.
        if (DecimalUtils.parseIntOr(strSingleCommand, -1) <= 0) {
            ToastHelper.show(activity, "单个指令中地址数量不合法");
            return;
        }

        if (DecimalUtils.parseIntOr(strCommandNum, -1) <= 0) {
            ToastHelper.show(activity, "指令数量不合法");
            return;
        }


        //当不为空时处理
        if (!TextUtils.isEmpty(strStartAddress)) {
            // Start addresses are comma-separated, for example "10,20", and an entry that does not
            // parse becomes -1 and later a random address. An empty field sets the list to null,
            // so every command then gets a random start address.
            startAddresses = Arrays.asList(strStartAddress.split(","));
        } else {
            startAddresses = null;
        }

        if (instructions == null) {
            instructions = new ArrayList<>();
        }
        instructions.clear();
        instructions = buildInstructions(DecimalUtils.parseIntOr(strCommandNum, -1), DecimalUtils.parseIntOr(strSingleCommand, -1));

        if (logLines == null) {
            logLines = new ArrayList<>();
        }
        logLines.clear();

        sentCount = 0;
        getBinding().tvResult.setText("本次用时：指令发送中...");
        startTime = System.currentTimeMillis();
        showLoading();
        sendNext();
    }

    private BLESendOfReadCommand buildReadCommand(int singleCommand, int startAddress) {
        // A missing or non-positive start address is replaced by a random one from 0 to 199, and
        // since that can be 0, the next check raises it to 1.
        if (startAddress <= 0) {
            Random random = new Random();
            startAddress = random.nextInt(200);
        }

        if (startAddress <= 0) {
            startAddress = 1;
        }
        // The range covers singleCommand addresses inclusive, so a start of 10 with 5 addresses
        // gives an end of 14; both ends are converted with intToHex16.
        int endAddress = singleCommand + startAddress - 1;
        return new BLESendOfReadCommand(HexUtils.intToHex16(startAddress), HexUtils.intToHex16(endAddress));
    }

    private List<SendInstructions> buildInstructions(int commandNum, int singleCommand) {
        List<SendInstructions> list = new ArrayList<>();

        for (int i = 0; i < commandNum; i++) {
            int startAddress = -1;
            //当为空时，按随机数流程：
            if (startAddresses != null && startAddresses.size() > 0) {
                // With a single start address every command uses it, because both branches read
                // index 0. With several addresses, command i uses entry i, and commands past the
                // end of the list keep -1 and so get random addresses; "10,20" with 4 commands
                // gives 10, 20, random, random.
                if (startAddresses.size() == 1) {
                    if (i < startAddresses.size()) {
                        startAddress = DecimalUtils.parseIntOr(startAddresses.get(i), -1);
                    }
                    // 只有一个起始地址时，其余指令都用第一个起始地址
                    else {
                        startAddress = DecimalUtils.parseIntOr(startAddresses.get(0), -1);
                    }
                } else {
                    // 点的数量够用
                    if (i < startAddresses.size()) {
                        startAddress = DecimalUtils.parseIntOr(startAddresses.get(i), -1);
                    }
                }
            }
            list.add(buildReadCommand(singleCommand, startAddress));
        }

        return list;
    }

    private void sendNext() {
        // After at least one command has finished, its timings are logged before the next one is
        // sent, and sentCount - 1 is the index of the command just completed.
        if (sentCount > 0 && instructions != null && instructions.size() >= sentCount) {
            appendLog(instructions.get(sentCount - 1));
        }

        // Once every command has been sent, the end time is taken and the results are shown, which
        // ends the chain.
        if (instructions != null && instructions.size() > sentCount) {
            sendCommand(instructions.get(sentCount));
        } else {
            endTime = System.currentTimeMillis();
            showResult();
        }
    }

    private void sendCommand(SendInstructions sendInstruction) {
        sendInstruction.toString();
        sendStartTime = System.currentTimeMillis();

        // The command's string form is sent as bytes, and the chain moves on only from the notify
        // callbacks. A timeout counts the same as a reply, so a command that gets no response does
        // not stop the run.
        BleConnectionManager.getInstance().writeWithNotify(sendInstruction.toString().getBytes(), new NotifyWriteListener() {
            @Override
            public void onNotifySuccess(byte[] bytes) {
                new String(bytes).toUpperCase();
                sentCount++;
                notifyTime = System.currentTimeMillis();
                sendNext();
            }

            @Override
            public void onNotifyTimeout() {
                sentCount++;
                notifyTime = System.currentTimeMillis();
                sendNext();
            }

            @Override
            public void onWriteFailed(int i) {
                // The write callbacks, on success or failure, only record the write time used in
                // the log and do not move the chain forward.
                writeTime = System.currentTimeMillis();
            }

            @Override
            public void onWriteSuccess(byte[] bytes) {
                writeTime = System.currentTimeMillis();
            }
        });
    }

    private void showResult() {
        dismissLoading();
        StringBuilder log = new StringBuilder();
        String str = "本次总用时：" + (endTime - startTime) + "毫秒";
        log.append(str);

        if (logLines != null && logLines.size() > 0) {
            for (String line : logLines) {
                log.append("\r\n").append(line);
            }
        }

        getBinding().tvResult.setText(log.toString());
    }

    private void appendLog(SendInstructions sendInstruction) {
        if (logLines == null) {
            logLines = new ArrayList<>();
        }

        if (sendInstruction != null) {
            int startAddress = sendInstruction.getStartAddress();
            // Both times are measured from the command's send start: the full time runs to its
            // notify, and the write part runs to the most recent write callback.
            logLines.add("指令" + sentCount + "(起始地址：" + startAddress + ")用时：" + (notifyTime - sendStartTime) + "毫秒，其中写入用时：" + (writeTime - sendStartTime) + "毫秒(含200毫秒延时)");
        } else {
            logLines.add("指令" + sentCount + "用时：" + (notifyTime - sendStartTime) + "毫秒，其中写入用时：" + (writeTime - sendStartTime) + "毫秒(含200毫秒延时)");
        }
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog2(activity);
        // Back and outside touches cannot dismiss the dialog, so it stays open until showResult
        // closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage("指令发送中...");
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
