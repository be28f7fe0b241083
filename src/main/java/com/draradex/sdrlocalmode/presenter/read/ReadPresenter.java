/*
 * Reads the values of a list of items from a data logger one Modbus request at a time and writes
 * the decoded text back into each item. startLoading resets the shared cursor (items, index,
 * lastIndex, isInputRegister) and sends the first request. Each success or failure callback
 * updates its item, tells the view and calls advance, which sends the next request or reports
 * completion, so requests follow the item order. The decoder is chosen by register kind, the
 * item's interaction type and its register start address.
 */
package com.draradex.sdrlocalmode.presenter.read;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyReadModbusFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.BasePresenter;
import com.draradex.sdrlocalmode.presenter.base.CommandCallback;
import com.draradex.sdrlocalmode.task.ModbusSendTask;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.List;

import app.util.StringUtils;
import codec.ByteUtil;
import codec.ChecksumUtils;
import codec.NumberUtils;
import app.localmode.items.ResultMessages;

public class ReadPresenter extends BasePresenter<ReadView> {

    /**
     * Cursor shared by the request chain: index is the item being fetched and lastIndex the final
     * position, both set by startLoading.
     */
    private boolean isInputRegister;
    private int index, lastIndex;
    private List<ChildItem> items;
    private Context context;
    private String loggerSn;

    public ReadPresenter(Context context, ReadView view, String loggerSn) {
        this.context = context;
        attachView(view);
        this.loggerSn = loggerSn;
    }

    /**
     * Called only after the current item is finished; it either ends the run with onComplete or
     * moves the cursor and sends the next request, so the chain is driven from the callbacks.
     */
    private void advance() {
        if (index == lastIndex) {
            getView().onComplete();
        } else {
            index++;
            sendRequest();
        }
    }

    /**
     * The reply frame is cast to the read frame type, and the interaction code picks the decoder:
     * 0 for a plain value, 1 for an option or bit field, any other code for a date or time; the
     * register kind then picks the variant.
     */
    private void applyReply(ReplyCommand replyCommand) {
        ChildItem childItem = items.get(index);
        ViewValue viewValue = childItem.getViewValue();
        ReplyReadModbusFrame frame = (ReplyReadModbusFrame) replyCommand.getDataFrame().getModbusFrame();
        switch (childItem.getInteraction()) {
            case 0:
                String sValue = isInputRegister ? decodeScaledValue(frame) : decodeValue(frame);
                viewValue.setValue(sValue);
                break;
            case 1:
                String option = isInputRegister ? decodeBits(frame) : decodeOption(frame);
                viewValue.setValue(option);
                break;
            default:
                String dateTime = isInputRegister ? decodeDateTime(frame) : decodeDateTimeReversed(frame);
                viewValue.setValue(dateTime);
                break;
        }
    }

    /**
     * Decodes holding-register replies by the item's start address, using the item's rate as the
     * scale factor; when decoding fails, null is stored as the value.
     */
    private String decodeValue(ReplyReadModbusFrame frame) {
        ChildItem item = items.get(index);
        int src = item.getRegister().getStartAddress();
        double rate = item.getViewValue().getRate();
        switch (src) {
            case 4:
            case 14:
            case 22:
                // 字符串
                String[] hexs = StringUtils.split(frame.getValue(), 4);
                if (StringUtils.isEmpty(hexs)) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (String hex : hexs) {
                    builder.append(ChecksumUtils.reverseGroups(hex, 2));
                }
                byte[] bytes = ByteUtil.hexToBytes(builder.toString());
                String result = new String(bytes, Charset.forName("UTF-8"));
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
                return result.trim();
            case 33:
            case 37:
            case 41:
                // 四段数字，以"."连接
                hexs = StringUtils.split(frame.getValue(), 4);
                if (StringUtils.isEmpty(hexs) || hexs.length != 4) {
                    return null;
                }
                builder = new StringBuilder();
                for (int i = 0; i < hexs.length; i++) {
                    builder.append(ByteUtil.hexToInt(hexs[i]));
                    if (i < hexs.length - 1) {
                        builder.append(".");
                    }
                }
                return builder.toString();
            case 264:
                // Read as a signed short and scaled, so a raw -5 with rate 0.1 gives -0.5 before
                // formatting.
                int iValue = ByteUtil.hexToShort(frame.getValue());
                return StringUtils.formatNumber(iValue * rate);
            default:
                // Each 4-character group is scaled separately with a precise multiply and the
                // formatted numbers are appended with no separator between them.
                String decimalPattern = NumberUtils.decimalPattern(rate);
                String[] sValues = StringUtils.split(frame.getValue(), 4);
                if (StringUtils.isEmpty(sValues)) {
                    return null;
                }
                StringBuilder builderValue = new StringBuilder();
                for (String sValue : sValues) {
                    DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                    double scale = NumberUtils.multiplyPrecise(ByteUtil.hexToInt(sValue), rate);
                    builderValue.append(decimalFormat.format(scale));
                }
                return builderValue.toString();
        }
    }

    /**
     * Maps the reply's integer to option text; an integer with no text falls back to the number
     * itself, and an item without options yields null.
     */
    private String decodeOption(ReplyReadModbusFrame frame) {
        ChildItem item = items.get(index);
        ViewValue viewValue = item.getViewValue();
        SparseArray<String> options = viewValue.getOptionValues();
        if (StringUtils.isEmpty(options)) {
            return null;
        }
        int iKey = ByteUtil.hexToInt(frame.getValue());
        String sValue = options.get(iKey);
        return StringUtils.isEmpty(sValue) ? String.valueOf(iKey) : sValue;
    }

    /**
     * Decodes input-register replies by start address; the decimal pattern comes from the rate, so
     * all scaled cases format the same way.
     */
    private String decodeScaledValue(ReplyReadModbusFrame frame) {
        ChildItem item = items.get(index);
        Register register = item.getRegister();
        int src = register.getStartAddress();
        double rate = item.getViewValue().getRate();
        String decimalPattern = NumberUtils.decimalPattern(rate);
        switch (src) {
            case 3:
            case 4: {
                int shortValue = ByteUtil.hexToShort(frame.getValue());
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(shortValue * rate);
            }
            case 5:
            case 7:
            case 58:
            case 60:
            case 62:
            case 64:
            case 66:
            case 68:
            case 84:
            {
                // Two-register cases: the value is regrouped in 4-character units with
                // reverseGroups, then parsed as one hex number by BigInteger.
                String rightPad = ChecksumUtils.reverseGroups(frame.getValue(), 4);
                if (src == 5) {
                    // intValue keeps only the low 32 bits, so address 5 comes out as a signed
                    // 32-bit number, while the other addresses use longValue and stay non-negative
                    // for two-register replies.
                    int shortValue = new BigInteger(rightPad, 16).intValue();
                    DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                    return decimalFormat.format(shortValue * rate);
                }
                long longValue = new BigInteger(rightPad, 16).longValue();
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(longValue * rate);
            }
            case 28:
            case 29: {
                int intValue = ByteUtil.hexToShort(frame.getValue());
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(intValue * rate);
            }
            case 35:
            case 43:
            case 45: {
                int intValue = ByteUtil.hexToShort(frame.getValue());
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(intValue * rate);
            }
            case 88:
            case 89:
            case 90:
            case 91: {
                int intValue = ByteUtil.hexToShort(frame.getValue());
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(intValue * rate);
            }
            // 版本号
            case 98:
            case 99:
            case 100:
            case 101: {
                // Version registers: the value is split into 2-character pieces and the first two
                // form the version, e.g. pieces decoding to 1 and 2 give "V1.2".
                String[] sValues = StringUtils.split(frame.getValue(), 2);
                if (StringUtils.isEmpty(sValues)) {
                    return null;
                }
                return "V" + ByteUtil.hexToInt(sValues[0]) + "." + ByteUtil.hexToInt(sValues[1]);
            }
            default:
                // 常规处理
                int sValue = ByteUtil.hexToInt(frame.getValue());
                DecimalFormat decimalFormat = NumberUtils.percentFormat(decimalPattern);
                return decimalFormat.format(sValue * rate);
        }
    }

    /**
     * Addresses 50, 52 and 54 become a bit string; every other address is decoded as an option.
     */
    private String decodeBits(ReplyReadModbusFrame frame) {
        ChildItem item = items.get(index);
        int src = item.getRegister().getStartAddress();
        switch (src) {
            case 50:
            case 52:
            case 54:
                String rightPad = ChecksumUtils.reverseGroups(frame.getValue(), 4);
                if (StringUtils.isEmpty(rightPad)) {
                    return null;
                }
                // The regrouped hex is parsed, written in binary, padded and reversed, so
                // character 0 of the result is the least significant bit; a raw 5 gives a string
                // starting "101".
                String binaryString = Long.toBinaryString(new BigInteger(rightPad, 16).longValue());
                String leftPad = ChecksumUtils.leftPad(binaryString, 32);
                if (StringUtils.isEmpty(leftPad)) {
                    return null;
                }
                String sReverse = TextUtils.getReverse(leftPad, 0, leftPad.length()).toString();
                if (StringUtils.isEmpty(sReverse)) {
                    return null;
                }
                return sReverse;
            default:
                return decodeOption(frame);
        }
    }

    /**
     * Input-register date-time: six 4-character fields in year, month, day, hour, minute, second
     * order; the year field is an offset from 2000 and a tab separates date from time. Any other
     * field count gives null.
     */
    private String decodeDateTime(ReplyReadModbusFrame frame) {
        String[] sValues = StringUtils.split(frame.getValue(), 4);
        if (StringUtils.isEmpty(sValues)) {
            return null;
        }
        if (sValues.length == 6) {
            int year = ByteUtil.hexToInt(sValues[0]) + 2000;
            int month = ByteUtil.hexToInt(sValues[1]);
            int day = ByteUtil.hexToInt(sValues[2]);
            int hour = ByteUtil.hexToInt(sValues[3]);
            int minute = ByteUtil.hexToInt(sValues[4]);
            int second = ByteUtil.hexToInt(sValues[5]);
            return year + "-" + padTwoDigits(month) + "-"
                    + padTwoDigits(day) + "\t"
                    + padTwoDigits(hour) + ":"
                    + padTwoDigits(minute) + ":"
                    + padTwoDigits(second);
        }
        return null;
    }

    /**
     * Holding-register time: six fields run second first and year last, or two fields give only
     * hour and minute; any other count gives null.
     */
    private String decodeDateTimeReversed(ReplyReadModbusFrame frame) {
        String[] sValues = StringUtils.split(frame.getValue(), 4);
        if (StringUtils.isEmpty(sValues)) {
            return null;
        }
        if (sValues.length == 6) {
            // S、M、H、D、M、Y
            int year = ByteUtil.hexToInt(sValues[5]);
            int month = ByteUtil.hexToInt(sValues[4]);
            int day = ByteUtil.hexToInt(sValues[3]);
            int hour = ByteUtil.hexToInt(sValues[2]);
            int minute = ByteUtil.hexToInt(sValues[1]);
            int second = ByteUtil.hexToInt(sValues[0]);
            // 2000 + year is added as ints before the string concatenation starts, so the year
            // prints as the sum rather than "2000" followed by the field.
            return 2000 + year + "-" + padTwoDigits(month) + "-"
                    + padTwoDigits(day) + "\t"
                    + padTwoDigits(hour) + ":"
                    + padTwoDigits(minute) + ":"
                    + padTwoDigits(second);
        } else if (sValues.length == 2) {
            // H、M
            int hour = ByteUtil.hexToInt(sValues[0]);
            int minute = ByteUtil.hexToInt(sValues[1]);
            return padTwoDigits(hour) + ":"
                    + padTwoDigits(minute);
        }
        return null;
    }

    /**
     * Clears the loading flag and hands the item at the current index to the view for redraw.
     */
    private void finishItem() {
        ChildItem item = items.get(index);
        item.setLoading(false);
        getView().updateItem(index, item);
    }

    private void sendRequest() {
        final ChildItem item = items.get(index);
        if (item == null) {
            return;
        }
        Register register = item.getRegister();
        // An item without a register is finished without a request, and the chain moves on.
        if (register == null) {
            finishItem();
            advance();
            return;
        }
        // The request carries no values, so SendModbusFrame builds a read; function code "04"
        // reads input registers and "03" holding registers.
        SendCommand command = new SendCommand(loggerSn, isInputRegister ? "04" : "03", register.getStartAddress(), register.getEndAddress());
        ModbusSendTask task = new ModbusSendTask(command, new CommandCallback() {

            @Override
            public void onSuccess(ReplyCommand replyCommand) {
                // A reply that arrives after detachView is dropped, and since advance is not
                // called the chain stops there.
                if (!isViewAttached()) {
                    return;
                }
                applyReply(replyCommand);
                finishItem();
                advance();
            }

            @Override
            public void onFailure(int errorCode) {
                if (!isViewAttached()) {
                    return;
                }
                // 使用code创建状态
                Status status = new Status(errorCode, ResultMessages.getMessage(context, errorCode));
                // On failure the item keeps its previous value and gets a status with the code and
                // the message ResultMessages gives for it.
                item.setStatus(status);
                finishItem();
                advance();
            }

        });
        task.execute();
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 becomes "07"; 10 and above are returned as is.
     */
    private String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Does nothing when the logger ID or the list is empty; otherwise marks every item loading and
     * unchanged before the first request.
     */
    public void startLoading(boolean isInputRegister, List<ChildItem> items) {
        if (StringUtils.isEmpty(loggerSn) || StringUtils.isEmpty(items)) {
            return;
        }
        this.isInputRegister = isInputRegister;
        for (ChildItem item : items) {
            item.setLoading(true);
            item.setChanged(false);
        }
        this.items = items;
        this.index = 0;
        this.lastIndex = items.size() - 1;
        // Without an attached view the items stay marked as loading and no request is sent.
        if (isViewAttached()) {
            getView().onPrepare();
            sendRequest();
        }
    }

}
