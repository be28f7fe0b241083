/*
 * Reads one item's register range from the device over a socket and stores human-readable text on
 * the item before reporting success. A read sends function "03" with the register range, checks
 * the reply length and status, and then chooses formatting from the item's valueType and
 * parserRule codes. Those codes are produced by DirectoryModel. Registers 0x1215, 0x1216, 0x1217
 * and 0x1062 are formatted as version strings instead. Reads of 0x1216 or 0x1217 take a second
 * round trip to 0x1062 and share instance fields between the two replies. Failures reach
 * onItemFailure as -3 for a short reply, -1 for a socket failure, or the code carried in the
 * reply.
 */
package com.draradex.localmode.invt.model;

import app.util.HexUtils;
import app.util.NumericUtils;
import app.util.StringUtils;
import device.result.ResultCode;
import presenter.Callbacks;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.command.ReplyReadCommand;
import com.draradex.localmode.invt.bean.command.SendCommand;
import com.draradex.localmode.invt.model.socket.SocketCallback;
import com.draradex.localmode.invt.model.socket.SocketClient;

/**
 * Reads single items from the device and formats their values for display.
 */
public final class ItemRequester {
    /**
     * Used to resolve error messages through ResultCode and the no_action string for option items.
     */
    private Context context;
    private Callbacks.ItemLoadListener listener;
    /**
     * Any other status makes loadItem read the reply value as an error code instead of data.
     */
    private static final String STATUS_OK = "01";


    /**
     * Value from the 0x1216 or 0x1217 reply, kept until the follow-up 0x1062 reply arrives.
     */
    private String firmwareVersion;
    /**
     * Value from the 0x1062 reply; only its second piece is used in combineVersion.
     */
    private String hardwareVersion;
    /**
     * The item's original register, saved while its register is temporarily switched to 0x1062;
     * handleReply restores it and clears this field. All three version fields are shared by every
     * item loaded through this instance.
     */
    private Register versionRegister;
    public ItemRequester(Context context, Callbacks.ItemLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds "V", then the first piece with one leading "0" dropped, then ".", then the second
     * piece. For pieces "03" and "12" the result is V3.12, and for "12" and "05" it is V12.05. An
     * empty split gives "".
     */
    private String formatVersion(String originalVersion) {
        String[] values = StringUtils.split(originalVersion, 2);
        if (StringUtils.isEmpty(values)) {
            return "";
        }
        String firstValue = values[0];
        StringBuilder builder = new StringBuilder();

        builder.append("V");
        if ("0".equals(firstValue.substring(0, 1))) {
            firstValue = firstValue.substring(1, 2);
            builder.append(firstValue);
        } else {
            builder.append(firstValue);
        }

        builder.append(".");
        builder.append(values[1]);

        return builder.toString();
    }


    /**
     * A whole-number ratio such as 1 or 10 equals its rint value and gets the pattern "0", so no
     * decimals are shown. A fractional ratio such as 0.1 differs from its rint value of 0.0 and
     * takes its pattern from NumericUtils.buildZeroPattern.
     */
    private String buildPattern(double ratio) {
        double i = ratio;
        double j = Math.rint(i);
        if (i == j) {
            return "0";
        }
        return NumericUtils.buildZeroPattern(ratio);
    }

    /**
     * Follows the same first-piece rule as formatVersion, then appends the firmware second piece
     * and the hardware second piece. Firmware pieces "01","02" and hardware pieces "00","07" give
     * V1.02.07. The hardware first piece is ignored, and if either split is empty the result is
     * "".
     */
    private String combineVersion() {
        String[] values1 = StringUtils.split(firmwareVersion, 2);
        String[] values2 = StringUtils.split(hardwareVersion, 2);
        if (StringUtils.isEmpty(values1) || StringUtils.isEmpty(values2)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("V");
        if ("0".equals(values1[0].substring(0, 1))) {
            builder.append(values1[0].substring(1, 2));
        } else {
            builder.append(values1[0]);
        }

        builder.append(".");
        builder.append(values1[1]);
        builder.append(".");
        builder.append(values2[1]);

        return builder.toString();
    }

    /**
     * A reply from 0x1216 or 0x1217 does not complete the item. Its value is stored, the item's
     * register is replaced by 0x1062, and a second read follows. Only that second reply calls
     * onItemSuccess. The item's own register is restored on that reply, and the version halves are
     * shared instance state.
     */
    private void handleReply(final String serialNumber, Item item, ReplyReadCommand reply) {
        int startAddress = item.getRegister().getStartAddress();
        String viewValue;
        if (startAddress == 0x1216 || startAddress == 0x1217) {
            // Keep the first part and read register 0x1062 for the rest of the version
            firmwareVersion = reply.getValue();
            versionRegister = item.getRegister();
            Register modifiedRegister = new Register(0x1062, 0x1062);
            item.setRegister(modifiedRegister);
            loadItem(serialNumber, item);
            return;
        } else if (startAddress == 0x1062) {
            hardwareVersion = reply.getValue();
            viewValue = combineVersion();
            // An item configured directly with register 0x1062 has no saved register, so it keeps
            // its own register here.
            if (versionRegister != null) {
                item.setRegister(versionRegister);
                versionRegister = null;
            }
        } else if (startAddress == 0x1215) {
            viewValue = formatVersion(reply.getValue());
        } else {
            viewValue = formatValue(item, reply.getValue());
        }
        item.setViewValue(viewValue);

        listener.onItemSuccess(item);
    }

    /**
     * An unknown valueType code returns null, and handleReply stores that null as the item's view
     * value.
     */
    private String formatValue(Item item, String value) {
        switch (item.getValueType()) {// normal、option、time
            case 0:
                return formatNumeric(item, value);
            case 1:
                return formatOption(item, value);
            case 2:
                return formatTime(value);
            default:
                return null;
        }
    }

    /**
     * The raw value is multiplied by the ratio, so 2305 with ratio 0.1 shows 230.5. Rule 1 reads
     * through hexToInt and rule 2 through hexToShort; rules 3 and 4 read the full 32 bits, unsigned
     * and signed. An unknown rule returns null.
     */
    private String formatNumeric(Item item, String value) {
        String numeric = null;
        switch (item.getParserRule()) {// ASCII、UINT16、INT16、UINT32、INT32
            case 0:
                // ASCII items are decoded straight to text; the ratio is not applied.
                numeric = HexUtils.hexToText(value);
                break;
            case 1:
                int integer = HexUtils.hexToInt(value);
                numeric = NumericUtils.percentFormat(buildPattern(item.getRatio())).format(NumericUtils.multiplyScaled(integer, item.getRatio()));
                break;
            case 3:
                long unsigned = NumericUtils.parseUnsignedLongRadix(value, 16);
                numeric = NumericUtils.percentFormat(buildPattern(item.getRatio())).format(NumericUtils.multiplyScaled(unsigned, item.getRatio()));
                break;
            case 2:
                int signed = HexUtils.hexToShort(value);
                numeric = NumericUtils.percentFormat(buildPattern(item.getRatio())).format(NumericUtils.multiplyScaled(signed, item.getRatio()));
                break;
            case 4:
                // The long is cast to int, which keeps the low 32 bits. A parsed value of
                // 4294967294 therefore becomes -2 before scaling.
                int signed32 = (int) NumericUtils.parseUnsignedLongRadix(value, 16);
                numeric = NumericUtils.percentFormat(buildPattern(item.getRatio())).format(NumericUtils.multiplyScaled(signed32, item.getRatio()));
                // A parserRule code outside 0–4 matches no case, so numeric stays null.
                break;
        }
        return numeric;
    }

    /**
     * Looks up the raw register value in the item's option map. An empty map or a missing register
     * gives null. For registers 0x1401 and 0x1402, a value with no option entry shows the
     * localized no_action text. Other registers return null for an unmatched value, because
     * SparseArray.get returns null for a missing key.
     */
    private String formatOption(Item item, String value) {

        SparseArray<String> options = item.getOptions();
        if (StringUtils.isEmpty(options)) {
            return null;
        }
        Register register = item.getRegister();
        if (register == null) {
            return null;
        }
        int val = HexUtils.hexToInt(value);
        String str = null;

        if (register.getStartAddress() == 0x1401 || register.getStartAddress() == 0x1402) {
            str = options.get(val);
            if (StringUtils.isEmpty(str)) {
                str = context.getString(R.string.no_action);
            }
        } else {
            str = options.get(val);
        }

        return str;
    }

    //时间
    private String formatTime(String value) {
        String[] values = StringUtils.split(value, 2);
        if (StringUtils.isEmpty(values)) {
            return null;
        }

        if (values.length != 8) {
            return null;
        }
        int year = HexUtils.hexToInt(values[0]) + 2000;
        int month = HexUtils.hexToInt(values[1]);
        int day = HexUtils.hexToInt(values[2]);
        int hour = HexUtils.hexToInt(values[4]);
        int minute = HexUtils.hexToInt(values[5]);
        int second = HexUtils.hexToInt(values[6]);

        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        builder.append(padTwoDigits(month));
        builder.append("-");
        builder.append(padTwoDigits(day));
        builder.append("\t");
        builder.append(padTwoDigits(hour));
        builder.append(":");
        builder.append(padTwoDigits(minute));
        builder.append(":");
        builder.append(padTwoDigits(second));

        return builder.toString();
    }

    /**
     * Values 0–9 gain a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String padTwoDigits(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return String.valueOf(time);
    }


    /***********************************************************************************************
     * Data Request
     **********************************************************************************************/
    public void loadItem(final String serialNumber, final Item item) {
        if (listener == null) {
            return;
        }
        Register register = item.getRegister();
        if (register == null) {
            return;
        }
        SendCommand command = new SendCommand
                .Builder(serialNumber, "03", register.getStartAddress(), register.getEndAddress())
                .build();
        new SocketClient(new SocketCallback() {
            @Override
            public void onSuccess(String[] messages) {
                // A reply split into fewer than 34 parts is too short to parse and is reported
                // with code -3.
                if (messages.length < 34) {
                    listener.onItemFailure(new Status(-3, ResultCode.getErrorMessage(context, -3)));
                } else {
                    ReplyReadCommand replyReadCommand = new ReplyReadCommand(messages);
                    if (!STATUS_OK.equals(replyReadCommand.getStatusCode())) {
                        // On a failure status, the value field holds the device's error code,
                        // which is turned into a localized message.
                        int errorCode = HexUtils.hexToInt(replyReadCommand.getValue());
                        listener.onItemFailure(new Status(errorCode, ResultCode.getErrorMessage(context, errorCode)));
                    } else {
                        handleReply(serialNumber, item, replyReadCommand);
                    }
                }

            }

            @Override
            public void onFailure() {
                // A transport failure carries no reply and is always reported as code -1.
                listener.onItemFailure(new Status(-1, ResultCode.getErrorMessage(context, -1)));
            }
        }).execute(command.toString());
    }




}
