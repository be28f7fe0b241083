/*
 * Models one device parameter. It keeps its metadata: function codes, parserRule, ratio, offset,
 * data length, interaction type, input ranges and option labels. It also keeps two values: the
 * device-side hex in originalValue and the text shown on screen in value. Each interaction type
 * has its own converters between the two: typed input, single choice, bit-flag multiple choice and
 * a six-byte date. parserRule chooses the ProtocolUtils codec: 8, 16, 32 and 64 are unsigned
 * widths, their negatives are signed, 1 is text, and 96 and 97 take their width from dataLen.
 * Edits that store a new hex value set changed. Parcelable writes the fields in a fixed order,
 * which the Parcel constructor reads back in the same order.
 */
package com.draradex.local.afore.three.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.bean.item.InputRange;

import d2.DateUtils;
import util.ProtocolUtils;
import util.HexUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 基础子项
 */
public class BaseItem implements Parcelable {


    private int id;
    /**
     * 标题
     */
    private String title = "";
    /**
     * 读取功能码
     */
    private String functionCodeRead = "";
    /**
     * 写入功能码
     */
    private String functionCodeWrite = "";
    /**
     * 解析规则
     */
    private int parserRule;
    /**
     * 倍率
     */
    private double ratio;
    /**
     * 单位
     */
    private String unit = "";
    /**
     * 输入范围值
     */
    private List<InputRange> inputRanges = new ArrayList<>();
    /**
     * 单选/多选
     */
    private SparseArray<String> optionRanges = new SparseArray<>();
    /**
     * 多选：已选择的值
     */
    private List<String> values = new ArrayList<>();
    /**
     * 最终显示到界面上的值
     */
    private String value = "";
    /**
     * 从内核出来加工后的值
     */
    private String originalValue = "";
    /**
     * 交互类型（1：输入，2：单选，3：多选，4:显示系统日期）
     */
    private int interactionType;
    /**
     * 子项列表
     */
    private List<BaseItem> childItemList = new ArrayList<>();
    /**
     * 是否正在加载中
     */
    private boolean loading;
    /**
     * 内容有更改
     */
    private boolean changed;
    /**
     * 数据长度
     */
    private int dataLen;
    /**
     * 补差值
     */
    private double offset = 0;
    /**
     * 该项前面是否需要特殊符号处理
     */
    private boolean isNeedPre = false;
    /**
     * 是否开启调试模式
     */
    private boolean isDebug = false;

    public BaseItem() {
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

    /**
     * @param title 标题
     */
    public void setTitle(@NonNull String title) {
        this.title = title;
    }


    public String getFunctionCodeRead() {
        return functionCodeRead;
    }

    /**
     * @param functionCodeRead 读取功能码
     */
    public void setFunctionCodeRead(String functionCodeRead) {
        this.functionCodeRead = functionCodeRead;
    }

    public String getFunctionCodeWrite() {
        return functionCodeWrite;
    }

    /**
     * @param functionCodeWrite 写功能码
     */
    public void setFunctionCodeWrite(String functionCodeWrite) {
        this.functionCodeWrite = functionCodeWrite;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @NonNull
    public String getUnit() {
        // Returns an empty string instead of null, so callers can append the unit without
        // checking.
        return unit == null ? "" : unit;
    }

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value;
    }

    /**
     * @param value 显示值
     */
    public void setValue(String value) {
        this.value = value;
    }

    public int getParserRule() {
        return parserRule;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    @NonNull
    public List<InputRange> getInputRanges() {
        // Returns the field itself, so a caller that changes the list changes this item's ranges.
        return inputRanges;
    }

    /**
     * @param inputRanges 输入范围值
     */
    public void setInputRanges(@NonNull List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    @NonNull
    public List<String> getValues() {
        // Returns the live list; setMultipleChoiceViewValues and the text case of hexToDec append
        // to it.
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    @NonNull
    public SparseArray<String> getOptionRanges() {
        return optionRanges;
    }

    public void setOptionRanges(@NonNull SparseArray<String> optionRanges) {
        this.optionRanges = optionRanges;
    }

    /**
     * @param choices 多选值
     */
    public void setMultipleChoiceHexValues(int... choices) {
    }

    /**
     * Only for types 3 and -3. It turns the hex into a bit string using parserRule, then adds the
     * option label keyed by each set bit's position. For example, with labels keyed 0 "A" and 2
     * "C" and set bits at positions 0 and 2, values gains A then C. A set bit with no label is
     * skipped. values is not cleared first, so labels add to any already there.
     */
    protected void setMultipleChoiceViewValues(String hexValue) {
        if (!TextUtils.isEmpty(hexValue)
                && (interactionType == 3 || interactionType == -3)) {
            // 如果之前没有配置象限范围值或没有可选项，没处理该数据的必要了。
            SparseArray<String> optionRanges = getOptionRanges();
            if (optionRanges.size() == 0) {
                return;
            }

            String binary = hexToBinary(hexValue);
            // hexToBinary returns null for rules outside the eight numeric widths, such as 1, 96
            // or 97.
            if (TextUtils.isEmpty(binary)) {
                return;
            }

            int count = binary.length();
            for (int i = 0; i < count; i++) {
                boolean flag = ProtocolUtils.isBitSet(binary, i);
                if (flag) {
                    String selected = optionRanges.get(i);
                    if (!TextUtils.isEmpty(selected)) {
                        values.add(selected);
                    }
                }
            }
        }
    }

    /**
     * selectedIndex is a position in optionRanges, not a key, so it must lie between 0 and size
     * minus one. For example, with keys 0, 1 and 5, index 2 picks key 5, which is then encoded as
     * hex.
     */
    public void setIndividualChoiceHexValue(int selectedIndex) {
        // Only editable single choice, type 2 or write-only -20. Read-only -2 is accepted only by
        // setIndividualChoiceViewValue.
        if ((interactionType != 2 && interactionType != -20)) {
            return;
        }
        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        String originalValue = getOriginalValue();
        int selectedKey = optionRanges.keyAt(selectedIndex);

        String hexValue;
        // Rules 96 and 97 take the hex width from dataLen through ruleOfDataLen. Every other rule
        // uses the fixed width of decToHex.
        if (parserRule == 97) {
            hexValue = ProtocolUtils.decToHexByRule(ProtocolUtils.ruleOfDataLen(this.dataLen), selectedKey);
        } else if (parserRule == 96) {
            hexValue = ProtocolUtils.decToHexByRule(ProtocolUtils.ruleOfDataLen(this.dataLen), selectedKey);
        } else {
            // decToHex returns null for rules outside its switch; the empty check below then
            // leaves the item untouched.
            hexValue = decToHex(selectedKey);
        }

        // 如果返回值为空或原始值和之前的值一样，几乎不太可能会发生。
        if (TextUtils.isEmpty(hexValue)
                || (!TextUtils.isEmpty(originalValue)
                && originalValue.equalsIgnoreCase(hexValue))) {
            return;
        }

        // 根据原始 16 进制的值获取 range key，然后再根据 range key 直接获取最终值
        setIndividualChoiceViewValue(hexValue);
        setChanged(true);
    }

    /**
     * Only types 2, -2 and -20. Stores hexValue as the value to send and shows the option label for its
     * decoded key. A key with no option makes value null.
     */
    protected void setIndividualChoiceViewValue(String hexValue) {
        if (TextUtils.isEmpty(hexValue)
                || (interactionType != 2 && interactionType != -2 && interactionType != -20)) {
            return;
        }

        SparseArray<String> optionRanges = getOptionRanges();
        if (optionRanges.size() == 0) {
            return;
        }

        SparseArray<String> ranges = getOptionRanges();
        if (ranges.size() == 0) {
            return;
        }

        // Decoding uses the same split as encoding: rules 96 and 97 by dataLen width, all others
        // by parserRule.
        int rangeKey = getIndividualChoiceKey(hexValue);

        // The hex is stored before the label lookup, so originalValue updates even when no label
        // matches the key.
        setOriginalValue(hexValue);
        setValue(ranges.get(rangeKey));
    }

    protected int getIndividualChoiceKey(String hexValue) {
        int rangeKey;

        if (parserRule == 97) {
            rangeKey = (int) ProtocolUtils.hexToDecByRule(ProtocolUtils.ruleOfDataLen(dataLen), hexValue);
        } else if (parserRule == 96) {
            rangeKey = (int) ProtocolUtils.hexToDecByRule(ProtocolUtils.ruleOfDataLen(dataLen), hexValue);
        } else {
            // Unlike hexToDec, this passes parserRule straight to hexToDecByRule, and the result
            // is truncated to int.
            rangeKey = (int) ProtocolUtils.hexToDecByRule(parserRule, hexValue);
        }
        return rangeKey;
    }

    public int getIndividualChoiceKeyIndex() {
        if (optionRanges != null && optionRanges.size() > 0) {
            // SparseArray.indexOfKey returns a negative number when the decoded key has no label.
            return optionRanges.indexOfKey(getIndividualChoiceKey(originalValue));
        }
        // With no options, the first position is reported.
        return 0;
    }

    /**
     * Despite its name, the argument is the text the user typed. Rule 1 encodes that text as hex.
     * Rules 96 and 97 clear both results, so the empty check makes the call a no-op. Other rules
     * parse a number, so the text must be numeric (isOutOfRange rejects text that is not), and
     * ratio must be non-zero for the division.
     */
    public void setInputHexValue(String hexValue) {
        String originalHex = null;
        String result = null;
        // Only editable input, type 1 or write-only -10.
        if (TextUtils.isEmpty(hexValue) || (interactionType != 1 && interactionType != -10)) {
            return;
        }

        String value = getValue();
        String originalValue = getOriginalValue();

        if (parserRule == 1) {
            // 字符串转16进制
            result = ProtocolUtils.stringToHex(hexValue);
        } else if (parserRule == 97) {
            result = "";
            hexValue = result;
        } else if (parserRule == 96) {
            result = "";
            hexValue = result;
        } else {
            double tempValue = Double.parseDouble(hexValue);
            BigDecimal bigDecimal = new BigDecimal(Double.toString(tempValue));
            BigDecimal bigDecimalRatio = new BigDecimal(Double.toString(ratio));
            // Going through Double.toString keeps a ratio such as 0.1 exact, so an input of 243
            // with ratio 0.1 gives 2430, rounded HALF_UP to 10 places.
            tempValue = bigDecimal.divide(bigDecimalRatio, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (offset != 0) {
                // The offset is removed after scaling: with offset 5, the 2430 above becomes 2425.
                tempValue -= offset;
            }

            // 按倍率格式化显示值
            originalHex = HexUtils.parseValue(hexValue);

            hexValue = HexUtils.formatByRatio(originalHex, ratio);

            // decToHex casts to int or long, so any fraction is truncated: 2430.7 is sent as 2430.
            result = decToHex(tempValue);
        }


        // 判断是有更改
        if (TextUtils.isEmpty(result)
                || (!TextUtils.isEmpty(originalValue)
                && originalValue.equalsIgnoreCase(result))) {
            // 如果新值为空或与原始值相等，则界面没有去编辑更改
            return;
        }
        // 伪装存储原始 16 进制值，是以后组装数据指令时用到
        setOriginalValue(result);
        // 控制需要显示在界面上的有效值，如：在界面上显示火线电压 243，单位可能是 “V”
        setValue(hexValue);
        // An empty hook that subclasses can fill to adjust the display after a successful edit.
        setInputViewValue();
        setChanged(true);
    }

    protected void setInputViewValue() {
    }

    protected double hexToDec(String hexValue) {
        switch (parserRule) {
            case 8:
                return ProtocolUtils.hexToDec8(hexValue);
            case 64:
                return ProtocolUtils.hexToDec64(hexValue);
            case 32:
                return ProtocolUtils.hexToDec32(hexValue);
            case 16:
                return ProtocolUtils.hexToDec16(hexValue);
            case 1:
                // Rule 1 decodes to text and appends it to values instead of returning a number,
                // so the method returns 0 for it.
                String s = ProtocolUtils.hexToString(hexValue);
                if (!TextUtils.isEmpty(s)) {
                    values.add(s);
                }
                break;
            case -64:
                return ProtocolUtils.hexToSignedDec64(hexValue);
            case -32:
                return ProtocolUtils.hexToSignedDec32(hexValue);
            case -8:
                return ProtocolUtils.hexToSignedDec8(hexValue);
            case -16:
                return ProtocolUtils.hexToSignedDec16(hexValue);
            default:
                // Unknown rules also decode to 0, so 0 cannot tell a zero reading from an
                // unsupported rule.
                return 0;
        }
        return 0;
    }

    protected String decToHex(double value) {
        switch (parserRule) {
            case 8:
                // Narrower widths and signed 32 cast to int, while unsigned 32 and both 64-bit
                // rules cast to long. Casting drops any fraction.
                return ProtocolUtils.decToHex8((int) value);
            case 64:
                return ProtocolUtils.decToHex64((long) value);
            case 32:
                return ProtocolUtils.decToHex32((long) value);
            case 16:
                return ProtocolUtils.decToHex16((int) value);
            case -64:
                return ProtocolUtils.signedDecToHex64((long) value);
            case -32:
                return ProtocolUtils.signedDecToHex32((int) value);
            case -8:
                return ProtocolUtils.signedDecToHex8((int) value);
            case -16:
                return ProtocolUtils.signedDecToHex16((int) value);
            default:
                // Null marks a rule with no numeric encoder, such as 1, 96 or 97.
                return null;
        }
    }

    protected String getPattern(double ratio) {
        String pattern;
        // A whole ratio such as 10 uses the integer pattern "0". A fractional one such as 0.1 asks
        // HexUtils for a decimal pattern.
        if (ratio == Math.rint(ratio)) {
            pattern = "0";
        } else {
            pattern = HexUtils.getDecimalPattern(ratio);
        }
        return pattern;
    }

    protected String hexToBinary(String hexValue) {
        if (TextUtils.isEmpty(hexValue)) {
            // 为空了
            return null;
        }

        String binary = null;
        switch (parserRule) {
            case 8:
                // The boolean passed to ProtocolUtils is false for unsigned rules and true for
                // their negative, signed twins.
                binary = ProtocolUtils.hexToBinary8(hexValue, false);
                break;
            case 64:
                binary = ProtocolUtils.hexToBinary64(hexValue, false);
                break;
            case 32:
                binary = ProtocolUtils.hexToBinary32(hexValue, false);
                break;
            case 16:
                binary = ProtocolUtils.hexToBinary16(hexValue, false);
                break;
            case -64:
                binary = ProtocolUtils.hexToBinary64(hexValue, true);
                break;
            case -32:
                binary = ProtocolUtils.hexToBinary32(hexValue, true);
                break;
            case -8:
                binary = ProtocolUtils.hexToBinary8(hexValue, true);
                break;
            case -16:
                binary = ProtocolUtils.hexToBinary16(hexValue, true);
                break;
            default:
                break;
        }
        return binary;
    }

    /**
     * The inverse of hexToBinary, with the same rule-to-width and sign mapping; it returns null
     * for other rules.
     */
    protected String binaryToHex(String binary) {
        if (TextUtils.isEmpty(binary)) {
            // 为空了
            return null;
        }

        String hex = null;
        switch (parserRule) {
            case 8:
                hex = ProtocolUtils.binaryToHex8(binary, false);
                break;
            case 64:
                hex = ProtocolUtils.binaryToHex64(binary, false);
                break;
            case 32:
                hex = ProtocolUtils.binaryToHex32(binary, false);
                break;
            case 16:
                hex = ProtocolUtils.binaryToHex16(binary, false);
                break;
            case -64:
                hex = ProtocolUtils.binaryToHex64(binary, true);
                break;
            case -32:
                hex = ProtocolUtils.binaryToHex32(binary, true);
                break;
            case -8:
                hex = ProtocolUtils.binaryToHex8(binary, true);
                break;
            case -16:
                hex = ProtocolUtils.binaryToHex16(binary, true);
                break;
            default:
                break;
        }
        return hex;
    }

    public boolean isCanEditParameter() {
        // Positive types and write-only types (-10 to -40) can be edited. Read-only types (-1 to
        // -4) and type 0 cannot.
        return interactionType > 0 || isOnlyWrite();
    }

    public boolean isOnlyRead() {
        return interactionType == -1
                || interactionType == -2
                || interactionType == -3
                || interactionType == -4;//4-只读
    }

    public boolean isOnlyWrite() {
        return interactionType == -10
                || interactionType == -20
                || interactionType == -30
                || interactionType == -40; // 40-只写，界面选择时间
    }

    /**
     * 判断输入值是否在范围内
     *
     * @return true：输入不正确，超出范围值；false：输入正确
     */
    public boolean isOutOfRange(String value) {
        double checkValue;
        try {
            checkValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // Text that is not a number counts as out of range.
            return true;
        }
        boolean flag = !this.inputRanges.isEmpty();
        // The value must lie inside at least one range. With ranges 0~10 and 20~30, 15 fails.
        // An empty list always returns false.
        for (InputRange inputRange : this.inputRanges) {
            if (checkValue >= inputRange.getMin() && checkValue <= inputRange.getMax()) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @NonNull
    public String getInputRangeHint() {
        if (inputRanges.size() == 0) {
            return "";
        }

        // Each bound is a double, so ranges 0 to 10 and 20 to 30 give the hint
        // "0.0~10.0,20.0~30.0".
        StringBuilder sb = new StringBuilder();
        int count = inputRanges.size();
        for (int i = 0; i < count; i++) {
            InputRange inputRange = inputRanges.get(i);
            double min = inputRange.getMin();
            double max = inputRange.getMax();
            sb.append(min)
                    .append("~")
                    .append(max);

            if (i < count - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    protected final String fillZero(int value) {
        // Pads a single digit to two characters: 5 gives "05", and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BaseItem> getChildItemList() {
        return childItemList;
    }

    /**
     * 修改子项目列表
     *
     * @param childItemList 子项目列表
     */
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

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public boolean isNeedPre() {
        return isNeedPre;
    }

    public void setNeedPre(boolean needPre) {
        isNeedPre = needPre;
    }

    /**
     * #16进制
     * 获取时间
     *
     * @return 返回 Calendar 类型
     */
    public Calendar getDateTime() {
        // Only date items, type 4 or -40, read originalValue as bytes. Byte 0 is the year minus
        // 2000 and byte 1 is the month from 1 to 12. Calendar months start at 0, so month byte 12
        // becomes December. Bytes 2 to 5 are day, hour, minute and second. Bytes after the sixth
        // are ignored, and milliseconds keep the current time's value.
        if (interactionType == 4
                || interactionType == -40) {
            final String[] date = ProtocolUtils.splitBytes(originalValue);
            if (date != null && date.length >= 6) {
                Calendar ca = Calendar.getInstance();
                for (int i = 0; i < date.length; i++) {
                    int dateValue = ProtocolUtils.hexToDec8(date[i]);
                    if (i == 0) {
                        ca.set(Calendar.YEAR, dateValue + 2000);
                    } else if (i == 1) {
                        ca.set(Calendar.MONTH, dateValue - 1);
                    } else if (i == 2) {
                        ca.set(Calendar.DAY_OF_MONTH, dateValue);
                    } else if (i == 3) {
                        ca.set(Calendar.HOUR_OF_DAY, dateValue);
                    } else if (i == 4) {
                        ca.set(Calendar.MINUTE, dateValue);
                    } else if (i == 5) {
                        ca.set(Calendar.SECOND, dateValue);
                    }
                }
                return ca;
            }
        }
        // With fewer than six bytes, or for other types, the current time is returned.
        return Calendar.getInstance();
    }

    /**
     * Same decoding as getDateTime, but formatted through DateUtils. For items that are not dates,
     * or a short value, the stored display text is returned instead.
     */
    public String getDateTimeValue() {
        if (interactionType == 4
                || interactionType == -40) {
            final String[] date = ProtocolUtils.splitBytes(originalValue);
            if (date != null && date.length >= 6) {
                Calendar ca = Calendar.getInstance();
                for (int i = 0; i < date.length; i++) {
                    int dateValue = ProtocolUtils.hexToDec8(date[i]);
                    if (i == 0) {
                        ca.set(Calendar.YEAR, dateValue + 2000);
                    } else if (i == 1) {
                        ca.set(Calendar.MONTH, dateValue - 1);
                    } else if (i == 2) {
                        ca.set(Calendar.DAY_OF_MONTH, dateValue);
                    } else if (i == 3) {
                        ca.set(Calendar.HOUR_OF_DAY, dateValue);
                    } else if (i == 4) {
                        ca.set(Calendar.MINUTE, dateValue);
                    } else if (i == 5) {
                        ca.set(Calendar.SECOND, dateValue);
                    }
                }
                return DateUtils.format(ca.getTime());
            }
        }
        return value;
    }

    /**
     * 设置系统日期 设置时间 16 进制
     *
     * @param date 日期
     */
    public void setDateTimeHexValue(Date date) {
        // Only date items, type 4 or -40, accept a date.
        if (interactionType == 4
                || interactionType == -40) {
        } else {
            return;
        }

        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Stored relative to 2000, so 2024 becomes 24. The month is shifted from 0-based to
        // 1-based.
        int year = calendar.get(Calendar.YEAR) - 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Writes the six bytes in the same order that getDateTime reads them.
        originalValue = new StringBuilder()
                .append(ProtocolUtils.decToHex8(year))
                .append(ProtocolUtils.decToHex8(month))
                .append(ProtocolUtils.decToHex8(day))
                .append(ProtocolUtils.decToHex8(hour))
                .append(ProtocolUtils.decToHex8(minute))
                .append(ProtocolUtils.decToHex8(second))
                .toString();
        // The display text is rebuilt from the new bytes, so the two values always match.
        value = getDateTimeValue();
    }

    public void setDateTimeHexValue(int hexValue) {
        if (interactionType == 4
                || interactionType == -40) {
        } else {
            return;
        }

        setValue(String.valueOf(hexValue));
        // Shows the number as given but stores it minus the offset, which is truncated by the int
        // cast. With 30 and an offset of 2.5, the stored byte encodes 28.
        setOriginalValue(ProtocolUtils.decToHex8(hexValue - (int) offset));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected BaseItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        functionCodeRead = in.readString();
        functionCodeWrite = in.readString();
        parserRule = in.readInt();
        ratio = in.readDouble();
        unit = in.readString();
        inputRanges = in.createTypedArrayList(InputRange.CREATOR);
        // optionRanges arrives as a count followed by that many key-label pairs.
        int optionCount = in.readInt();
        for (int i = 0; i < optionCount; i++) {
            int optionKey = in.readInt();
            optionRanges.put(optionKey, in.readString());
        }
        values = in.createStringArrayList();
        value = in.readString();
        originalValue = in.readString();
        interactionType = in.readInt();
        // Child items are read recursively through the same CREATOR.
        childItemList = in.createTypedArrayList(BaseItem.CREATOR);
        // Booleans travel as single bytes, and any non-zero byte means true.
        loading = in.readByte() != 0;
        changed = in.readByte() != 0;
        dataLen = in.readInt();
        offset = in.readDouble();
        isNeedPre = in.readByte() != 0;
        isDebug = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild items, and arrays of items, from a Parcel.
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(functionCodeRead);
        dest.writeString(functionCodeWrite);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeString(unit);
        dest.writeTypedList(inputRanges);
        // The size is written first so the reader knows how many key-label pairs follow.
        dest.writeInt(optionRanges.size());
        for (int i = 0; i < optionRanges.size(); i++) {
            dest.writeInt(optionRanges.keyAt(i));
            dest.writeString(optionRanges.valueAt(i));
        }
        dest.writeStringList(values);
        dest.writeString(value);
        dest.writeString(originalValue);
        dest.writeInt(interactionType);
        dest.writeTypedList(childItemList);
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeByte((byte) (changed ? 1 : 0));
        dest.writeInt(dataLen);
        dest.writeDouble(offset);
        dest.writeByte((byte) (isNeedPre ? 1 : 0));
        dest.writeByte((byte) (isDebug ? 1 : 0));
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
