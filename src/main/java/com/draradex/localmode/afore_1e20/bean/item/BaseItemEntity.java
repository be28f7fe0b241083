/*
 * Turns the raw hex values of a device setting's registers into display strings, and turns user
 * input back into hex for writing. The registers' hex values are joined in list order, then
 * parsingValues or setNewValue picks a decoder based on interaction, and each decoder fills the
 * viewValues list. parserRule sets how hex and numbers convert in both directions, and ratio
 * scales numbers between the register value and the shown value. The getHexFrom methods are the
 * reverse path: they encode an input text, an option, a set of checked keys or a date. language is
 * static, so every item shows titles in the same language.
 */
package com.draradex.localmode.afore_1e20.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.InputRangeEntity;
import android.text.TextUtils;

import com.draradex.localmode.afore_1e20.util.HexConversionUtils;
import util2.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItemEntity implements Serializable {

    private int index;
    private int id;
    /**
     * Static and shared by all items, and kept apart from the language fields of CatalogEntity and
     * OptionRangeEntity, so each of the three must be set on its own.
     */
    public static String language;

    private String itemTitle_zh;
    private String itemTitle_en;

    private String conditionHexValue;
    private List<RegisterEntity> registers;
    /**
     * Picks the decoder: 1–3 numeric or text, 4–6 single choice, 7–9 bit flags, 10–12 date-time,
     * anything else parsingOtherValues.
     */
    private int interaction;
    /**
     * Positive values pick the unsigned conversions and negative values the signed ones, for
     * widths 8, 16, 32 and 64; in parsingValues, 3 means text.
     */
    private int parserRule;
    private List<OptionRangeEntity> optionRanges;
    private List<InputRangeEntity> inputRanges;
    /**
     * Multiplies the decoded number for display and divides input before encoding; with the
     * default 1 the number is left unscaled and the display pattern is "0".
     */
    private double ratio = 1d;
    private String unit;
    private boolean loading;

    /**
     * Rebuilt from empty by every parsingValues or setNewValue call; getViewValues returns this
     * same list, not a copy.
     */
    private List<String> viewValues = new ArrayList<>();

    public BaseItemEntity() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    public String getItemTitle_zh() {
        return itemTitle_zh;
    }

    public void setItemTitle_zh(String itemTitle_zh) {
        this.itemTitle_zh = itemTitle_zh;
    }

    public String getItemTitle_en() {
        return itemTitle_en;
    }

    public void setItemTitle_en(String itemTitle_en) {
        this.itemTitle_en = itemTitle_en;
    }

    /**
     * Any language other than "zh" (ignoring case), including null, falls back to the English
     * title.
     */
    public String getItemTitle() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getItemTitle_zh() : getItemTitle_en();
    }

    public String getConditionHexValue() {
        return conditionHexValue;
    }

    public void setConditionHexValue(String conditionHexValue) {
        this.conditionHexValue = conditionHexValue;
    }

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    public int getInteraction() {
        return interaction;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public List<OptionRangeEntity> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(List<OptionRangeEntity> optionRanges) {
        this.optionRanges = optionRanges;
    }

    public List<InputRangeEntity> getInputRanges() {
        return inputRanges;
    }

    public void setInputRanges(List<InputRangeEntity> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    /**
     * True only when every register has a non-empty value; RegisterEntity turns a null value into
     * "", so unread registers count as incomplete, and an empty list counts as complete.
     */
    private boolean isCompleteRegister() {
        for (RegisterEntity register : getRegisters()) {
            if (TextUtils.isEmpty(register.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取寄存器组合值
     */
    protected String getAllRegisterValues() {
        // Register order matters: for example, values "0001" and "86A0" join to "000186A0", which
        // is then decoded as one number.
        StringBuilder hexValue = new StringBuilder();
        for (RegisterEntity register : registers) {
            hexValue.append(register.getValue());
        }
        return hexValue.toString();
    }

    /**
     * Leaves viewValues empty when any register still lacks a value, so callers can read an empty
     * list as "no data yet".
     */
    public final void parsingValues() {
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        boolean isCompleteRegister = isCompleteRegister();
        if (!isCompleteRegister) {
            return;
        }

        switch (getInteraction()) {
            case 1:
            case 2:
            case 3:
                int parserRule = getParserRule();
                //  规则3为文本
                if (parserRule == 3) {
                    parsingNormalTextValues();
                } else {
                    parsingNormalValues();
                }

                break;
            case 4:
            case 5:
            case 6:
                // A single-choice item with no options gets no view value at all, not even the raw
                // number.
                if (optionRanges != null && optionRanges.size() > 0) {
                    parsingSingleChoiceValues();
                }
                break;
            case 7:
            case 8:
            case 9:
                // Unlike setNewValue, this branch runs even when optionRanges is empty.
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
     * 把当前规则的十六进制字符串值转为十进制值, 并乘以倍率
     */
    protected double getDecValue(String hexValue) {
        // A parserRule outside the eight listed cases, such as 3, leaves value at 0, so the scaled
        // result is 0.
        int parserRule = getParserRule();
        double value = 0d;
        switch (parserRule) {
            case 64:
                value = HexConversionUtils.hexToDec_U64(hexValue);
                break;
            case 32:
                value = HexConversionUtils.hexToDec_U32(hexValue);
                break;
            case 16:
                value = HexConversionUtils.hexToDec_U16(hexValue);
                break;
            case 8:
                value = HexConversionUtils.hexToDec_U8(hexValue);
                break;
            case -64:
                value = HexConversionUtils.hexToDec_S64(hexValue);
                break;
            case -32:
                value = HexConversionUtils.hexToDec_S32(hexValue);
                break;
            case -16:
                value = HexConversionUtils.hexToDec_S16(hexValue);
                break;
            case -8:
                value = HexConversionUtils.hexToDec_S8(hexValue);
                break;
        }
        return NumberUtils.multiplyDouble(value, getRatio());
    }


    /**
     * Output is the formatted scaled number with the unit appended, for example a pattern "0"
     * number followed by the unit text.
     */
    protected void parsingNormalValues() {
        //  获取当前规则的十进制值
        double decValue = getDecValue(getAllRegisterValues());

        //  得到小数串格式
        String pattern = getPattern(ratio);
        DecimalFormat decimalFormat = NumberUtils.percentFormat(pattern);
        String format = decimalFormat.format(decValue);

        String viewValue = format + getUnit();
        viewValues.add(viewValue);
    }

    protected void parsingNormalTextValues() {
        String viewValue = HexConversionUtils.hexToText(getAllRegisterValues());
        viewValues.add(viewValue);
    }

    public static String getPattern(double ratio) {
        // Whole ratios such as 1 or 10 show no decimals; fractional ratios get their pattern from
        // NumberUtils.zeroPattern.
        return ratio == Math.rint(ratio) ? "0" : NumberUtils.zeroPattern(ratio);
    }

    protected void parsingSingleChoiceValues() {
        //  获取当前规则的十进制值
        int decValue = (int) getDecValue(getAllRegisterValues());

        boolean isShowUnknown = true;   //  是否显示未知选项(也就是十进制值)
        for (OptionRangeEntity range : optionRanges) {
            int key = range.getKey();
            // Every option whose key matches is added, so duplicate keys produce several view
            // values.
            if (key == decValue) {
                isShowUnknown = false;
                String viewValue = range.getValue();
                viewValues.add(viewValue);
            }
        }
        // With no matching key the bare number is shown; for example, value 5 with keys 1 and 3
        // shows "5".
        if (isShowUnknown) {
            String viewValue = String.valueOf(decValue);
            viewValues.add(viewValue);
        }
    }

    protected void parsingMultipleChoiceValues() {
        // Empty register text is treated as "00000000"; each set bit position i adds every option
        // whose key equals i, in increasing bit order.
        String binary = HexConversionUtils.hexToBinary_32(TextUtils.isEmpty(getAllRegisterValues()) ? "00000000" : getAllRegisterValues(), false);
        int length = binary.length();
        for (int i = 0; i < length; i++) {
            boolean isEnable = HexConversionUtils.getBitValue(binary, i);
            if (isEnable) {
                for (OptionRangeEntity optionRange : optionRanges) {
                    int key = optionRange.getKey();
                    if (key == i) {
                        String viewValue = optionRange.getValue();
                        viewValues.add(viewValue);
                    }
                }
            }
        }
    }

    protected void parsingTimeValues() {
        String timeStamp = getAllRegisterValues();
        // Reads six 2-character fields in the order year, month, day, hour, minute, second, so at
        // least 12 hex characters are needed; the year field is an offset from 2000, matching
        // getHexFromTimeValue.
        int year = HexConversionUtils.hexToDec_U16(timeStamp.substring(0, 2)) + 2000;
        int month = HexConversionUtils.hexToDec_U16(timeStamp.substring(2, 4));
        int day = HexConversionUtils.hexToDec_U16(timeStamp.substring(4, 6));
        int hour = HexConversionUtils.hexToDec_U16(timeStamp.substring(6, 8));
        int minute = HexConversionUtils.hexToDec_U16(timeStamp.substring(8, 10));
        int second = HexConversionUtils.hexToDec_U16(timeStamp.substring(10, 12));

        String viewValue = year + "-" +
                fillZero(month) + "-" +
                fillZero(day) + " " +
                fillZero(hour) + ":" +
                fillZero(minute) + ":" +
                fillZero(second);
        getViewValues().add(viewValue);
    }

    /**
     * Pads only single-digit values, so 7 becomes "07" and 12 stays "12".
     */
    protected String fillZero(int n) {
        return n >= 10 ? String.valueOf(n) : "0" + n;
    }

    protected void parsingOtherValues() {

    }

    private static final String NO_VALUE = "--";

    /**
     * Same dispatch as parsingValues, except that rule 3 is not sent to text decoding here and
     * bit-flag items need a non-empty optionRanges.
     */
    public final void setNewValue() {
        if (viewValues == null) {
            viewValues = new ArrayList<>();
        }
        viewValues.clear();
        boolean isCompleteRegister = isCompleteRegister();
        if (!isCompleteRegister) {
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
                //  单选
                if (optionRanges != null && optionRanges.size() > 0) {
                    parsingSingleChoiceValues();
                }
                break;
            case 7:
            case 8:
            case 9:
                //  多选
                if (optionRanges != null && optionRanges.size() > 0) {
                    parsingMultipleChoiceValues();
                }
                break;
            case 10:
            case 11:
            case 12:
                //  日期数据解析
                parsingTimeValues();
                break;
            default:
                parsingOtherValues();
                break;
        }
    }


    /**
     * Mirrors getDecValue, but takes an int; for a rule outside the listed cases it returns "".
     */
    protected String getHexValue(int decValue) {
        String hexValue = "";
        int parserRule = getParserRule();
        switch (parserRule) {
            case 64:
                hexValue = HexConversionUtils.decToHex_U64(decValue);
                break;
            case 32:
                hexValue = HexConversionUtils.decToHex_U32(decValue);
                break;
            case 16:
                hexValue = HexConversionUtils.decToHex_U16(decValue);
                break;
            case 8:
                hexValue = HexConversionUtils.decToHex_U8(decValue);
                break;
            case -64:
                hexValue = HexConversionUtils.decToHex_S64(decValue);
                break;
            case -32:
                hexValue = HexConversionUtils.decToHex_S32(decValue);
                break;
            case -16:
                hexValue = HexConversionUtils.decToHex_S16(decValue);
                break;
            case -8:
                hexValue = HexConversionUtils.decToHex_S8(decValue);
                break;
        }
        return hexValue;
    }

    /**
     * 获取输入框内十六进制值
     */
    public String getHexFromInputValue(String value) {
        // Spaces are removed first, so input like "1 000" parses as 1000.
        value = value.replaceAll(" ", "");
        try {
            double decValue = Double.parseDouble(value);
            double ratio = getRatio();
            // Reverses the display scaling; for example, input 12.5 with ratio 0.5 gives 25, and
            // the int cast then drops any fraction before encoding.
            double date = NumberUtils.safeDivide(decValue, ratio);

            //  转化成十六进制值
            return getHexValue((int) date);
        } catch (Exception e) {
            // Any parse or conversion failure returns null instead of throwing, so callers must
            // check for null.
            return null;
        }
    }

    /**
     * 获取单选枚举内十六进制值
     */
    public String getHexFromSingleChoiceValue(OptionRangeEntity rangeEntity) {
        // Always encodes as unsigned 16-bit, whatever parserRule is.
        int key = rangeEntity.getKey();
        return HexConversionUtils.decToHex_U16(key);
    }

    /**
     * 获取多选枚举内十六进制值
     */
    public String getHexFromMultipleChoiceValue(List<Integer> checkedKeyList) {
        // Starts from the current register bits, so bits that no option covers keep their present
        // values.
        String across = TextUtils.isEmpty(getAllRegisterValues()) ? "00000000" : getAllRegisterValues();
        String binary = HexConversionUtils.hexToBinary_32(across, false);

        List<OptionRangeEntity> optionRanges = getOptionRanges();
        for (OptionRangeEntity optionRange : optionRanges) {
            int key = optionRange.getKey();
            boolean isEnable = false;
            for (Integer checkedKey : checkedKeyList) {
                if (checkedKey == key) {
                    isEnable = true;
                    break;
                }
            }
            //  解析指定位值, 并设置
            binary = HexConversionUtils.setBitValue(binary, key, isEnable);
        }

        //  将最终二进制值转为十六进制值并返回
        return HexConversionUtils.binaryToHex_32(binary, false);
    }

    /**
     * 获取日期选择器内十六进制值
     */
    public String getHexFromTimeValue(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int baseYear = 2000;

        // Stored as an offset from 2000 in one unsigned byte, matching the +2000 in
        // parsingTimeValues.
        int year = calendar.get(Calendar.YEAR) - baseYear;
        // Calendar.MONTH counts from zero, so 1 is added to store January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        return HexConversionUtils.decToHex_U8(year) +
                HexConversionUtils.decToHex_U8(month) +
                HexConversionUtils.decToHex_U8(day) +
                HexConversionUtils.decToHex_U8(hour) +
                HexConversionUtils.decToHex_U8(minute) +
                HexConversionUtils.decToHex_U8(second);
    }

    /**
     * 是否不在输入范围内
     */
    public boolean isOutOfInputRange(double inputValue) {
        // Having no ranges means no limit, so every value counts as in range.
        if (getInputRanges() == null || getInputRanges().size() == 0) {
            return false;
        }
        for (InputRangeEntity inputRange : getInputRanges()) {
            double min = inputRange.getMin();
            double max = inputRange.getMax();
            // Bounds are inclusive, and falling inside any single range is enough.
            if (inputValue >= min && inputValue <= max) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always returns "" here; subclasses may override it, like parsingOtherValues, which adds
     * nothing.
     */
    public String getHexFromOther(){
        return "";
    }

}
