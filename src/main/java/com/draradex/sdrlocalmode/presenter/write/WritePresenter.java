/*
 * Drives editing of one device setting at a time. The input, option and date handlers turn the
 * user's entry into register values or a hex payload, store the text to display in pendingValue,
 * clear firstStepDone and call sendCommand. sendCommand writes in two steps through
 * ModbusSendTask: a fixed command first, then, once that reply's status code is "01", the real
 * write to the item's register range. Only after the second success is the item's shown value
 * replaced with pendingValue and the view told to refresh. Failures and non-"01" replies reach the
 * view as a Status routed by the item's interaction (0 input, 1 option, other date), and the
 * public queries check and describe input before a write.
 */
package com.draradex.sdrlocalmode.presenter.write;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.sdrlocalmode.model.ChildItem;
import com.draradex.sdrlocalmode.model.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.sdrlocalmode.model.ViewValue;
import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;
import com.draradex.sdrlocalmode.model.command.reply.ReplyDataFrame;
import com.draradex.sdrlocalmode.model.command.send.SendCommand;
import com.draradex.sdrlocalmode.presenter.base.BasePresenter;
import com.draradex.sdrlocalmode.presenter.base.CommandCallback;
import com.draradex.sdrlocalmode.task.ModbusSendTask;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.localmode.items.ResultMessages;

import app.util.StringUtils;
import codec.ByteUtil;
import codec.ChecksumUtils;
import codec.NumberUtils;

public class WritePresenter extends BasePresenter<WriteView> {
    private static final String IP_SEPARATOR = "\\.";
    private Context context;
    private String deviceId;
    /**
     * Display text of the write in progress; it is copied into the item only when the second step
     * succeeds.
     */
    private String pendingValue;
    /**
     * False while the fixed first command is outstanding; each entry handler clears it and the
     * first "01" reply sets it, so this flag and pendingValue describe one write at a time.
     */
    private boolean firstStepDone;

    public WritePresenter(Context context, String deviceId, WriteView view) {
        this.context = context;
        this.deviceId = deviceId;
        attachView(view);
    }

    /**
     * Pads single digits with a leading zero for the date and time text, e.g. 7 gives "07" and 12
     * stays "12".
     */
    private String formatTwoDigits(int value)
    {
        if (value < 10)
            return "0"+value;
        return String.valueOf(value);
    }

    /**
     * Routes a failure status by interaction: 0 to the input dialog, 1 to the option dialog, any
     * other value to the date picker.
     */
    private void dispatchStatus(int interaction, Status status)
    {
        if (interaction == 0) {
            getView().showInputStatus(status);
        } else if (interaction == 1) {
            getView().showOptionStatus(status);
        } else  {
            getView().showDateStatus(status);
        }
    }

    // Left-pads the hex payload with "0" and "2" until it reaches length * 2 characters.
    private String padPayload(String payload, int length) {
        StringBuilder padded = new StringBuilder(payload);
        int targetLength = length * 2;
        // Each pass prepends "02", so an even-length payload lands exactly on the target. For
        // example, "4142" with length 4 becomes "02024142". A payload that is already long
        // enough is returned as is.
        while (padded.length() < targetLength) {
            padded.insert(0, "0");
            padded.insert(1, "2");
        }
        return padded.toString();
    }

    /**
     * Called twice per write: from an entry handler with firstStepDone false, and again from its
     * own success callback with it true. A null item or register drops the call without any
     * callback.
     */
    private void sendCommand(ChildItem item, String hexPayload, int... values) {
        if (item == null)
            return;
        final Register register = item.getRegister();
        if (register == null)
            return;

        SendCommand command;
        // A fixed command is sent first; the actual write follows once it is acknowledged.
        if (!firstStepDone) {
            command = new SendCommand(deviceId, "10", 0, 0, new int[]{0xe37});
        } else {
            // A non-empty hexPayload wins over values; only the text addresses pass one, other
            // writes pass null and the int values.
            if (StringUtils.isEmpty(hexPayload))
                command = new SendCommand(deviceId, "10", register.getStartAddress(), register.getEndAddress(), values);
            else
                command = new SendCommand(deviceId, "10", register.getStartAddress(), register.getEndAddress(), hexPayload);
        }
        // The command is built even with no view attached, but nothing is sent then.
        if (!isViewAttached())
            return;
        // The dialog matching the interaction is shown only on the first step, so the chained
        // second call does not reopen it.
        if (!firstStepDone) {
            int interaction = item.getInteraction();
            if (interaction == 0) {
                getView().showInputDialog();
            } else if (interaction == 1) {
                getView().showOptionDialog();
            } else  {
                getView().showDatePicker();
            }
        }
        (new ModbusSendTask(command, new CommandCallback() {
            @Override
            public void onFailure(int code) {
                // code comes from ModbusSendTask, e.g. -1 with no reply or -3 for a short one, and
                // is turned into a message for the status.
                if (!isViewAttached())
                    return;
                Status status = new Status(code, ResultMessages.getMessage(context, code));
                dispatchStatus(item.getInteraction(), status);
            }

            @Override
            public void onSuccess(ReplyCommand reply) {
                if (!isViewAttached())
                    return;
                // Any status code other than "01" ends the write with code -1 in either step;
                // firstStepDone is left as it was.
                if (!"01".equals(((ReplyDataFrame)reply.getDataFrame()).getStatusCode())) {
                    Status status = new Status(-1, ResultMessages.getMessage(context, -1));
                    dispatchStatus(item.getInteraction(), status);
                } else {
                    if (!firstStepDone) {
                        firstStepDone = true;
                        int startAddress = item.getRegister().getStartAddress();
                        // Addresses 4, 14 and 22 carry text, so they resend the hex payload built
                        // in onValueInput; every other register resends the int values.
                        if (startAddress == 4
                                || startAddress == 14
                                || startAddress == 22)
                            sendCommand(item, hexPayload);
                        else
                            sendCommand(item, null, values);
                    } else {
                        // The shown value changes only here, so a failed second step leaves the
                        // item as it was.
                        item.getViewValue().setValue(pendingValue);
                        item.setChanged(true);
                        getView().updateItem(item.getIndex(), item);
                        int interaction = item.getInteraction();
                        if (interaction == 0) {
                            getView().onInputSaved();
                        } else if (interaction == 1) {
                            getView().notifyOptionChanged();
                        }
                    }
                }
                // Date items close their dialog after every success reply, whether its status was
                // "01" or not and in either step.
                if (item.getInteraction() == 2) {
                    getView().dismissDialog();
                }
            }
        })).execute(new String[0]);
    }


    /**
     * Splits on a literal dot, since the separator is an escaped regex; four numeric parts each
     * from 0 to 255 pass, while three parts, a non-numeric part or a part such as 300 fail.
     */
    public boolean isValidIp(String ip) {
        String[] ipv = ip.split(IP_SEPARATOR);
        if (ipv.length != 4) {
            return false;
        }
        for (String part : ipv) {
            if (!StringUtils.isNumeric(part)) {
                return false;
            }
            int number = Integer.parseInt(part);
            if (number < 0 || number > 255) {
                return false;
            }
        }

        return true;
    }
    /**
     * Checks only the first ValueRange; with no ranges nothing is out of range. str must parse as
     * a double, or parseDouble throws NumberFormatException.
     */
    public boolean isOutOfRange(ChildItem childItem, String str) {
        ViewValue viewValue = childItem.getViewValue();
        List<ValueRange> valueRange = viewValue.getValueRanges();
        if (StringUtils.isEmpty(valueRange)) {
            return false;
        } else {
            double d = Double.parseDouble(str);
            double minValue = (valueRange.get(0)).getMinValue();
            double maxValue = (valueRange.get(0)).getMaxValue();
            return d < minValue || d > maxValue;
        }
    }
    /**
     * Builds "min~max" with a number pattern derived from the rate, then appends the unit when one
     * is set; IP registers get a fixed mask and items without ranges an empty string.
     */
    public String getRangeText(ChildItem childItem) {
        if (isIpRegister(childItem)) {
            return "*.*.*.*";
        }
        ViewValue viewValue = childItem.getViewValue();
        List<ValueRange> valueRange = viewValue.getValueRanges();
        if (StringUtils.isEmpty(valueRange)) {
            return "";
        } else {
            double rate = viewValue.getRate();
            String rangeStr = NumberUtils.percentFormat(NumberUtils.decimalPattern(rate))
                    .format((valueRange.get(0)).getMinValue()) + "~"
                    + NumberUtils.percentFormat(NumberUtils.decimalPattern(rate))
                    .format((valueRange.get(0)).getMaxValue());
            String unit = viewValue.getUnit();
            if (!StringUtils.isEmpty(unit)) {
                rangeStr = rangeStr + unit;
            }
            return rangeStr;
        }
    }
    /**
     * The checks run in order, so a register that allows minus takes the first branch even if it
     * is an IP register; a rate strictly between 0 and 1 picks the fractional variants, and text
     * addresses 4, 14 and 22 return the same value as IP registers.
     */
    public int getInputType(ChildItem childItem) {
        ViewValue viewValue = childItem.getViewValue();
        int registerStartAddress = childItem.getRegister().getStartAddress();
        if (viewValue.isAllowMinus()) {
            return viewValue.getRate() > 0.0D && viewValue.getRate() < 1.0D ? 12290 : 4098;
        } else if (isIpRegister(childItem)) {
            return 1;
        } else if (viewValue.getRate() > 0.0D && viewValue.getRate() < 1.0D) {
            return 8194;
        } else {
            return registerStartAddress == 4
                    || registerStartAddress == 14
                    || registerStartAddress == 22 ? 1 : 2;
        }
    }
    /**
     * Start addresses 33, 37 and 41 get the IP handling in getRangeText, getInputType and
     * onValueInput.
     */
    public boolean isIpRegister(ChildItem childItem) {
        int address = childItem.getRegister().getStartAddress();
        return address == 33
                || address == 37
                || address == 41;
    }

    /**
     * position indexes the SparseArray by order, not by key: the key at that position is written
     * to the device and the value there becomes the text shown after success. Ignored unless the
     * item is an option item with options.
     */
    public void onOptionSelected(ChildItem item, int position) {
        if (item.getInteraction() != 1)
            return;
        SparseArray<String> optionValues = item.getViewValue().getOptionValues();
        if (StringUtils.isEmpty(optionValues))
            return;
        pendingValue = optionValues.valueAt(position);
        firstStepDone = false;
        sendCommand(item, null, new int[]{optionValues.keyAt(position)});
    }

    public void onValueInput(ChildItem item, String value)
    {
        if (item.getInteraction() != 0)
            return;
        pendingValue = value;
        int startAddress = item.getRegister().getStartAddress();
        // value must hold four dot-separated integers, as isValidIp checks; each octet is written
        // as its own value.
        if (isIpRegister(item)) {
            int[] values = new int[4];
            String[] parts = value.split(IP_SEPARATOR);
            values[0] = Integer.parseInt(parts[0]);
            values[1] = Integer.parseInt(parts[1]);
            values[2] = Integer.parseInt(parts[2]);
            values[3] = Integer.parseInt(parts[3]);
            firstStepDone = false;
            sendCommand(item, null, values);
        } else if (startAddress == 4
                || startAddress == 14
                || startAddress == 22) {
            firstStepDone = false;
            // Address 4 takes 10 and the others 8; doubled to 20 or 16, padPayload fills to 40 or
            // 32 hex characters, which split into 10 or 8 words of four characters.
            int length = startAddress == 4 ? 10 : 8;
            length = 2 * length;
            String str = padPayload(ByteUtil.stringToHex(value), length);
            String[] words = StringUtils.split(str, 4);
            if (StringUtils.isEmptyArray(words))
                return;
            StringBuilder payload = new StringBuilder();
            // Each four-character word is passed through ChecksumUtils.reverseGroups with groups
            // of two before the words are joined into one payload.
            for (String word : words)
                payload.append(ChecksumUtils.reverseGroups(word, 2));
            sendCommand(item, payload.toString());
        } else {

            int[] values = new int[1];
            // The stored value is the input divided by the rate, rounded to the nearest whole. For
            // example, "12.5" with rate 0.5 gives 25.
            values[0] = (int) Math.round(Double.parseDouble(value) / item.getViewValue().getRate());
            firstStepDone = false;
            sendCommand(item, null, values);
        }
    }

    /**
     * Address 45 sends a full date and time as six values, seconds first and the year as its
     * offset from 2000; any other date item sends hour and minute only. The display text is built
     * from the same fields, e.g. hour 9 and minute 5 give [9, 5] and "09:05".
     */
    public void onDateSelected(ChildItem item, Date date)
    {
        if (item.getInteraction() != 2)
            return;
        // Fields are read in the default time zone of the running device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String str;
        int[] values;
        if (item.getRegister().getStartAddress() == 45) {
            values = new int[6];
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, so one is added to send and show 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            values[0] = second;
            values[1] = minute;
            values[2] = hour;
            values[3] = day;
            values[4] = month;
            values[5] = year - 2000;
            str = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day) + "\t" + formatTwoDigits(hour) + ":" + formatTwoDigits(minute) + ":" + formatTwoDigits(second);
        } else {
            values = new int[2];
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            values[0] = hour;
            values[1] = minute;
            str = formatTwoDigits(hour) + ":" + formatTwoDigits(minute);
        }
        pendingValue = str;
        firstStepDone = false;
        sendCommand(item, null, values);
    }
    public boolean isEmptyText(String text)
    {
        return StringUtils.isEmpty(text);
    }
}
