/*
 * Holds one device data item: its register addresses, read and write function codes, parser rule,
 * ratio, offset, input ranges, option labels and child items, plus the hex communication value in
 * originalValue and the display value in value or values. To read from the device, callers store
 * the received hex with setOriginalValue and then call parsing(), which picks single-choice,
 * multiple-choice, date-time or numeric decoding from the absolute interaction type. To write, the
 * set*HexValue methods take typed text, option positions or a Date, build hex for the parser rule
 * and update originalValue and the display together. The sign of interactionType marks direction:
 * -1 to -4 are read-only and -10 to -40 are write-only. Items nest through childItemList and are
 * passed between Android components as a Parcelable, written and read in one fixed field order.
 */
package com.draradex.local.afore.single.base.model.bean.item;

import android.os.Parcel;

import com.draradex.local.syw.base.model.bean.item.InputRange;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import d2.DateUtils;
import d2.ValueConverter;
import d2.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Decoding and encoding are mirror images: parsing shows (raw + offset) * ratio, and
 * setInputHexValue stores input / ratio - offset. Changing one side means changing the other.
 */
public class BaseItem implements Parcelable {
    //数据项 ID
    private int id;
    //数据项名称
    private String title = "";
    //数据块名称
    private String block;
    //数据项code 读
    private String functionCodeRead = "";
    //数据项code 写
    private String functionCodeWrite = "";
    //数据项起始地址
    private int startAddress;
    //数据项结束地址
    private int endAddress;
    //数据项解析规则
    private int parserRule;
    //比率
    private double ratio;
    //数据项单位
    private String unit = "";
    //输入框范围
    private List<InputRange> inputRanges = new ArrayList<>();
    //单项选择 、下拉列表选项范围
    private SparseArray<String> optionRanges = new SparseArray<>();
    //多项选择 值
    private List<String> values = new ArrayList<>();
    //显示值
    private String value = "";
    //通信值
    private String originalValue = "";
    //交互类型
    private int interactionType;
    //子项
    private List<BaseItem> childItemList = new ArrayList<>();
    //自定义标识， 标识数据项是否正在获取值
    private boolean loading;
    //自定义标识，标识数据项是否改变
    private boolean changed;
    //自定义标识，标识操作的数据长度
    private int dataLen;
    //自定义标识，数值偏移量
    private double offset = 0d;
    //自定义标识，是否可见
    private boolean isVisible = true;
    private boolean isNeedPre = false;
    //自定义标识，是否可以自动读
    private boolean isContinuous = false;
    //自定义标识，是否可以测试
    private boolean isDebug = false;

    public BaseItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later read onto the wrong
     * bytes.
     */
    protected BaseItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        block = in.readString();
        functionCodeRead = in.readString();
        functionCodeWrite = in.readString();
        startAddress = in.readInt();
        endAddress = in.readInt();
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        // Option labels are restored with the String class loader, so the array only carries
        // String values.
        optionRanges = in.readSparseArray(String.class.getClassLoader());
        values = in.createStringArrayList();
        value = in.readString();
        originalValue = in.readString();
        interactionType = in.readInt();
        // Children are rebuilt recursively through the same CREATOR, so a nested tree of items
        // comes back whole.
        childItemList = in.createTypedArrayList(CREATOR);
        loading = in.readByte() != 0;
        changed = in.readByte() != 0;
        dataLen = in.readInt();
        offset = in.readDouble();
        isVisible = in.readByte() != 0;
        isNeedPre = in.readByte() != 0;
        isContinuous = in.readByte() != 0;
        isDebug = in.readByte() != 0;
    }

    /**
     * Android calls this to rebuild items from a Parcel, including each child in the list read at
     * the constructor's childItemList step.
     */
    public static final Creator<BaseItem> CREATOR = new Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel in) {
            return new BaseItem(in);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as a single byte, 1 or 0, which the constructor reads back as true for
     * any non-zero byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(block);
        dest.writeString(functionCodeRead);
        dest.writeString(functionCodeWrite);
        dest.writeInt(startAddress);
        dest.writeInt(endAddress);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeString(unit);
        dest.writeTypedList(inputRanges);
        dest.writeSparseArray((SparseArray) optionRanges);
        dest.writeStringList(values);
        dest.writeString(value);
        dest.writeString(originalValue);
        dest.writeInt(interactionType);
        dest.writeTypedList(childItemList);
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeInt(dataLen);
        dest.writeDouble(offset);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isNeedPre ? 1 : 0));
        dest.writeByte((byte) (isContinuous ? 1 : 0));
        dest.writeByte((byte) (isDebug ? 1 : 0));
    }

    /**
     * 输入框类型，可 set 输入值
     *
     * @param value 输入值
     */
    public void setInputHexValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Only interaction types 1, 10 and -10 accept typed input. Every other type returns
        // without touching any state.
        switch (interactionType) {
            case 1:
            case -10:
            case 10:
                getValue();
                // Holds the current hex so that an unchanged entry can be detected below, leaving
                // the item unmarked.
                String dst = getOriginalValue();
                String hex;
                if (parserRule == 1) {
                    hex = ValueConverter.stringToHex(value);
                } else {
                    if (parserRule == 99) {
                        // Power factor rule: the input is mapped by writePowerFactor to one byte.
                        // For example, -0.10 becomes 190, and 190 is the byte encoded.
                        hex = ValueConverter.decToHex8(writePowerFactor(value));
                    } else if (parserRule == 98) {
                        hex = ValueConverter.decToHex8(writeReactivePower(value));
                    } else if (parserRule == 97) {
                        String pf = ValueConverter.decToHex8(writePowerFactor(value));
                        // Rule 97 repeats the power-factor byte four times, then appends eight
                        // zero digits.
                        hex = pf + pf + pf + pf + "00000000";
                    } else if (parserRule == 96) {
                        String rp = ValueConverter.decToHex8(writeReactivePower(value));
                        // Rule 96 repeats the reactive-power byte four times, then appends a fixed
                        // eight-digit suffix.
                        hex = rp + rp + rp + rp + "64646464";
                    } else {
                        //输入值 / 转换比例 - 偏移量
                        double d = new BigDecimal(Double.toString(NumberUtils.toDouble(value)))
                                .divide(new BigDecimal(Double.toString(ratio)), 10, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
                        if (offset != 0) {
                            // The offset is subtracted after dividing because parsing adds it
                            // before multiplying. With offset 40, ratio 1 and input 65, the stored
                            // raw value is 25.
                            d = d - offset;
                        }

                        // The display text is reformatted from the original input by the ratio,
                        // while the hex is built from the scaled d.
                        value = NumberUtils.formatByRatio(NumberUtils.toDouble(value), ratio);
                        // decToHex truncates d to an integer for the parser rule's width. A rule
                        // with no case returns null, and that blocks the update below.
                        hex = decToHex(d);
                    }
                }
                // Hex is compared ignoring case. When it is empty or equal to the stored value,
                // nothing is set and changed keeps its old value.
                if (!TextUtils.isEmpty(hex) && (TextUtils.isEmpty(dst) || !dst.equalsIgnoreCase(hex))) {
                    setOriginalValue(hex);
                    setValue(value);
                    // The subclass hook runs after the new value is stored, so an override sees
                    // the updated display text.
                    setInputViewValue();
                    setChanged(true);
                }
                break;
        }
    }

    /**
     * 输入值更新后回调，供子类重写
     */
    protected void setInputViewValue() {
    }

    /**
     * 获取PF
     *
     * @param value sValue
     */
    public String readPowerFactor(String value) {
        // Decodes one power-factor byte. A raw value up to 100 means 0.00 to 1.00. Above 100 the
        // value is negative: raw 190 gives (190 - 200) / 100 = -0.10.
        int raw = ValueConverter.hexToInt(value);
        double d = raw;
        if (d <= 100) {
            d = d / 100d;
        } else {
            d -= 200;
            d = d / 100d;
        }
        // A result outside the overall input range falls back to the raw integer. With no ranges,
        // min is Double.MAX_VALUE and max is -Double.MAX_VALUE, so the raw number is shown for
        // nearly any input.
        if (d > getInputMaxValue() || d < getInputMinValue()) {
            d = raw;
        }
        // The result is formatted to two decimals, so raw 90 shows as "0.90".
        return NumberUtils.format(d, "#0.00");
    }

    /**
     * 读取无功功率
     *
     * @param value 通信值
     */
    public String readReactivePower(String value) {
        int raw = ValueConverter.hexToInt(value);
        double d = raw;
        // Bytes above 50 are taken as negative two's-complement values: raw 251 gives 251 - 256 =
        // -5, while raw 30 stays 30.
        d = d > 50 ? d - 256 : d;
        if (d > getInputMaxValue() || d < getInputMinValue()) {
            d = raw;
        }
        // The value is truncated to an integer string, so even the raw fallback shows without
        // decimals.
        return String.valueOf((int) d);
    }

    /**
     * PF
     *
     * @param value 输入的 Pf
     * @return if Pf < 0 Pf*100 + 200 ; else Pf*100
     */
    public int writePowerFactor(String value) {
        double d = NumberUtils.toDouble(value);
        // This is the inverse of readPowerFactor. The cast truncates toward zero: 0.90 gives 90,
        // and -0.5 gives -50 + 200 = 150.
        return (d >= 0 ? (int) (d * 100) : (int) (d * 100 + 200));
    }

    /**
     * 写入无功功率
     *
     * @param value 输入值
     * @return 负值加 256，否则原值
     */
    public int writeReactivePower(String value) {
        int d = NumberUtils.toInt(value);
        // This is the inverse of readReactivePower's wrap: -5 gives 251, and 20 stays 20.
        return d < 0 ? d + 256 : d;
    }

    /**
     * 输入框类型，可 set 日期
     *
     * @param date 通过 View 拿到的值
     */
    public void setDateTimeHexValue(Date date) {
        // Only type 4 and its write-only form -40 are accepted here. Read-only -4 and 40 are
        // rejected, although getDateTimeValue handles them.
        if (interactionType != 4
                && interactionType != -40) {
            return;
        }

        if (date == null)
            return;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The year is stored as the offset from 2000 and the month is shifted from Calendar's
        // 0-based value to 1-based, so each field fits in one byte.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Bytes are laid out second, minute, hour, day, month, year. getDateById reverses this
        // order when decoding.
        String hex = ValueConverter.decToHex8(second)
                + ValueConverter.decToHex8(minute)
                + ValueConverter.decToHex8(hour)
                + ValueConverter.decToHex8(day)
                + ValueConverter.decToHex8(month)
                + ValueConverter.decToHex8(year);

        // The display text is rebuilt from the new hex rather than from the Date. Unlike typed
        // input, this does not set changed.
        originalValue = hex;
        value = getDateTimeValue();
    }

    public void setDateTimeViewValue() {
    }

    /**
     * 单选
     */
    public void setIndividualChoiceHexValue(int position) {
        // Only interaction types 2 and -20 can be changed by selection. An empty option set also
        // returns early.
        if (interactionType != 2
                && interactionType != -20) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }
        // position is an index into the sorted option keys, and the key at that index is the value
        // encoded, not the position itself.
        int key = optionRanges.keyAt(position);
        String originalValue = getOriginalValue();
        // The key is encoded with the parser rule's width. A rule with no case gives null, so
        // nothing changes.
        String value = decToHex(key);
        // The item is updated and marked changed only when the encoded key differs from the
        // current hex, compared ignoring case.
        if (!TextUtils.isEmpty(value) && (TextUtils.isEmpty(originalValue) || !originalValue.equalsIgnoreCase(value))) {
            setIndividualChoiceViewValue(value);
            setChanged(true);
        }
    }

    protected void setIndividualChoiceViewValue(String value) {
        // Accepts types 2, -2, 20 and -20, including read-only and write-only forms, because
        // parsing also routes received values here.
        if (TextUtils.isEmpty(value)
                || (Math.abs(interactionType) != 2
                && Math.abs(interactionType) != 20)
                || getOptionRanges().size() == 0) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        // The key is decoded from hex by the parser rule. If no option has that key,
        // SparseArray.get returns null and that null becomes the display value.
        int key = optionRanges.size() == 0 ? 0 : getIndividualChoiceKey(value);
        setOriginalValue(value);
        setValue(optionRanges.get(key));
    }

    /**
     * 多选
     */
    public void setMultipleChoiceHexValues(int... positions) {
        if (interactionType != 3
                && interactionType != -30) {
            return;
        }
        // Starts from an all-zero bit string sized to dataLen. Each requested position then sets
        // one bit.
        String value = ValueConverter.hexToBinaryOfLen("0000", dataLen, false);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Each position is a bit index, and the same index is used as the option key when labels
        // are collected.
        for (int position : positions) {
            value = ValueConverter.setBit(value, position, true);
        }
        String hex = ValueConverter.binaryToHexOfLen(value, dataLen, false);
        // Both the hex and the selected labels are refreshed. changed is not touched here.
        setOriginalValue(hex);
        setMultipleChoiceViewValues(hex);
    }

    protected void setMultipleChoiceViewValues(String value) {
        if (TextUtils.isEmpty(value)
                || (Math.abs(interactionType) != 3
                && Math.abs(interactionType) != 30)
                || getOptionRanges() == null
                || getOptionRanges().size() == 0) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        // The hex is expanded to a dataLen-length bit string. Bit i is selected when set, and its
        // label is looked up under key i.
        String binaryValue = ValueConverter.hexToBinaryOfLen(value, dataLen, false);
        if (TextUtils.isEmpty(binaryValue)) {
            return;
        }
        if (values == null)
            values = new ArrayList<>();
        // values is cleared first, so it lists only the options whose bits are set in this hex.
        values.clear();
        for (int i = 0; i < binaryValue.length(); i++) {
            boolean selected = ValueConverter.isBitSet(binaryValue, i);
            // Set bits without a label under their index are skipped, so values can be shorter
            // than the number of set bits.
            if (selected && !TextUtils.isEmpty(optionRanges.get(i))) {
                values.add(optionRanges.get(i));
            }
        }
    }

    /**
     * Turns the communication value read from the device into the display value: the option of
     * a single choice, the options whose bits are set, the date and time, or the number by the
     * parser rule (99 power factor, 98 reactive power, 1 text), plus the offset, times the ratio.
     */
    public final void parsing() {
        if (values == null) {
            values = new ArrayList<>();
        }
        // Clearing up front means an item with no hex ends with empty values but keeps its
        // previous display value.
        values.clear();
        String hex = originalValue;
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        // The absolute value is used, so read-only, write-only and plain forms of a type decode
        // the same way.
        switch (Math.abs(interactionType)) {
            case 2:
            case 20:
                setIndividualChoiceViewValue(hex);
                break;
            case 3:
            case 30:
                setMultipleChoiceViewValues(hex);
                break;
            case 4:
            case 40:
                value = getDateTimeValue();
                break;
            default:
                if (parserRule == 99) {
                    value = readPowerFactor(hex);
                } else if (parserRule == 98) {
                    value = readReactivePower(hex);
                } else if (parserRule == 1) {
                    // The text rule decodes through hexToDec, which adds the string to the
                    // just-cleared values list. The first entry becomes the display value, or ""
                    // if nothing decoded.
                    hexToDec(hex);
                    value = values.isEmpty() ? "" : values.get(0);
                } else {
                    // Example: raw hex 00FD under rule 16, offset 0 and ratio 0.1 gives 253 * 0.1
                    // = 25.3, formatted with the ratio's pattern.
                    value = NumberUtils.format((hexToDec(hex) + offset) * ratio, getPattern(ratio));
                }
                break;
        }
    }

    /**
     * 二进制字符串转为十六进制
     */
    protected String binaryToHex(String value) {
        if (TextUtils.isEmpty(value))
            return null;
        // The parser rule's magnitude picks the bit width and its sign picks signed conversion.
        // Unlisted rules return null.
        switch (parserRule) {
            case 8:
                return ValueConverter.binaryToHex8(value, false);
            case -8:
                return ValueConverter.binaryToHex8(value, true);
            case 16:
                return ValueConverter.binaryToHex16(value, false);
            case -16:
                return ValueConverter.binaryToHex16(value, true);
            case 32:
                return ValueConverter.binaryToHex32(value, false);
            case -32:
                return ValueConverter.binaryToHex32(value, true);
            case 48:
                return ValueConverter.binaryToHex48(value, false);
            case -48:
                return ValueConverter.binaryToHex48(value, true);
            case 64:
                return ValueConverter.binaryToHex64(value, false);
            case -64:
                return ValueConverter.binaryToHex64(value, true);
        }
        return null;
    }

    /**
     * 十进制值转为十六进制
     */
    protected String decToHex(double d) {
        // A negative rule encodes as signed two's complement. Unsigned 32, 48 and 64 use long,
        // because their range passes int, while signed 32 uses int.
        switch (parserRule) {
            case 8:
                return ValueConverter.decToHex8((int) d);
            case -8:
                return ValueConverter.signedDecToHex8((int) d);
            case 16:
                return ValueConverter.decToHex16((int) d);
            case -16:
                return ValueConverter.signedDecToHex16((int) d);
            case 32:
                return ValueConverter.decToHex32((long) d);
            case -32:
                return ValueConverter.signedDecToHex32((int) d);
            case 48:
                return ValueConverter.decToHex48((long) d);
            case -48:
                return ValueConverter.signedDecToHex48((long) d);
            case 64:
                return ValueConverter.decToHex64((long) d);
            case -64:
                return ValueConverter.signedDecToHex64((long) d);
        }
        return null;
    }

    /**
     * 十六进制转为二进制字符串
     */
    protected String hexToBinary(String value) {
        if (TextUtils.isEmpty(value))
            return null;

        // The rules map to width and signedness as in binaryToHex. Empty input or an unlisted rule
        // yields null.
        switch (parserRule) {
            case 8:
                return ValueConverter.hexToBinary8(value, false);
            case -8:
                return ValueConverter.hexToBinary8(value, true);
            case 16:
                return ValueConverter.hexToBinary16(value, false);
            case -16:
                return ValueConverter.hexToBinary16(value, true);
            case 32:
                return ValueConverter.hexToBinary32(value, false);
            case -32:
                return ValueConverter.hexToBinary32(value, true);
            case 48:
                return ValueConverter.hexToBinary48(value, false);
            case -48:
                return ValueConverter.hexToBinary48(value, true);
            case 64:
                return ValueConverter.hexToBinary64(value, false);
            case -64:
                return ValueConverter.hexToBinary64(value, true);
        }
        return null;
    }

    /**
     * 十六进制转为十进制值，ASCII 规则时结果存入 values
     */
    protected double hexToDec(String value) {
        // The rule picks width and signedness of the decoded number. Unlisted rules, including 96
        // to 99, return 0.
        switch (parserRule) {
            case 8:
                return ValueConverter.hexToInt(value);
            case -8:
                return ValueConverter.hexToSignedDec8(value);
            case 16:
                return ValueConverter.hexToDec16(value);
            case -16:
                return ValueConverter.hexToSignedDec16(value);
            case 32:
                return ValueConverter.hexToDec32(value);
            case -32:
                return ValueConverter.hexToSignedDec32(value);
            case 48:
                return ValueConverter.hexToDec48(value);
            case -48:
                return ValueConverter.hexToSignedDec48(value);
            case 64:
                return ValueConverter.hexToDec64(value);
            case -64:
                return ValueConverter.hexToSignedDec64(value);
            // Text rule: the hex decodes to a string that is appended to values, and 0 is
            // returned. Callers must clear values first, as parsing does.
            case 1:
                value = ValueConverter.hexToString(value);
                if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }
                return 0;
        }
        return 0;
    }

    /**
     * 整型转字符串，小于 10 时补零
     *
     * @param i
     */
    protected final String fillZero(int i) {
        // Example: 7 becomes "07" and 12 stays "12".
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    protected String getPattern(double d) {
        // A whole-number ratio such as 1 or 10 gets the integer pattern "0". A fractional ratio
        // gets a pattern from NumberUtils.zeroPattern.
        return d == Math.rint(d) ? "0" : NumberUtils.zeroPattern(d);
    }

    /**
     * 是否只读
     *
     * @return true 只读 false 可输入
     */
    public boolean isOnlyRead() {
        // Only the four read-only codes count. Their positive and write-only forms are editable.
        return interactionType == -1
                || interactionType == -2
                || interactionType == -3
                || interactionType == -4;
    }

    public boolean isOnlyWrite() {
        return interactionType == -10
                || interactionType == -20
                || interactionType == -30
                || interactionType == -40;
    }

    public boolean isCanEditParameter() {
        // Any positive type or one of -10, -20, -30, -40 may be edited. Read-only types and other
        // negative codes may not.
        return interactionType > 0 || isOnlyWrite();
    }

    /**
     * 是否超出输入框范围
     */
    public boolean isOutOfRange(String value) {
        // With no ranges, every value counts as in range.
        if (inputRanges == null || inputRanges.isEmpty())
            return false;
        try {
            double d = Double.parseDouble(value);
            // The value is in range if it falls inside any one range, bounds included. With ranges
            // 0..10 and 20..30, 15 is out and 25 is in. A non-number also counts as in range, and
            // a null value throws from parseDouble.
            boolean outOfRange = true;
            for (InputRange range : inputRanges) {
                if (d >= range.getMin() && d <= range.getMax()) {
                    outOfRange = false;
                }
            }
            return outOfRange;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 获取范围
     */
    @NonNull
    public String getInputRangeHint() {
        if (inputRanges == null || inputRanges.isEmpty())
            return "";
        StringBuilder sb = new StringBuilder();
        String str = ",";
        int size = inputRanges.size();
        for (int i = 0; i < size; i++) {
            InputRange range = inputRanges.get(i);
            // Each range prints as min~max and ranges are joined by commas, so two ranges give two
            // pairs separated by one comma.
            sb.append(range.getMin()).append("~").append(range.getMax());
            if (i < size - 1) {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public double getInputMinValue() {
        // With no ranges this returns Double.MAX_VALUE, so lower-bound checks such as
        // readPowerFactor's reject almost every value.
        double min = Double.MAX_VALUE;
        if (inputRanges == null || inputRanges.isEmpty())
            return min;
        for (InputRange range : inputRanges) {
            if (range.getMin() < min) {
                min = range.getMin();
            }
        }
        return min;
    }

    public double getInputMaxValue() {
        // With no ranges this returns -Double.MAX_VALUE, the counterpart of getInputMinValue's
        // sentinel.
        double max = -Double.MAX_VALUE;
        if (inputRanges == null || inputRanges.isEmpty())
            return max;
        for (InputRange range : inputRanges) {
            if (range.getMax() > max) {
                max = range.getMax();
            }
        }
        return max;
    }

    /**
     * 日期时间显示值
     */
    public String getDateTimeValue() {
        // For non-date types, or hex with fewer than six bytes, the stored display value is
        // returned unchanged.
        if (Math.abs(interactionType) != 4
                && Math.abs(interactionType) != 40) {
            return value;
        }
        String[] times = ValueConverter.splitBytes(originalValue);
        if (times == null || times.length < 6) {
            return value;
        }
        // Formatting goes through DateUtils, so the display pattern is set there.
        return DateUtils.format(getDateById(times).getTime());
    }

    public Calendar getDateTime() {
        // Only types 4 and -40 decode, matching setDateTimeHexValue. Other types, or too few
        // bytes, give the current time.
        if (interactionType != 4
                && interactionType != -40) {
            return Calendar.getInstance();
        }
        String[] times = ValueConverter.splitBytes(originalValue);
        if (times == null || times.length < 6) {
            return Calendar.getInstance();
        }
        return getDateById(times);
    }

    private Calendar getDateById(String[] times) {
        // The byte array is reversed so that the year, written last by setDateTimeHexValue, comes
        // first at index 0.
        NumberUtils.reverse(times);
        // Fields that are not set, such as milliseconds, keep the current time's values from
        // getInstance.
        Calendar calendar = Calendar.getInstance();
        // Indexes 0 to 5 map to year (plus 2000), month (minus 1 for Calendar), day, hour, minute
        // and second. Later entries are ignored.
        for (int i = 0; i < times.length; i++) {
            int value = ValueConverter.hexToInt(times[i]);
            if (i == 0) {
                calendar.set(Calendar.YEAR, value + 2000);
            } else if (i == 1) {
                calendar.set(Calendar.MONTH, value - 1);
            } else if (i == 2) {
                calendar.set(Calendar.DAY_OF_MONTH, value);
            } else if (i == 3) {
                calendar.set(Calendar.HOUR_OF_DAY, value);
            } else if (i == 4) {
                calendar.set(Calendar.MINUTE, value);
            } else if (i == 5) {
                calendar.set(Calendar.SECOND, value);
            }
        }
        return calendar;
    }

    /**
     * 单选当前值在选项中的位置
     */
    public int getIndividualChoiceKeyIndex() {
        SparseArray<String> items = optionRanges;
        if (items != null && items.size() > 0) {
            // The key decoded from the current hex is converted to its position among the sorted
            // keys. A key that is not present gives SparseArray's negative indexOfKey result. An
            // empty option set gives 0.
            return optionRanges.indexOfKey(getIndividualChoiceKey(originalValue));
        }
        return 0;
    }

    public List<Integer> getMultipleChoiceIndexs() {
        List<Integer> indexs = new ArrayList<>();
        String originalValue = this.originalValue;
        if (TextUtils.isEmpty(originalValue)) {
            return indexs;
        }
        // Only types 3 and -3 produce indexes here, unlike setMultipleChoiceHexValues, which takes
        // 3 and -30.
        if ((interactionType != 3
                && interactionType != -3)
                || getOptionRanges() == null
                || getOptionRanges().size() == 0) {
            return indexs;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        String binaryValue = ValueConverter.hexToBinaryOfLen(originalValue, dataLen, false);
        if (TextUtils.isEmpty(binaryValue)) {
            return indexs;
        }
        for (int i = 0; i < binaryValue.length(); i++) {
            boolean selected = ValueConverter.isBitSet(binaryValue, i);
            // Returns the indexes of set bits that have a label, the same positions
            // setMultipleChoiceHexValues accepts.
            if (selected && !TextUtils.isEmpty(optionRanges.get(i))) {
                indexs.add(i);
            }
        }
        return indexs;
    }

    /**
     * 单选值对应的选项键
     */
    protected int getIndividualChoiceKey(String value) {
        // Decodes with the item's parser rule, and the cast truncates the result to an int option
        // key.
        return (int) ValueConverter.hexToDecByRule(parserRule, value);
    }

    public boolean isNeedPre() {
        return isNeedPre;
    }

    public void setNeedPre(boolean needPre) {
        isNeedPre = needPre;
    }

    public boolean isContinuous() {
        return isContinuous;
    }

    public void setContinuous(boolean continuous) {
        isContinuous = continuous;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getFunctionCodeRead() {
        return functionCodeRead;
    }

    public void setFunctionCodeRead(String functionCodeRead) {
        this.functionCodeRead = functionCodeRead;
    }

    public String getFunctionCodeWrite() {
        return functionCodeWrite;
    }

    public void setFunctionCodeWrite(String functionCodeWrite) {
        this.functionCodeWrite = functionCodeWrite;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(int endAddress) {
        this.endAddress = endAddress;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @NonNull
    public String getUnit() {
        return unit;
    }

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    @NonNull
    public List<String> getValues() {
        return values;
    }

    /**
     * A null list is accepted. parsing and setMultipleChoiceViewValues recreate it before use.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public List<BaseItem> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(@NonNull List<BaseItem> childItemList) {
        this.childItemList = childItemList;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    /**
     * Only stores the hex. Callers must call parsing() afterwards to refresh value and values.
     */
    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    public int getDataLen() {
        return dataLen;
    }

    /**
     * Used as the bit count when converting multiple-choice hex to and from binary.
     */
    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @NonNull
    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(@NonNull List<InputRange> inputRanges) {
        // An empty list turns off range checks in isOutOfRange and makes the min and max getters
        // return their sentinels.
        this.inputRanges = inputRanges;
    }

    @NonNull
    public SparseArray<String> getOptionRanges() {
        return optionRanges;
    }

    /**
     * For single choice the keys are the decoded option codes. For multiple choice they are bit
     * indexes.
     */
    public void setOptionRanges(@NonNull SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
    }
}
