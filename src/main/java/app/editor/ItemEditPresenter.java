/*
 * Turns an edit of one item into a hex string and writes it to the item's register range on a
 * device through RegisterWriteModel, then passes the write's progress to an attached view. The
 * item's value type picks the input method that accepts it: 0 for typed numbers in inputValue, 1
 * for option choices in selectOption, 2 for dates in inputDate. The same type picks which view
 * hooks fire. Each input call stores the item and its display text in fields that the later
 * onStatusChanged and onDone callbacks read. The view is attached with setView and detached with
 * clearView; while it is detached, no write begins and the callbacks do nothing.
 */
package app.editor;

import app.util.ChecksumUtils;
import app.util.HexUtils;
import app.util.NumericUtils;
import app.util.StringUtils;

import android.content.Context;
import android.text.InputType;
import android.util.SparseArray;

import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.bean.ValueRange;
import com.draradex.localmode.invt.model.RegisterWriteModel;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemEditPresenter implements ItemEditContract.PresenterCallback {
    private ItemEditContract.ItemEditView view;
    private String deviceId;
    /**
     * Display text of the latest edit. The input methods set it before writing, and onDone copies
     * it into the item.
     */
    private String value;
    /**
     * Item of the latest write. The callbacks read it, so one of the input methods must have run
     * before the model reports back.
     */
    private Item item;
    private RegisterWriteModel model;

    public ItemEditPresenter(Context context, String deviceId) {
        this.deviceId = deviceId;
        // The model is built with this presenter as its callback, which ties its writes to
        // onStatusChanged and onDone.
        model = new RegisterWriteModel(context, this);
    }

    @Override
    public void onStatusChanged(Status status) {
        if (view != null) {
            // Status reporting depends on the value type of the item last written. A type outside
            // 0 to 2 leaves the view untouched.
            switch (item.getValueType()) {
                case 0:
                    view.showStatus(status);
                    break;
                case 2:
                    view.showError(status);
                    view.onCancel();
                    break;
                case 1:
                    view.showSuccess(status);
                    break;
            }
        }
    }

    @Override
    public void onDone() {
        if (view != null) {
            // The stored text goes into the item before showItem, so the view shows the new value:
            // the typed number, the chosen option label or the formatted date.
            item.setViewValue(value);
            item.setChanged(true);
            view.showItem(item);

            switch (item.getValueType()) {
                case 0:
                    view.onFocus();
                    break;
                case 2:
                    view.onCancel();
                    break;
                case 1:
                    view.onSave();
                    break;
            }
        }
    }

    public void setView(ItemEditContract.ItemEditView view) {
        this.view = view;
    }

    public void clearView() {
        this.view = null;
    }

    public String formatRange(Item item) {
        if (item == null) return "";
        List<ValueRange> ranges = item.getValueRanges();
        // Only the first range is shown. An item with no ranges gives an empty string.
        if (StringUtils.isEmpty(ranges)) return "";

        double ratio = item.getRatio();
        // A whole ratio becomes the pattern text "0" and a fractional one goes through
        // buildZeroPattern. percentFormat turns that text into the format used for both bounds.
        String ratioText = formatDouble(ratio);
        NumberFormat format = NumericUtils.percentFormat(ratioText);
        String valueRange = format.format(ranges.get(0).getMinValue()) + "~"
                + format.format(ranges.get(0).getMaxValue());

        String unit = item.getUnit();
        if (!StringUtils.isBlank(unit)) {
            return valueRange + unit;
        }
        return valueRange;
    }

    public int getInputType(Item item) {
        if (item == null) return InputType.TYPE_CLASS_NUMBER;
        boolean allowMinus = item.isAllowMinus();
        // The signed check comes first, and a signed item with a fractional ratio also gets the
        // decimal flag.
        if (allowMinus) return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | (item.getRatio() > 0 && item.getRatio() < 1 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0);
        // Unsigned items get the decimal flag only for a ratio strictly between 0 and 1. A ratio
        // of 0.1 allows decimals, while 1 or 10 allows whole numbers only.
        if (item.getRatio() > 0 && item.getRatio() < 1) {
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else {
            return InputType.TYPE_CLASS_NUMBER;
        }
    }

    public void selectOption(Item item, int which) {
        if (item == null || item.getValueType() != 1) return;
        Register register = item.getRegister();
        if (register == null) return;
        // The item is stored before writeRegister, which reads its value type. If the item has no
        // options, the item is stored but nothing is written.
        this.item = item;
        SparseArray<String> options = item.getOptions();
        if (!StringUtils.isEmpty(options)) {
            // which is a position in the sparse array, not a key. The label at that position
            // becomes the display text, and the key at the same position is what gets sent, in
            // hex.
            value = options.valueAt(which);
            int key = options.keyAt(which);
            String hexString = HexUtils.intToHex(key);
            String unifiedString = ChecksumUtils.padHexLeft(hexString, 2);
            writeRegister(register, unifiedString);
        }
    }


    public void inputValue(Item item, String value) {
        if (item == null || item.getValueType() != 0) return;
        Register register = item.getRegister();
        if (register == null) return;
        this.item = item;
        this.value = value;

        // Text that is not a number throws NumberFormatException here, after item and value have
        // already been stored.
        double inputValue = Double.parseDouble(value);
        double ratio = item.getRatio();
        // Dividing by the ratio turns the shown value into the raw register value: input 12.5 with
        // ratio 0.1 gives 125.
        inputValue /= ratio;

        String hexString;
        switch (item.getParserRule()) {
            case 1:
            case 3:
                // Rules 1 and 3 keep an int. Every other rule casts to short, which wraps outside
                // -32768..32767: 40000 becomes -25536. Both round to the nearest whole number first.
                int i = (int) Math.round(inputValue);
                hexString = HexUtils.intToHex(i);
                break;
            default:
                short s = (short) Math.round(inputValue);
                hexString = HexUtils.shortToHex(s);
                break;
        }
        hexString = ChecksumUtils.padHexLeft(hexString, 2);
        writeRegister(register, hexString);
    }

    public void inputDate(Item item, Date date) {
        if (item == null || item.getValueType() != 2) return;
        Register register = item.getRegister();
        if (register == null) return;
        this.item = item;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added before display and encoding.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        StringBuilder showBuilder = new StringBuilder();
        showBuilder.append(year);
        showBuilder.append("-");
        showBuilder.append(twoDigits(month));
        showBuilder.append("-");
        showBuilder.append(twoDigits(day));
        // A tab separates the date from the time in the displayed text.
        showBuilder.append("\t");
        showBuilder.append(twoDigits(hour));
        showBuilder.append(":");
        showBuilder.append(twoDigits(minute));
        showBuilder.append(":");
        showBuilder.append(twoDigits(second));
        this.value = showBuilder.toString();

        // register layout: year-2000, month, day, 00, hour, minute, second, 00
        StringBuilder datetimeBuilder = new StringBuilder();
        // Only the year's offset from 2000 is sent. Each field goes through intToHex and then
        // padHexLeft with width 1.
        year -= 2000;
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(year), 1));
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(month), 1));
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(day), 1));
        datetimeBuilder.append("00");
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(hour), 1));
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(minute), 1));
        datetimeBuilder.append(ChecksumUtils.padHexLeft(HexUtils.intToHex(second), 1));
        datetimeBuilder.append("00");
        String datetimeText = datetimeBuilder.toString();
        writeRegister(register, datetimeText);
    }

    public boolean isEmpty(String str) {
        // Whitespace-only text counts as empty.
        return StringUtils.isBlank(str);
    }

    public boolean isOutOfRange(Item item, String value) {
        List<ValueRange> ranges = item.getValueRanges();
        // Items without ranges accept any value. Bounds are inclusive and only the first range
        // counts: with range 0 to 100, 100 passes and 100.5 fails. Text that is not a number
        // throws NumberFormatException.
        if (StringUtils.isEmpty(ranges)) return false;
        double inputValue = Double.parseDouble(value);
        double min = ranges.get(0).getMinValue();
        double max = ranges.get(0).getMaxValue();
        return inputValue < min || inputValue > max;
    }

    private void writeRegister(Register register, String value) {
        // Without a view the method returns before model.write, so no write is sent for that edit.
        if (view == null) return;
        switch (item.getValueType()) {
            case 0:
                view.onRefresh();
                break;
            case 1:
                view.onClear();
                break;
            case 2:
                view.onDelete();
                break;
        }
        // The view hook fires before the write is handed to the model. The model gets the device
        // id from the constructor and the register's start and end addresses.
        int start = register.getStartAddress();
        int end = register.getEndAddress();
        model.write(deviceId, start, end, value);
    }

    // whole ratios are shown without decimals
    private String formatDouble(double value) {
        // For example 2.0 yields "0", while 0.01 goes to buildZeroPattern.
        if (value == Math.rint(value)) return "0";
        return NumericUtils.buildZeroPattern(value);
    }

    private String twoDigits(int i) {
        // Values 0 to 9 get a leading zero, so 7 becomes "07". Values of 10 and up are returned
        // unchanged.
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }
}
