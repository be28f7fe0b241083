/*
 * Models one readable and writable item whose value lives in one or more device registers held as
 * hex strings. On a read, parsingValues clears viewValues, checks that every register has a value,
 * and then picks a parsing hook based on interaction. The hooks join the registers, decode them by
 * parserRule and scale by ratio, or look up options or time fields, and write display strings into
 * viewValues. Writes go the other way: getHexFrom* methods turn a chosen option, typed text or a
 * Date back into hex. Subclasses override these hooks for items that are stored as bit fields or
 * with offsets.
 */
package com.draradex.localmode.deye_5406_wifi.bean.item;

import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import util2.HexUtils;
import util2.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseItemEntity implements Serializable {
    private int index;
    private int id;
    private String itemTitle_zh;
    private String itemTitle_en;
    private int interaction;// 1~3 数值/文本, 4~6 单选, 7~9 多选, 10~12 时间, 其他值为其他类型
    private List<RegisterEntity> registers;
    private List<OptionRangeEntity> optionRanges;
    private List<InputRangeEntity> inputRanges;
    private String unit;
    /**
     * Scale between the raw register value and the shown value. Reads multiply by it and writes
     * divide by it, so 1 means no scaling.
     */
    private double ratio = 1;
    /**
     * The sign and the width in bits (±8, 16, 32, 64) select how hex is decoded and encoded; a
     * negative value means signed. parsingValues also treats 3 as a flag meaning text.
     */
    private int parserRule;
    /**
     * Output of the last parse. parsingValues and setNewValue re-create it if setViewValues left
     * it null.
     */
    private List<String> viewValues = new ArrayList<>();
    /**
     * Static, so one language setting applies to every item. Only "zh", in any letter case,
     * selects the Chinese title; any other value, including null, selects the English one.
     */
    private static String language;
    private boolean loading;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        BaseItemEntity.language = language;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemTitle_zh(String itemTitle_zh) {
        this.itemTitle_zh = itemTitle_zh;
    }

    public void setItemTitle_en(String itemTitle_en) {
        this.itemTitle_en = itemTitle_en;
    }

    public void setInteraction(int interaction) {
        this.interaction = interaction;
    }

    public void setRegisters(List<RegisterEntity> registers) {
        this.registers = registers;
    }

    public void setOptionRanges(List<OptionRangeEntity> optionRanges) {
        this.optionRanges = optionRanges;
    }

    public void setInputRanges(List<InputRangeEntity> inputRanges) {
        this.inputRanges = inputRanges;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    public int getIndex() {
        return index;
    }

    public int getId() {
        return id;
    }

    public String getItemTitle_zh() {
        return itemTitle_zh;
    }

    public String getItemTitle_en() {
        return itemTitle_en;
    }

    public String getItemTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getItemTitle_zh();
        } else {
            return getItemTitle_en();
        }
    }

    public int getInteraction() {
        return interaction;
    }

    public List<RegisterEntity> getRegisters() {
        return registers;
    }

    /**
     * The hex value register {@code index} holds as read ("" when unread).
     */
    public String getRegisterRawValue(int index) {
        return registers.get(index).getValue();
    }

    public List<OptionRangeEntity> getOptionRanges() {
        return optionRanges;
    }

    public List<InputRangeEntity> getInputRanges() {
        return inputRanges;
    }

    public String getUnit() {
        return unit;
    }

    public double getRatio() {
        return ratio;
    }

    public int getParserRule() {
        return parserRule;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Joins the register values in list order, so registers holding "0012" and "0034" give
     * "00120034". Every decoder reads this joined string, and it needs registers to be set.
     */
    public String getAllRegisterValues() {
        StringBuilder sb = new StringBuilder();
        for (RegisterEntity registerEntity : registers) {
            sb.append(registerEntity.getValue());
        }
        return sb.toString();
    }

    //通过单选元素选择的结果获取写命令的字符串
    public String getHexFromSingleChoiceValue(@NonNull OptionRangeEntity optionRangeEntity) {
        // Divides the option key by ratio, rounds to the nearest integer and always encodes it as
        // 16 bits, whatever parserRule says. For example, key 5 with ratio 0.1 gives 50.
        return HexUtils.shortToHex((int) Math.round(NumberUtils.safeDivide(optionRangeEntity.getKey(), getRatio())));
    }

    //通过输入框输入的值获取写命令的字符串
    public String getHexFromInputValue(@NonNull String value) {
        // Strips all spaces first, so "1 5" is parsed as 15.
        String inputValue = value.replaceAll(" ","");
        try {
            double realValue = Double.parseDouble(inputValue);
            // The int cast truncates rather than rounds, so 7.9 with ratio 1 becomes 7.
            int intValue = (int) NumberUtils.safeDivide(realValue, getRatio());
            return getHexValue(intValue);
        } catch (Exception e) {
            // Any failure, including text that is not a number, gives null. An unknown parserRule
            // instead gives "" from getHexValue.
            return null;
        }
    }

    //通过选择的时间获取写命令的字符串
    public String getHexFromTimeValue(@NonNull Date date) {
        int shortYear = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Uses the default Calendar, so the fields are in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year is stored as an offset from 2000 so it fits in one byte field.
        shortYear = calendar.get(Calendar.YEAR) - 2000;
        month = calendar.get(Calendar.MONTH) + 1;  //0开始，需要+1
        day = calendar.get(Calendar.DATE);
        //小时24小时制
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        // Six one-byte fields in the order year, month, day, hour, minute, second.
        // parsingTimeValues reads the same layout back two hex characters at a time.
        return HexUtils.intToHex8(shortYear) + HexUtils.intToHex8(month) + HexUtils.intToHex8(day) + HexUtils.intToHex8(hour) + HexUtils.intToHex8(minute) + HexUtils.intToHex8(second);
    }

    /**
     * Encodes a raw integer at the width and sign given by parserRule. Any rule outside ±8, 16, 32
     * and 64, such as the text rule 3, returns "".
     */
    protected String getHexValue(int intValue) {
        switch (getParserRule()) {
            case -64:
                return HexUtils.longToFullHex(intValue);
            case -32:
                return HexUtils.longToHex32(intValue);
            case -16:
                return HexUtils.signedShortToHex(intValue);
            case -8:
                return HexUtils.byteToHex(intValue);
            case 8:
                return HexUtils.intToHex8(intValue);
            case 16:
                return HexUtils.shortToHex(intValue);
            case 32:
                return HexUtils.intToHex32(intValue);
            case 64:
                return HexUtils.longToHex64(intValue);
            default:
                return "";
        }
    }

    /**
     * Decodes the joined hex by parserRule: negative rules as signed and positive rules as
     * unsigned at that width. The result is then scaled, so a raw value of 250 with ratio 0.1
     * gives 25.0.
     */
    protected double getDecValue(String modbusResponseDataValue) {
        int intValue;
        long longValue;
        double realValue = 0;
        switch (getParserRule()) {
            case -64:
                longValue = HexUtils.hexToSignedLong(modbusResponseDataValue);
                realValue = longValue;
                break;
            case -32:
                intValue = HexUtils.hexToSignedInt(modbusResponseDataValue);
                realValue = intValue;
                break;
            case -16:
                intValue = HexUtils.hexToSignedShort(modbusResponseDataValue);
                realValue = intValue;
                break;
            case -8:
                intValue = HexUtils.hexToSignedByte(modbusResponseDataValue);
                realValue = intValue;
                break;
            case 8:
                intValue = HexUtils.hexToByte(modbusResponseDataValue);
                realValue = intValue;
                break;
            case 16:
                intValue = HexUtils.hexToShort(modbusResponseDataValue);
                realValue = intValue;
                break;
            case 32:
                longValue = HexUtils.hexToUnsignedInt(modbusResponseDataValue);
                realValue = longValue;
                break;
            case 64:
                longValue = HexUtils.hexToUnsignedLong(modbusResponseDataValue);
                realValue = longValue;
                break;
            // An unknown rule leaves realValue at 0, so the item shows 0 times ratio.
            default:
                break;
        }
        return NumberUtils.multiplyDouble(realValue, getRatio());
    }

    /**
     * Returns true only when the value lies outside every range; the bounds are inclusive. With
     * ranges [0,10] and [20,30], 15 is out of range and 20 is not.
     */
    public boolean isOutOfInputRange(double value) {
        List<InputRangeEntity> inputRangeList = getInputRanges();
        // A null or empty range list means there is no limit.
        if (inputRangeList == null || getInputRanges().size() == 0) {
            return false;
        }
        for (InputRangeEntity inputRangeEntity : getInputRanges()) {
            if (value >= inputRangeEntity.getMin() && value <= inputRangeEntity.getMax()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Final, so every read goes through the same clear, check and dispatch steps. Subclasses
     * change only the hooks.
     */
    public final void parsingValues() {
        if(viewValues == null) {
            viewValues = new ArrayList<>();
        }
        // Clearing first means an incomplete read leaves an empty list rather than stale values.
        getViewValues().clear();
        {
            //判断所有register的value是否都有值，如果有空值，就不用解析
            if (!isCompleteRegister()) {
                return;
            }
        }
        switch (getInteraction()) {
            case 1:
            case 2:
            case 3:
                // Only this path honours parser rule 3 for text. setNewValue always parses items 1
                // to 3 as numbers.
                if (getParserRule() == 3) {   //解析规则为3时按文本解析
                    parsingNormalTextValues();//“字符”篇
                } else {
                    parsingNormalValues();//“数值”篇
                }
                break;
            case 4:
            case 5:
            case 6:
                parsingSingleChoiceValues();//单选
                break;
            case 7:
            case 8:
            case 9:
                parsingMultipleChoiceValues();//多选
                break;
            case 10:
            case 11:
            case 12:
                parsingTimeValues();//解析时间
                break;
            default:
                parsingOtherValues();//其他
                break;
        }
    }

    /**
     * Same flow as parsingValues, except that interaction 1 to 3 always uses parsingNormalValues,
     * even when the parser rule is 3.
     */
    public final void setNewValue() {
        if(viewValues == null) {
            viewValues = new ArrayList<>();
        }
        getViewValues().clear();
        {
            //判断所有register的value是否都有值，如果有空值，就不用解析
            if (!isCompleteRegister()) {
                return;
            }
        }
        switch (getInteraction()) {
            case 1:
            case 2:
            case 3:
                parsingNormalValues();//“数值”篇
                break;
            case 4:
            case 5:
            case 6:
                parsingSingleChoiceValues();//单选
                break;
            case 7:
            case 8:
            case 9:
                parsingMultipleChoiceValues();//多选
                break;
            case 10:
            case 11:
            case 12:
                parsingTimeValues();//解析时间
                break;
            default:
                parsingOtherValues();//其他
                break;
        }
    }

    /**
     * Null or "" in any register makes the item incomplete. An empty register list counts as
     * complete.
     */
    private boolean isCompleteRegister() {
        for (RegisterEntity registerEntity : getRegisters()) {
            if (TextUtils.isEmpty(registerEntity.getValue())) {
                return false;
            }
        }
        return true;
    }

    //子类可以替换实现
    protected void parsingMultipleChoiceValues() {
        //do nothing
    }

    //子类可以替换实现
    protected void parsingOtherValues() {
        //do nothing
    }

    //子类可以替换实现
    protected void parsingNormalTextValues() {
        // Decodes the joined hex of all registers as one text string.
        getViewValues().add(HexUtils.hexToString(getAllRegisterValues()));
    }
    
    //子类可以替换实现
    protected void parsingNormalValues() {
        double value = getDecValue(getAllRegisterValues());
        // The number of decimals comes from the ratio's pattern. The unit is appended, except that
        // "10ms" is shown as "*10ms".
        String realValue = NumberUtils.percentFormat(getPattern(getRatio())).format(value)+ ("10ms".equals(getUnit()) ?  "*10ms" : getUnit());
        viewValues.add(realValue);
    }

    //单选
    protected void parsingSingleChoiceValues() {
        double value = getDecValue(getAllRegisterValues());
        boolean matched = false;
        if (getOptionRanges() != null && !getOptionRanges().isEmpty()) {
            for (OptionRangeEntity optionRangeEntity : getOptionRanges()) {
                // Compares the integer key with the scaled decoded value exactly, and does not
                // stop at the first match, so duplicate keys add more than one label.
                if (optionRangeEntity.getKey() == value) {
                    viewValues.add(optionRangeEntity.getValue());//在选项中匹配key
                    matched = true;
                }
            }
        }
        if (!matched) {
            // The fallback text comes from HexUtils.hexToShort on the joined string and does not apply the
            // ratio.
            int int1 = HexUtils.hexToShort(getAllRegisterValues());
            viewValues.add(String.valueOf(int1));//没有匹配的选项时，输出原始值
        }
    }

    protected void parsingTimeValues() {
        String register = getAllRegisterValues();
        // Expects six bytes in the order getHexFromTimeValue writes them: year from 2000, then
        // month, day, hour, minute and second.
        int yearValue = HexUtils.hexToShort(register.substring(0, 2))+2000;
        int monthValue = HexUtils.hexToShort(register.substring(2, 4));
        int dayValue = HexUtils.hexToShort(register.substring(4, 6));
        int hourValue = HexUtils.hexToShort(register.substring(6, 8));
        int minuteValue = HexUtils.hexToShort(register.substring(8, 10));
        int secondValue = HexUtils.hexToShort(register.substring(10, 12));
        String realValue = yearValue+"-"+fillZero(monthValue )+"-"+fillZero(dayValue)+" "+
                fillZero(hourValue)+":"+fillZero(minuteValue)+":"+fillZero(secondValue);
        getViewValues().add(realValue);
    }

    protected String fillZero(int value) {
        // Pads single digits, so 7 becomes "07" and 12 stays "12".
        return value >= 10 ? value + "" : "0" + value;
    }

    public static String getPattern(double ratio) {
        return NumberUtils.zeroPattern(ratio);
    }

    //单选：获取已选中索引，注意有的值在optionRange中没有，这时要返回一个默认值，比如第一项
    public int getSingleChoiceKeyIndex() {
        // Returns the position of the first option whose key equals the decoded value, not the key
        // itself. This is 0 when the list is null or empty or nothing matches.
        int ret = 0;
        if (getOptionRanges() != null && getOptionRanges().size() > 0) {
            double value = getDecValue(getAllRegisterValues());
            for (int i = 0; i < getOptionRanges().size(); i++) {
                OptionRangeEntity optionRangeEntity = getOptionRanges().get(i);
                if (optionRangeEntity != null && optionRangeEntity.getKey() == value) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }
}
