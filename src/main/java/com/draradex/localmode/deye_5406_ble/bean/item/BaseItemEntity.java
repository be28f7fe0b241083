/*
 * Holds one device item and converts between its raw register hex and the strings shown to the
 * user. parsingValues or setNewValue first clears viewValues, then runs a parsing routine chosen
 * by the interaction code, but only if every register has a value. Numeric routines read through
 * getDecValue, which decodes by parserRule and scales by ratio. The getHexFrom methods go the
 * other way and turn user input back into hex for the same parser rule. Subclasses override single
 * parsing or encoding steps, and every item shares the static language field that selects titles.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util2.HexUtils;
import util2.NumberUtils;

public class BaseItemEntity implements Serializable {

    private int id;
    private int index;
    private String itemTitle_zh;
    private String itemTitle_en;
    private boolean loading;
    private int interaction; // 器件的交互对象，决定了值的展示形式
    private List<RegisterEntity> registers; // 该参数对应的寄存器信息，可能有多个

    private double ratio = 1; // 比例系数
    private int parserRule; // 数值对应的解析规则
    private String unit; // 输出值的单位
    private List<InputRangeEntity> inputRanges; // 数值输入范围
    private List<OptionRangeEntity> optionRanges; // 选项值范围

    /**
     * Holds the output of the last parse. Every parse pass clears it first, so callers should read
     * it only after parsingValues or setNewValue.
     */
    private List<String> viewValues = new ArrayList<>();

    /**
     * Compares the ratio-scaled value with each option key and adds the label of every match, so
     * duplicate keys give several entries. When none match, the raw 16-bit value is shown without
     * scaling; a raw value of 5 with no key 5 shows "5".
     */
    protected void parsingSingleChoiceValues() {
        double decValue = getDecValue(getAllRegisterValues());
        boolean isReserve = true;
        for (OptionRangeEntity option : optionRanges) {
            if (option.getKey() == decValue) {
                viewValues.add(option.getValue());
                isReserve = false;
            }
        }
        if (isReserve) {
            int value = HexUtils.hexToShort(getAllRegisterValues());
            viewValues.add(String.valueOf(value));
        }
    }

    protected void parsingMultipleChoiceValues() {
    }

    /**
     * Expects the concatenated register hex to hold six 2-character fields: year offset from 2000,
     * month, day, hour, minute, second. Fewer than 12 characters makes substring throw. fillZero
     * pads each field after the year to two digits.
     */
    protected void parsingTimeValues() {
        String value = getAllRegisterValues();
        int year = HexUtils.hexToShort(value.substring(0, 2)) + 2000;
        int month = HexUtils.hexToShort(value.substring(2, 4));
        int day = HexUtils.hexToShort(value.substring(4, 6));
        int hour = HexUtils.hexToShort(value.substring(6, 8));
        int minute = HexUtils.hexToShort(value.substring(8, 10));
        int second = HexUtils.hexToShort(value.substring(10, 12));

        String timeValue = year + "-" +
                fillZero(month) + "-" +
                fillZero(day) + " " +
                fillZero(hour) + ":" +
                fillZero(minute) + ":" +
                fillZero(second);
        getViewValues().add(timeValue);
    }

    protected void parsingOtherValues() {
    }

    /**
     * Used when parserRule is 3: the register hex is decoded as text rather than as a number.
     */
    protected void parsingNormalTextValues() {
        String allRegisterValues = getAllRegisterValues();
        getViewValues().add(HexUtils.hexToString(allRegisterValues));
    }

    /**
     * Formats the scaled value with a pattern derived from ratio and appends the unit. The unit
     * "10ms" becomes a "*10ms" suffix, so a formatted 12 reads "12*10ms".
     */
    protected void parsingNormalValues() {
        double decValue = getDecValue(getAllRegisterValues());
        String pattern = getPattern(getRatio());
        String value = NumberUtils.percentFormat(pattern).format(decValue);
        if ("10ms".equals(getUnit())) {
            value += "*10ms";
        } else {
            value += getUnit();
        }
        viewValues.add(value);
    }

    // 按解析规则把十六进制值转换为数值，再乘以比例系数
    protected double getDecValue(String allHexRegisterValues) {
        double decValue = 0;
        switch (getParserRule()) {
            case -8:
                int signedByte = HexUtils.hexToSignedByte(allHexRegisterValues);
                decValue = signedByte;
                break;
            case 8:
                int unsignedByte = HexUtils.hexToByte(allHexRegisterValues);
                decValue = unsignedByte;
                break;
            case -16:
                int signedShort = HexUtils.hexToSignedShort(allHexRegisterValues);
                decValue = signedShort;
                break;
            case 16:
                int shortValue = HexUtils.hexToShort(allHexRegisterValues);
                decValue = shortValue;
                break;
            case -32:
                int i = HexUtils.hexToSignedInt(allHexRegisterValues);
                decValue = i;
                break;
            case 32:
                long unsignedInt = HexUtils.hexToUnsignedInt(allHexRegisterValues);
                decValue = unsignedInt;
                break;
            case -64:
                long signedLong = HexUtils.hexToSignedLong(allHexRegisterValues);
                decValue = signedLong;
                break;
            case 64:
                long unsignedLong = HexUtils.hexToUnsignedLong(allHexRegisterValues);
                decValue = unsignedLong;
                break;
        }
        return NumberUtils.multiplyDouble(decValue, getRatio());
    }

    public static String getPattern(double ratio) {
        return NumberUtils.zeroPattern(ratio);
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07", and 12 stays "12".
     */
    protected String fillZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Works as the inverse of getDecValue: strips spaces, divides by ratio and truncates toward
     * zero with the int cast, then encodes with getHexValue. Input that fails to parse returns
     * null; an unknown parser rule returns an empty string.
     */
    public String getHexFromInputValue(@NonNull String value) {
        value = value.replaceAll(" ", "");
        String hexValue = null;
        try {
            double doubleValue = Double.parseDouble(value);
            int intValue = (int) NumberUtils.safeDivide(doubleValue, getRatio());
            hexValue = getHexValue(intValue);
        } catch (Exception e) {

        }
        return hexValue;
    }


    /**
     * Converts an option key back to raw by dividing by ratio and rounding. It always encodes 16
     * bits, whatever parserRule says; key 5 with ratio 0.1 becomes 50.
     */
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        return HexUtils.shortToHex((int) Math.round(NumberUtils.safeDivide(optionRangeEntity.getKey(), getRatio())));
    }

    /**
     * Mirrors parsingTimeValues: six 8-bit fields with the year offset by 2000. Calendar months
     * start at 0, hence the +1. Fields follow the default time zone of Calendar.getInstance().
     */
    public String getHexFromTimeValue(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return HexUtils.intToHex8(year) +
                HexUtils.intToHex8(month) +
                HexUtils.intToHex8(day) +
                HexUtils.intToHex8(hour) +
                HexUtils.intToHex8(minute) +
                HexUtils.intToHex8(second);
    }

    /**
     * Encodes by the same parser rules that getDecValue reads; any other rule yields an empty
     * string.
     */
    protected String getHexValue(int intValue) {
        String hexValue = "";
        switch (getParserRule()) {
            case 8:
                hexValue = HexUtils.intToHex8(intValue);
                break;
            case -8:
                hexValue = HexUtils.byteToHex(intValue);
                break;
            case 16:
                hexValue = HexUtils.shortToHex(intValue);
                break;
            case -16:
                hexValue = HexUtils.signedShortToHex(intValue);
                break;
            case 32:
                hexValue = HexUtils.intToHex32(intValue);
                break;
            case -32:
                hexValue = HexUtils.longToHex32(intValue);
                break;
            case 64:
                hexValue = HexUtils.longToHex64(intValue);
                break;
            case -64:
                hexValue = HexUtils.longToFullHex(intValue);
                break;
        }
        return hexValue;
    }

    /**
     * Accepts a value if it lies inside any one range, bounds included. With no ranges, nothing is
     * out of range.
     */
    public boolean isOutOfInputRange(double value) {
        List<InputRangeEntity> inputRanges = getInputRanges();
        if (inputRanges == null || inputRanges.size() == 0) {
            return false;
        }

        for (InputRangeEntity inputRange : inputRanges) {
            if (value >= inputRange.getMin() && value <= inputRange.getMax()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false as soon as any register value is null or empty, which makes the parse methods
     * leave viewValues empty. An empty register list counts as complete.
     */
    private boolean isCompleteRegister() {
        List<RegisterEntity> registers = getRegisters();
        for (RegisterEntity register : registers) {
            if (TextUtils.isEmpty(register.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same dispatch as parsingValues, except that interactions 1 to 3 never take the text
     * route and multiple-choice parsing also needs option ranges. Interactions 1 to 3 are normal
     * values, 4 to 6 single choice, 7 to 9 multiple choice and 10 to 12 time; any other code goes
     * to parsingOtherValues.
     */
    public final void setNewValue() {
        if (null == viewValues) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        if (!isCompleteRegister()) {
            return;
        }
        switch (getInteraction()) {
            case 1:
            case 2:
            case 3:
                parsingNormalValues();
                break;
            case 4:
            case 5:
            case 6:
                // With no options nothing is added, so getAllViewValues shows "--".
                if (optionRanges == null || optionRanges.size() <= 0) {
                    break;
                }
                parsingSingleChoiceValues();
                break;
            case 7:
            case 8:
            case 9:
                if (optionRanges == null || optionRanges.size() <= 0) {
                    break;
                }
                parsingMultipleChoiceValues();
                break;
            case 10:
            case 11:
            case 12:
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }
    }

    /**
     * Main parse entry: clears viewValues, stops with an empty list if any register is incomplete,
     * then routes by interaction. For interactions 1 to 3, parserRule 3 selects text decoding.
     */
    public final void parsingValues() {
        if (null == viewValues) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        if (!isCompleteRegister())
            return;

        switch (getInteraction()) {
            case 1:
            case 2:
            case 3:
                if (getParserRule() == 3) {
                    parsingNormalTextValues();
                } else {
                    parsingNormalValues();
                }
                break;
            case 4:
            case 5:
            case 6:
                if (optionRanges == null || optionRanges.size() <= 0) {
                    break;
                }
                parsingSingleChoiceValues();
                break;
            case 7:
            case 8:
            case 9:
                parsingMultipleChoiceValues();
                break;
            case 10:
            case 11:
            case 12:
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }
    }

    /**
     * Joins register values in list order, so the first register supplies the leading hex digits
     * of a multi-register value.
     */
    public String getAllRegisterValues() {
        StringBuilder sb = new StringBuilder();
        for (RegisterEntity register : registers) {
            sb.append(register.getValue());
        }
        return sb.toString();
    }

    /**
     * Static and shared by every item. Titles are Chinese only when it equals "zh" ignoring case;
     * any other value, including null, gives English.
     */
    public static String language;

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    public static String getLanguage() {
        return language;
    }

    public String getItemTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getItemTitle_zh();
        }
        return getItemTitle_en();
    }

    public String getItemTitle_zh() {
        return itemTitle_zh;
    }

    public String getItemTitle_en() {
        return itemTitle_en;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public double getRatio() {
        return ratio;
    }

    public int getParserRule() {
        return parserRule;
    }

    public String getUnit() {
        return unit;
    }

    public List<InputRangeEntity> getInputRanges() {
        return inputRanges;
    }

    public boolean isLoading() {
        return loading;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    /**
     * The shown values on one line: "--" when there are none, several joined with ",".
     */
    public String getAllViewValues() {
        if (viewValues == null || viewValues.isEmpty()) {
            return "--";
        }
        return TextUtils.join(",", viewValues);
    }

    public int getInteraction() {
        return interaction;
    }

    public List<OptionRangeEntity> getOptionRanges() {
        return optionRanges;
    }

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    /**
     * Returns the position of the first option whose key equals the scaled value. It returns 0
     * when there is no match or no options, so the first option is preselected.
     */
    public int getSingleChoiceKeyIndex() {
        if (optionRanges != null && optionRanges.size() > 0) {
            double value = getDecValue(getAllRegisterValues());
            for (int i = 0; i < optionRanges.size(); i++) {
                OptionRangeEntity optionRangeEntity = optionRanges.get(i);
                if (optionRangeEntity != null) {
                    if (optionRangeEntity.getKey() == value) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemTitle_zh(String itemTitle_zh) {
        this.itemTitle_zh = itemTitle_zh;
    }

    public void setItemTitle_en(String itemTitle_en) {
        this.itemTitle_en = itemTitle_en;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setInputRanges(List<InputRangeEntity> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    public void setOptionRanges(List<OptionRangeEntity> optionRanges) {
        this.optionRanges = optionRanges;
    }
}
