/*
 * Holds one configurable setting backed by a list of registers whose values are hex text, and
 * converts between that hex and the display strings kept in values. parsing joins the register
 * text and runs one set...ViewValue method chosen by interactionType or its negation. parserRule
 * picks the bit width and signedness the hex helpers use, and ratio scales plain numbers. The
 * set...HexValue methods go the other way and write user choices back into the registers; the
 * input and single-choice setters also refresh values and raise the changed flag. Items can nest
 * through childItemList and are passed between components as Parcelables.
 */
package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.base.util.NumberUtil2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItem implements Parcelable {

    /**
     * Rebuilds items through the Parcel constructor, which also uses it for each entry of
     * childItemList, so nested items round-trip the same way.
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

    private int id;
    private String title = "";
    /**
     * Each register carries hex text, and their order matters: getRegisterValues joins them in
     * list order and the date-time code reads fields by position.
     */
    private List<Register> registers = new ArrayList<>();
    /**
     * Sign and width code for the hex helpers: ±8, ±16, ±32 or ±64, with negative codes read as
     * signed; 1 means text in hexToDec, rules 1 and 2 skip number formatting, and other codes make
     * the converters return null or 0.
     */
    private int parserRule;
    /**
     * Multiplier from the raw register number to the shown number; setInputHexValue divides by it,
     * so a ratio of zero makes the BigDecimal division throw ArithmeticException.
     */
    private double ratio;
    private String unit = "";
    private List<InputRange> inputRanges = new ArrayList<>();
    /**
     * Maps an option key to its label; for multiple choice the key is a bit position, and for
     * single choice it is the decoded register number.
     */
    private SparseArray<String> optionRanges = new SparseArray<>();

    /**
     * Display strings derived from the registers, rebuilt by parsing and the set...ViewValue
     * methods; getValues hands out this same list.
     */
    private List<String> values = new ArrayList<>();
    private int interactionType;
    private List<BaseItem> childItemList = new ArrayList<>();
    private boolean loading;//是否在加载中
    private boolean changed;//是否设置改变了（与原寄存器值不同）

    /**
     * Interaction type codes; the parsing side accepts each code or its negation.
     */
    private static final int SWITCH_VIEW = 5;
    private static final int DATETIME_VIEW = 4;
    private static final int MULTIPLE_CHOICE_VIEW = 3;
    private static final int INDIVIDUAL_CHOICE_VIEW = 2;
    private static final int INPUT_VIEW = 1;

    public BaseItem() {
    }

    /**
     * Pads values below 10 with one leading zero, e.g. 7 gives "07" and 12 gives "12".
     */
    protected final String fillZero(int i) {
        if (i < 10) {
            return "0" + i;
        }
        return String.valueOf(i);
    }

    //根据不同的 interactionType 解析值
    public final void parsing() {
        // Null with no registers, and empty when every register is empty.
        final String regValues = getRegisterValues();
        // With no register text, values is left untouched, so old display strings stay until a
        // register holds data.
        if (!TextUtils.isEmpty(regValues)) {
            // Cleared first so each branch starts fresh; a type that matches no case ends with an
            // empty values list.
            values.clear();
            switch (interactionType) {
                case SWITCH_VIEW:
                case -SWITCH_VIEW:
                    setSwitchViewValue(regValues);
                    break;
                case DATETIME_VIEW:
                case -DATETIME_VIEW:
                    setDateTimeViewValue();
                    break;
                case MULTIPLE_CHOICE_VIEW:
                case -MULTIPLE_CHOICE_VIEW:
                    setMultipleChoiceViewValues(regValues);
                    break;
                case INDIVIDUAL_CHOICE_VIEW:
                case -INDIVIDUAL_CHOICE_VIEW:
                    setIndividualChoiceViewValue(regValues);
                    break;
                case INPUT_VIEW:
                case -INPUT_VIEW:
                    setInputViewValue();
                    break;
                default:
                    break;
            }
        }
    }

    //SwitchView 显示文本
    protected void setSwitchViewValue(String regValues) {
        if (!TextUtils.isEmpty(regValues)) {
            switch (interactionType) {
                case SWITCH_VIEW:
                case -SWITCH_VIEW:
                    // The switch state is the decoded key from getIndividualChoiceKey, stored as a
                    // decimal string.
                    int key = getIndividualChoiceKey(regValues);
                    values.clear();
                    values.add(String.valueOf(key));
                    break;
                default:
                    break;
            }
        }
    }

    //DateTimeView 显示文本
    public void setDateTimeViewValue() {
        if ((this.interactionType == DATETIME_VIEW) || (this.interactionType == -DATETIME_VIEW)) {
            String value = getRegisterValues();
            if (!TextUtils.isEmpty(value)) {
                // Applies only with exactly one register of four hex chars, read as hour then
                // minute and joined without zero padding, so hour 9 and minute 5 show as "9:5".
                if ((this.registers.size() == 1) && (value.length() == 4)) {
                    int hour = HexUtils.hexToUnsigned8(value.substring(0, 2));
                    int minute = HexUtils.hexToUnsigned8(value.substring(2, 4));
                    String time = hour + ":" + minute;
                    values.clear();
                    values.add(time);
                }
                // Sixteen hex chars follow the four-register layout that setDateTimeHexValue
                // writes: year in chars 0 to 3, then month, day, hour, minute and second, two
                // chars each; chars 14 and 15 are ignored.
                if (value.length() == 16) {
                    int year = HexUtils.hexToUnsigned16(value.substring(0, 4));
                    int month = HexUtils.hexToUnsigned8(value.substring(4, 6));
                    int day = HexUtils.hexToUnsigned8(value.substring(6, 8));
                    int hour = HexUtils.hexToUnsigned8(value.substring(8, 10));
                    int minute = HexUtils.hexToUnsigned8(value.substring(10, 12));
                    int second = HexUtils.hexToUnsigned8(value.substring(12, 14));
                    String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                    values.clear();
                    values.add(dateTime);
                }
                // Six or more registers hold one field each, as written by setDateTimeHexValue.
                if (this.registers.size() >= 6) {
                    // Runs last, so with six or more registers its result replaces anything the
                    // earlier checks put in values; only the first six registers are read, and an
                    // empty one counts as 0.
                    int[] fields = new int[6];
                    for (int i = 0; i < fields.length; i++) {
                        String field = this.registers.get(i).getValue();
                        // Parsed directly with radix 16, so register text that is not hex throws
                        // NumberFormatException.
                        fields[i] = TextUtils.isEmpty(field) ? 0 : Integer.parseInt(field, 16);
                    }
                    String dateTime = fields[0] + "-" + fields[1] + "-" + fields[2] + " " + fields[3] + ":" + fields[4] + ":" + fields[5];
                    values.clear();
                    values.add(dateTime);
                }
            }
        }
    }

    //MultipleChoiceView 显示文本（目前以字符串显示）
    protected void setMultipleChoiceViewValues(String regValues) {
        if (!TextUtils.isEmpty(regValues)) {
            // Runs only for the multiple-choice type with at least one option; values then lists
            // the label of each set bit.
            if (((interactionType == MULTIPLE_CHOICE_VIEW)
                    || (interactionType == -MULTIPLE_CHOICE_VIEW)) && (getOptionRanges().size() != 0)) {
                SparseArray<String> optionRanges = getOptionRanges();
                if (optionRanges.size() != 0) {
                    //将regValues转成2进制字符串
                    String binaryValues = hexToBinary(regValues);
                    if (!TextUtils.isEmpty(binaryValues)) {
                        values.clear();
                        // Bit position i maps to option key i; set bits with no label are dropped,
                        // so the list can be shorter than the count of set bits.
                        for (int i = 0; i < binaryValues.length(); i++) {
                            if (HexUtils.getBit(binaryValues, i)) {
                                if (!TextUtils.isEmpty(optionRanges.get(i))) {
                                    values.add(optionRanges.get(i));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //IndividualChoiceView 显示文本
    protected void setIndividualChoiceViewValue(String regValues) {
        if (!TextUtils.isEmpty(regValues)) {
            switch (interactionType) {
                // Switch types reach this method too and get the same decimal key that
                // setSwitchViewValue stores.
                case SWITCH_VIEW:
                case -SWITCH_VIEW:
                    int key = getIndividualChoiceKey(regValues);
                    values.clear();
                    values.add(String.valueOf(key));
                    break;
                case INDIVIDUAL_CHOICE_VIEW:
                case -INDIVIDUAL_CHOICE_VIEW:
                    // With no options, values is left unchanged.
                    if (getOptionRanges().size() != 0) {
                        SparseArray<String> optionRanges = getOptionRanges();
                        if (optionRanges.size() != 0) {
                            int keyUnsigned = getIndividualChoiceKey(regValues);
                            String option = optionRanges.get(keyUnsigned);
                            // An unknown key falls back to the raw hex, e.g. a decoded key of 7
                            // with labels only for 0 and 1 shows the register text itself.
                            option = TextUtils.isEmpty(option) ? regValues : option;
                            values.clear();
                            values.add(option);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //InputView 显示文本
    protected void setInputViewValue() {
        String regValues = getRegisterValues();
        if (!TextUtils.isEmpty(regValues)) {
            if ((interactionType == INPUT_VIEW)
                    || (interactionType == -INPUT_VIEW)) {
                // With parserRule 1, hexToDec also appends the decoded text to values, which is
                // how text items get their display string; rules 1 and 2 skip the scaling below.
                double dec = hexToDec(regValues);
                if ((parserRule != 1) && (parserRule != 2)) {
                    // For example, a raw value of 125 with ratio 0.1 gives 12.5, formatted with
                    // the pattern from getPattern.
                    double newDec = dec * ratio;
                    String newValues = NumberUtil2.getPercentFormat(getPattern(ratio)).format(newDec);
                    // values is replaced only when formatting yields text, so an empty result
                    // keeps the previous value.
                    if (!TextUtils.isEmpty(newValues)) {
                        values.clear();
                        values.add(newValues);
                    }
                }

            }
        }
    }

    //针对DateTimeView 修改时间值的16进制
    public void setDateTimeHexValue(Date time) {
        // A null date writes nothing.
        if ((interactionType == DATETIME_VIEW || (interactionType == -40))
                && (time != null)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);

            int year = calendar.get(Calendar.YEAR);
            // Calendar months start at 0, so one is added to store 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);

            String yearHex = HexUtils.intToHex16(year);
            String monthHex = HexUtils.intToHex8(month);
            String dayHex = HexUtils.intToHex8(day);
            String hourHex = HexUtils.intToHex8(hour);
            String minuteHex = HexUtils.intToHex8(minute);
            String secondHex = HexUtils.intToHex8(second);
            // The register count picks the layout, each matching a branch of setDateTimeViewValue;
            // counts of 2, 3 or 5 write nothing, and values and changed are not touched here.
            if (registers.size() == 1) {
                registers.get(0).setValue(hourHex + minuteHex);
            }

            if (registers.size() == 4) {
                registers.get(0).setValue(yearHex);
                registers.get(1).setValue(monthHex + dayHex);
                registers.get(2).setValue(hourHex + minuteHex);
                // The second is padded with "00" to fill the register, matching the sixteen-char
                // read layout in which the last two chars are ignored.
                registers.get(3).setValue(secondHex + "00");
            }

            if (registers.size() >= 6) {
                registers.get(0).setValue(yearHex);
                registers.get(1).setValue(monthHex);
                registers.get(2).setValue(dayHex);
                registers.get(3).setValue(hourHex);
                registers.get(4).setValue(minuteHex);
                registers.get(5).setValue(secondHex);
            }
        }
    }

    //针对MultipleChoiceView 修改值的16进制
    public void setMultipleChoiceHexValues(int... selectedIndexs) {
        if (interactionType == MULTIPLE_CHOICE_VIEW || interactionType == -30) {
            //从全0的值开始，逐个置位选中项
            String initHex = "0000";
            // Starting from all zeros discards earlier selections, so only the indexes passed now
            // end up set; with no indexes the register is written back as all zeros.
            String binaryValues = hexToBinary(initHex);
            if (!TextUtils.isEmpty(binaryValues)) {
                for (int selectedIndex : selectedIndexs) {
                    // Each index is a bit position, the same position that serves as the option
                    // key in setMultipleChoiceViewValues.
                    binaryValues = HexUtils.setBit(binaryValues, selectedIndex, true);
                }
                String hexValues = binaryToHex(binaryValues);
                if (!TextUtils.isEmpty(hexValues)) {
                    // Unlike the single-choice and input setters, this neither refreshes values
                    // nor raises changed.
                    registers.get(0).setValue(hexValues);
                }
            }
        }
    }

    //针对IndividualChoiceView 修改值的16进制
    public void setIndividualChoiceHexValue(int individualChoiceIndex) {
        if ((interactionType == INDIVIDUAL_CHOICE_VIEW) || (interactionType == -20)) {
            SparseArray<String> optionRanges = getOptionRanges();
            if (optionRanges.size() != 0) {
                // The argument is a position in optionRanges, not a key, and keyAt maps it to the
                // key in ascending key order; e.g. keys {0, 5, 9} with index 1 writes key 5.
                int key = optionRanges.keyAt(individualChoiceIndex);
                String oldValue = registers.get(0).getValue();
                String nowValue = HexUtils.intToHex16(key);
                if (!TextUtils.isEmpty(nowValue)) {
                    // Compared ignoring case so hex that differs only in letter case is not a
                    // change; an equal value leaves values and changed as they are.
                    if (TextUtils.isEmpty(oldValue) || !oldValue.equalsIgnoreCase(nowValue)) {
                        registers.get(0).setValue(nowValue);
                        // Refreshes values from the new hex so the display matches the register
                        // without a full parsing pass.
                        setIndividualChoiceViewValue(nowValue);
                        setChanged(true);
                    }
                }
            }
        }
    }

    //针对 SwitchView 修改（开关）值的16进制
    public void setSwitchViewHexValue(int status) {
        if ((interactionType == SWITCH_VIEW) || (interactionType == -SWITCH_VIEW) || (interactionType == -50)) {
            // Writes the status into the first register only, leaving values and changed as they
            // are.
            registers.get(0).setValue(HexUtils.intToHex8(status));
        }
    }

    //针对 InputView 修改值的16进制
    public void setInputHexValue(String inputValues) {
        if (!TextUtils.isEmpty(inputValues)) {
            if (interactionType == INPUT_VIEW || (interactionType == -10)) {
                // The input is divided by ratio with BigDecimal built from Double.toString, to 10
                // decimals rounding half up, which avoids binary error: "12.5" with ratio 0.1
                // gives 125, not 124.99…; non-numeric input throws NumberFormatException, and rule
                // 1 yields 0, which decToHex turns into null.
                double dec = parserRule == 1 ? 0
                        : new BigDecimal(Double.toString(Double.parseDouble(inputValues)))
                        .divide(new BigDecimal(Double.toString(ratio)), 10, BigDecimal.ROUND_HALF_UP)
                        .doubleValue();
                String oldValue = registers.get(0).getValue();
                // Null for unsupported rules, which leaves the register untouched.
                String nowValue = decToHex(dec);
                if (!TextUtils.isEmpty(nowValue)) {
                    if (TextUtils.isEmpty(oldValue) || !oldValue.equalsIgnoreCase(nowValue)) {
                        registers.get(0).setValue(nowValue);
                        // Re-derives the display text from the new register value before the
                        // change is flagged.
                        setInputViewValue();
                        setChanged(true);
                    }
                }
            }
        }
    }

    /**
     * 将2进制转成16进制字符串
     */
    protected String binaryToHex(String binaryValues) {
        if (TextUtils.isEmpty(binaryValues)) {
            return null;
        }
        // Negative rules pass true as the signed flag and positive rules pass false; any other
        // rule gives null, which callers treat as no result.
        switch (this.parserRule) {
            case -64:
                return HexUtils.binaryToHex64(binaryValues, true);
            case -32:
                return HexUtils.binaryToHex32(binaryValues, true);
            case -16:
                return HexUtils.binaryToHex16(binaryValues, true);
            case -8:
                return HexUtils.binaryToHex8(binaryValues, true);
            case 8:
                return HexUtils.binaryToHex8(binaryValues, false);
            case 16:
                return HexUtils.binaryToHex16(binaryValues, false);
            case 32:
                return HexUtils.binaryToHex32(binaryValues, false);
            case 64:
                return HexUtils.binaryToHex64(binaryValues, false);
            default:
                return null;
        }
    }

    /**
     * 将10进制转成16进制字符串
     */
    protected String decToHex(double dec) {
        // The casts to int or long truncate toward zero, so 125.7 is written as 125; a rule with
        // no case returns null.
        switch (this.parserRule) {
            case -64:
                return HexUtils.signedLongToHex64((long) dec);
            case -32:
                return HexUtils.intToHex32((int) dec);
            case -16:
                return HexUtils.unsignedToHex16((int) dec);
            case -8:
                return HexUtils.unsignedToHex8((int) dec);
            case 8:
                return HexUtils.intToHex8((int) dec);
            case 16:
                return HexUtils.intToHex16((int) dec);
            case 32:
                return HexUtils.longToHex32((long) dec);
            case 64:
                return HexUtils.longToHex64((long) dec);
            default:
                return null;
        }
    }

    /**
     * 根据解析规则转成选项的key（16为无符号，其余为有符号）
     */
    protected int getIndividualChoiceKey(String regValues) {
        // Only rule 16 reads the key as unsigned; every other rule, including 8 and 32, reads it
        // as signed 16-bit.
        return getParserRule() == 16 ? HexUtils.hexToUnsigned16(regValues) : HexUtils.hexToSigned16(regValues);
    }

    /**
     * 根据 ratio 返回数字格式规则
     */
    protected String getPattern(double ratio) {
        // Whole ratios format with no decimals, e.g. 1.0 or 10.0 give "0"; fractional ratios get a
        // pattern from NumberUtil2.
        if (ratio == Math.rint(ratio)) {
            return "0";
        }
        return NumberUtil2.buildZeroPattern(ratio);
    }

    /**
     * Turns the register text into a number by parserRule; rule 1 instead appends the decoded text
     * to values and, like unknown rules, returns 0.
     */
    protected double hexToDec(String regValues) {
        switch (this.parserRule) {
            case -64:
                return HexUtils.hexToSigned64(regValues);
            case -32:
                return HexUtils.hexToSigned32(regValues);
            case -16:
                return HexUtils.hexToSigned16(regValues);
            case -8:
                return HexUtils.hexToSigned8(regValues);
            case 1:
                String value = HexUtils.hexToText(regValues);
                if (!TextUtils.isEmpty(value)) {
                    // Appends without clearing; parsing clears values beforehand.
                    values.add(value);
                }
                break;
            case 8:
                return HexUtils.hexToUnsigned8(regValues);
            case 16:
                return HexUtils.hexToUnsigned16(regValues);
            case 32:
                return HexUtils.hexToUnsigned32(regValues);
            case 64:
                return HexUtils.hexToUnsigned64(regValues);
            default:
                break;
        }
        return 0;
    }

    /**
     * Converts the hex to a bit string with the width and sign given by parserRule; empty input
     * and unknown rules give null.
     */
    protected String hexToBinary(String regValues) {
        if (TextUtils.isEmpty(regValues)) {
            return null;
        }
        switch (this.parserRule) {
            case -64:
                return HexUtils.toBinary64(regValues, true);
            case -32:
                return HexUtils.toBinary32(regValues, true);
            case -16:
                return HexUtils.toBinary16(regValues, true);
            case -8:
                return HexUtils.toBinary8(regValues, true);
            case 8:
                return HexUtils.toBinary8(regValues, false);
            case 16:
                return HexUtils.toBinary16(regValues, false);
            case 32:
                return HexUtils.toBinary32(regValues, false);
            case 64:
                return HexUtils.toBinary64(regValues, false);
            default:
                return null;
        }
    }


    public String getRegisterValues() {
        if (registers == null || registers.size() == 0) {
            return null;
        }
        // Empty register values are skipped rather than padded, so later registers shift left in
        // the joined text.
        StringBuilder regValuesSb = new StringBuilder();
        for (Register register : registers) {
            String value = register.getValue();
            if (!TextUtils.isEmpty(value)) {
                regValuesSb.append(value);
            }
        }
        return regValuesSb.toString();
    }


    /**
     * The value must lie inside at least one listed range, ends included. Being outside every range
     * counts as out of range. With no ranges, any number passes, and unparsable text always counts
     * as out of range.
     */
    public boolean isOutOfRange(String nowValue) {
        boolean outOfRange = false;
        try {
            // For example, with ranges 2 to 8 and 9 to 32, "8.5" lies in neither range and is out
            // of range, while "9" is inside the second.
            double newValue = Double.parseDouble(nowValue);
            // Starts as out of range only when ranges exist, so an empty list accepts every
            // number.
            outOfRange = inputRanges.size() != 0;
            for (InputRange inputRange : inputRanges) {
                if ((newValue >= inputRange.getMin()) && (newValue <= inputRange.getMax())) {
                    outOfRange = false;
                    break;
                }
            }
        } catch (NumberFormatException e) {
            outOfRange = true;
        }
        return outOfRange;
    }

    //根据inputRange 返回可输入范围的字符串（例如：2.0~8.0,9.0~32.0）
    public @NonNull
    String getInputRangeHint() {
        if (inputRanges.size() == 0) {
            return "";
        }
        StringBuilder inputRangesSb = new StringBuilder();
        int size = inputRanges.size();
        for (int i = 0; i < size; i++) {
            InputRange inputRange = inputRanges.get(i);
            inputRangesSb.append(inputRange.getMin());
            inputRangesSb.append("~");
            inputRangesSb.append(inputRange.getMax());
            // Ranges are joined with commas in list order, with no trailing comma.
            if (i < size - 1) {
                inputRangesSb.append(",");
            }
        }
        return inputRangesSb.toString();
    }

    public @NonNull
    List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(@NonNull List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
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

    /**
     * Collects the set bit positions that have a label, the same selection
     * setMultipleChoiceViewValues shows, in the index form setMultipleChoiceHexValues takes; the
     * literals 3 and -3 equal the multiple-choice code.
     */
    public List<Integer> getMultipleChoiceIndexs() {
        List<Integer> indexs = new ArrayList<>();
        String regValues = getRegisterValues();
        if (!TextUtils.isEmpty(regValues)) {
            int interactionType = getInteractionType();
            if ((interactionType == 3 || interactionType == -3) && getOptionRanges() != null && getOptionRanges().size() != 0) {
                SparseArray<String> optionRanges = getOptionRanges();
                String binaryValues = hexToBinary(regValues);
                if (!TextUtils.isEmpty(binaryValues)) {
                    for (int i = 0; i < binaryValues.length(); i++) {
                        boolean isSelected = HexUtils.getBit(binaryValues, i);
                        if (isSelected && !TextUtils.isEmpty(optionRanges.get(i))) {
                            indexs.add(i);
                        }
                    }
                }
            }
        }
        return indexs;
    }

    /**
     * Maps the decoded register key to its position in optionRanges, the reverse of
     * setIndividualChoiceHexValue; indexOfKey gives a negative number for a key with no option,
     * and 0 is returned when there are no options.
     */
    public int getIndividualChoiceKeyIndex() {
        if (getOptionRanges() != null && getOptionRanges().size() > 0) {
            String regValues = getRegisterValues();
            int key = getIndividualChoiceKey(regValues);
            return getOptionRanges().indexOfKey(key);
        }
        return 0;
    }

    //获取可选选项(如MultipleChoiceView或IndividualChoiceView使用)
    public @NonNull
    SparseArray<String> getOptionRanges() {
        return optionRanges;
    }

    //设置可选选项(如MultipleChoiceView或IndividualChoiceView使用)
    public void setOptionRanges(@NonNull SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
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

    public List<Register> getRegisters() {
        return registers;
    }

    public void setRegisters(@NonNull List<Register> registers) {
        this.registers = registers;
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

    public @NonNull
    String getUnit() {
        return unit;
    }

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    /**
     * Returns the live list, so changes made by callers act on this item directly.
     */
    public @NonNull
    List<String> getValues() {
        return values;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, field for field.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeTypedList(this.registers);
        dest.writeInt(this.parserRule);
        dest.writeDouble(this.ratio);
        dest.writeString(this.unit);
        dest.writeTypedList(this.inputRanges);
        // The SparseArray is written as a count followed by key and label pairs.
        dest.writeInt(this.optionRanges.size());
        for (int i = 0; i < this.optionRanges.size(); i++) {
            dest.writeInt(this.optionRanges.keyAt(i));
            dest.writeString(this.optionRanges.valueAt(i));
        }
        dest.writeStringList(this.values);
        dest.writeInt(this.interactionType);
        dest.writeTypedList(this.childItemList);
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        dest.writeByte(this.loading ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changed ? (byte) 1 : (byte) 0);
    }

    protected BaseItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.registers = in.createTypedArrayList(Register.CREATOR);
        this.parserRule = in.readInt();
        this.ratio = in.readDouble();
        this.unit = in.readString();
        this.inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        int optionSize = in.readInt();
        // The pairs go into the field's initial empty SparseArray, rebuilding the map written
        // above.
        for (int i = 0; i < optionSize; i++) {
            this.optionRanges.put(in.readInt(), in.readString());
        }
        this.values = in.createStringArrayList();
        this.interactionType = in.readInt();
        // Nested items are rebuilt recursively through CREATOR.
        this.childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        this.loading = in.readByte() != 0;
        this.changed = in.readByte() != 0;
    }
}
