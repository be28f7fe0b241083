/*
 * Describes one device setting backed by a list of registers. It turns the registers' joined hex
 * into display strings in values, and turns user input back into hex stored in register 0, or
 * registers 0 to 5 for a time. interactionType picks the path: number input, single choice,
 * bit-flag multiple choice or date-time. parserRule picks the width and signedness used for hex,
 * and ratio scales raw numbers for display. Callers load register values and call parsing to
 * refresh values; the input and single-choice setters also refresh values themselves and set
 * changed.
 */
package com.draradex.local.east830c.base.model.bean.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.draradex.commonutil.apputil.AppUtil;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.numeric2.ConvertUtils;
import app.format.HexUtils;

public class BaseItem implements Serializable {

    private int id;
    private String titleZH = "";
    private String titleEN = "";
    /**
     * Ordered list whose hex values getRegisterValues joins in this order. Writers use index 0, or
     * indexes 0 to 5 for a time.
     */
    private List<Register> registers = new ArrayList<>();
    private String functionCodeRead = "";
    private String functionCodeWrite = "";
    /**
     * 单位
     */
    private String unit = "";
    /**
     * One of ParserConsts; it chooses the HexUtils call in each conversion method below.
     */
    private int parserRule;
    /**
     * One of InteractionConsts; each view and hex method checks it and returns early when it is
     * not one of the kinds that method handles.
     */
    private int interactionType;
    /**
     * 倍率
     */
    private double ratio;
    /**
     * 取值范围
     */
    private List<InputRange> inputRanges = new ArrayList<>();
    /**
     * Choices in list order. Single choice matches an option by its value, while multiple choice
     * maps bit i of the register to the option at index i.
     */
    private List<OptionRange> optionRanges = new ArrayList<>();
    /**
     * Display strings derived from the registers. parsing clears the list first, and each view
     * method then replaces or appends to it.
     */
    private List<String> values = new ArrayList<>();

    /**
     * 是否改变
     */
    private boolean changed;
    /**
     * 加载状态
     */
    private boolean loading;

    /**
     * Encodes a bit string as hex in the width given by parserRule, passing signedness as the
     * second argument. It returns null for empty input, ASCII, BINARY or an unknown rule, and
     * setMultipleChoiceHexValues treats null as a reason to stop.
     */
    protected String binaryToHex(String binary) {

        if (TextUtils.isEmpty(binary)) {
            return null;
        }

        switch (parserRule) {
            case ParserConsts.ASCII:
                return null;
            case ParserConsts.BINARY:
                return null;
            case ParserConsts.U8:
                return HexUtils.binaryToHex8(binary, false);
            case ParserConsts.U16:
                return HexUtils.binaryToHex16(binary, false);
            case ParserConsts.U32:
                return HexUtils.binaryToHex32(binary, false);
            case ParserConsts.U64:
                return HexUtils.binaryToHex64(binary, false);
            case ParserConsts.S8:
                return HexUtils.binaryToHex8(binary, true);
            case ParserConsts.S16:
                return HexUtils.binaryToHex16(binary, true);
            case ParserConsts.S32:
                return HexUtils.binaryToHex32(binary, true);
            case ParserConsts.S64:
                return HexUtils.binaryToHex64(binary, true);
            default:
                return null;
        }
    }

    /**
     * The int or long cast truncates toward zero before encoding, so with U16 the value 12.9
     * becomes 12, written as 16-bit hex. U32, U64 and S64 cast to long and the other widths to
     * int. ASCII, BINARY and unknown rules give null.
     */
    protected String decToHex(double dec) {

        switch (parserRule) {
            case ParserConsts.ASCII:
                return null;
            case ParserConsts.BINARY:
                return null;
            case ParserConsts.U8:
                return HexUtils.intToHex8((int) dec);
            case ParserConsts.U16:
                return HexUtils.intToHex16((int) dec);
            case ParserConsts.U32:
                return HexUtils.longToHex32((long) dec);
            case ParserConsts.U64:
                return HexUtils.longToHex64((long) dec);
            case ParserConsts.S8:
                return HexUtils.byteToHex((int) dec);
            case ParserConsts.S16:
                return HexUtils.shortToHex((int) dec);
            case ParserConsts.S32:
                return HexUtils.intToHex((int) dec);
            case ParserConsts.S64:
                return HexUtils.longToHex((long) dec);
            default:
                return null;
        }
    }

    /**
     * Pads only values below 10, so 7 gives "07" and 12 gives "12".
     */
    protected final String fillZero(int s) {
        if (s < 10) {
            return "0" + s;
        } else {
            return String.valueOf(s);
        }
    }

    public String getFunctionCodeRead() {
        return functionCodeRead;
    }

    public String getFunctionCodeWrite() {
        return functionCodeWrite;
    }

    public int getId() {
        return id;
    }

    /**
     * Produces one min~max pair per range, with pairs separated by commas and no trailing comma,
     * for example "min~max,min~max". Both bounds are formatted with the pattern from
     * getPattern(ratio).
     */
    @NonNull
    public String getInputRangeHint() {

        if (inputRanges.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        int size = inputRanges.size();
        for (int i = 0; i < size; i++) {
            InputRange inputRange = inputRanges.get(i);
            stringBuilder.append(ConvertUtils.percentFormat(getPattern(ratio)).format(inputRange.getMin()));
            stringBuilder.append("~");
            stringBuilder.append(ConvertUtils.percentFormat(getPattern(ratio)).format(inputRange.getMax()));
            if (i < size - 1) {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    @NonNull
    public List<InputRange> getInputRanges() {
        // Returns the field itself rather than a copy, so a caller's edits change later range
        // checks and hints.
        return inputRanges;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    @NonNull
    public List<OptionRange> getOptionRanges() {
        return optionRanges;
    }

    public int getParserRule() {
        return parserRule;
    }

    /**
     * A whole ratio such as 1, 10 or the default 0 gives the integer pattern "0", because scaling
     * a whole raw value by it cannot add decimals. A fractional ratio such as 0.1 is passed to
     * ConvertUtils.zeroPattern.
     */
    protected String getPattern(double ratio) {
        if (ratio == Math.rint(ratio)) {
            return "0";
        }
        return ConvertUtils.zeroPattern(ratio);
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Joins the register values in list order and skips empty ones. It returns null for a null or
     * empty list, and an empty string when every value is empty; parsing treats both as nothing to
     * show. For example, "0019" and "000C" give "0019000C".
     */
    public String getRegisterValues() {

        if (registers == null || registers.size() == 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Register register : registers) {

            String value = register.getValue();
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(value);
            }
        }

        return stringBuilder.toString();
    }

    public List<Register> getRegisters() {
        return registers;
    }

    /**
     * Uses the Chinese title only when the language is exactly "zh". Any other result, including
     * null, gets the English title.
     */
    public String getTitle(Context context) {
        if ("zh".equals(AppUtil.getLanguage(context))) {
            return titleZH;
        } else {
            return titleEN;
        }
    }

    public String getTitleEN() {
        return titleEN;
    }

    public String getTitleZH() {
        return titleZH;
    }

    @NonNull
    public String getUnit() {
        return unit;
    }

    @NonNull
    public List<String> getValues() {
        return values;
    }

    /**
     * Reverse of binaryToHex: decodes hex into a bit string in the width and signedness of
     * parserRule. It returns null for empty input and for ASCII, BINARY or an unknown rule.
     */
    protected String hexToBinary(String hex) {

        if (TextUtils.isEmpty(hex)) {
            return null;
        }

        switch (parserRule) {
            case ParserConsts.ASCII:
                return null;
            case ParserConsts.BINARY:
                return null;
            case ParserConsts.U8:
                return HexUtils.hexToBinary8(hex, false);
            case ParserConsts.U16:
                return HexUtils.hexToBinary16(hex, false);
            case ParserConsts.U32:
                return HexUtils.hexToBinary32(hex, false);
            case ParserConsts.U64:
                return HexUtils.hexToBinary64(hex, false);
            case ParserConsts.S8:
                return HexUtils.hexToBinary8(hex, true);
            case ParserConsts.S16:
                return HexUtils.hexToBinary16(hex, true);
            case ParserConsts.S32:
                return HexUtils.hexToBinary32(hex, true);
            case ParserConsts.S64:
                return HexUtils.hexToBinary64(hex, true);
            default:
                return null;
        }
    }

    /**
     * 十六进制转十进制
     */
    protected double hexToDec(String hex) {

        // For ASCII the decoded text is appended to values as a side effect, and the returned 0 is
        // not a reading. BINARY and unknown rules also return 0.
        switch (parserRule) {
            case ParserConsts.ASCII:

                String value = HexUtils.hexToString(hex);
                if (!TextUtils.isEmpty(value)) {
                    values.add(value);
                }

                return 0;
            case ParserConsts.BINARY:
                return 0;
            case ParserConsts.U8:
                return HexUtils.hexToUnsignedByte(hex);
            case ParserConsts.U16:
                return HexUtils.hexToUnsignedShort(hex);
            case ParserConsts.U32:
                return HexUtils.hexToUnsignedInt(hex);
            case ParserConsts.U64:
                return HexUtils.hexToLong(hex);
            case ParserConsts.S8:
                return HexUtils.hexToByte(hex);
            case ParserConsts.S16:
                return HexUtils.hexToShort(hex);
            case ParserConsts.S32:
                return HexUtils.hexToInt(hex);
            case ParserConsts.S64:
                return HexUtils.hexToSignedLong(hex);
            default:
                return 0;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isOutOfRange(String enterValues) {

        // The entry must lie inside at least one range, bounds included. With no ranges any
        // number passes. Text that fails to parse counts as out of range.
        try {
            double enter = Double.parseDouble(enterValues);

            for (InputRange inputRange : inputRanges) {
                if (enter >= inputRange.getMin() && enter <= inputRange.getMax()) {
                    return false;
                }
            }

            // Only reached when no range matched. For ranges 0~10 and 20~30, "15" gives true, "20"
            // gives false and "abc" gives true.
            return !inputRanges.isEmpty();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Returns early when the registers join to nothing, so the previous values stay shown.
     * Otherwise it clears values and dispatches on interactionType. The write-only kinds match no
     * case, so their list is left empty.
     */
    public final void parsing(Context context) {

        if (TextUtils.isEmpty(getRegisterValues())) {
            return;
        }

        values.clear();

        switch (interactionType) {
            case InteractionConsts.INPUT:
            case InteractionConsts.INPUT_ONLY_READ:
                setInputViewValue();
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE:
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
                // true makes an unmatched code still show as its decimal number.
                setIndividualChoiceViewValue(context, getRegisterValues(), true);
                break;
            case InteractionConsts.MULTIPLE_CHOICE:
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
                setMultipleChoiceViewValues(context, getRegisterValues());
                break;
            case InteractionConsts.TIME:
            case InteractionConsts.TIME_ONLY_READ:
                setDateTimeViewValue();
            default:
                break;
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Stores year minus 2000, month plus 1 (Calendar months start at 0), day, 24-hour hour, minute
     * and second as 16-bit hex in registers 0 to 5. It acts only for TIME and TIME_ONLY_WRITE with
     * a non-null date and at least six registers. Unlike the input and single-choice setters, it
     * neither refreshes values nor sets changed.
     */
    public void setDateTimeHexValue(Date date) {

        if (!(interactionType == InteractionConsts.TIME || interactionType == InteractionConsts.TIME_ONLY_WRITE) ||
                date == null ||
                registers.size() < 6) {
            return;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        String value;

        value = HexUtils.intToHex16(c.get(Calendar.YEAR) - 2000);
        registers.get(0).setValue(value);
        value = HexUtils.intToHex16(c.get(Calendar.MONTH) + 1);
        registers.get(1).setValue(value);
        value = HexUtils.intToHex16(c.get(Calendar.DAY_OF_MONTH));
        registers.get(2).setValue(value);
        value = HexUtils.intToHex16(c.get(Calendar.HOUR_OF_DAY));
        registers.get(3).setValue(value);
        value = HexUtils.intToHex16(c.get(Calendar.MINUTE));
        registers.get(4).setValue(value);
        value = HexUtils.intToHex16(c.get(Calendar.SECOND));
        registers.get(5).setValue(value);
    }

    /**
     * Accepts TIME and its read-only form. It needs exactly 24 hex digits, read as six 4-digit
     * fields in the order setDateTimeHexValue writes them. An empty register is skipped by
     * getRegisterValues, which shortens the text and fails this check.
     */
    public void setDateTimeViewValue() {

        if (!(interactionType == InteractionConsts.TIME ||
                interactionType == -InteractionConsts.TIME)) {
            return;
        }

        String hex = getRegisterValues();

        if (TextUtils.isEmpty(hex) || hex.length() != 24) {
            return;
        }

        /**
         * 年
         * 月
         * 日
         * 时
         * 分
         * 秒
         */
        String value = HexUtils.hexToUnsignedShort(hex.substring(0, 4)) + 2000 + "-" +
                HexUtils.hexToUnsignedShort(hex.substring(4, 8)) + "-" +
                HexUtils.hexToUnsignedShort(hex.substring(8, 12)) + " " +
                HexUtils.hexToUnsignedShort(hex.substring(12, 16)) + ":" +
                HexUtils.hexToUnsignedShort(hex.substring(16, 20)) + ":" +
                HexUtils.hexToUnsignedShort(hex.substring(20, 24));
        // Year 2000 is added numerically before any text is joined, because the first + has two
        // int operands. Fields are not zero-padded, so a raw minute of 5 appears as "5". The
        // string is appended rather than replacing the list, because parsing has already cleared
        // it.
        values.add(value);
    }

    public void setFunctionCodeRead(String functionCodeRead) {
        this.functionCodeRead = functionCodeRead;
    }

    public void setFunctionCodeWrite(String functionCodeWrite) {
        this.functionCodeWrite = functionCodeWrite;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 设置个人选择的选项位置，并生产对应的Hex值
     */
    public void setIndividualChoiceHexValue(Context context, int position) {

        // Only the read-write and write-only single-choice kinds may write.
        if (!(interactionType == InteractionConsts.INDIVIDUAL_CHOICE ||
                interactionType == InteractionConsts.INDIVIDUAL_CHOICE_ONLY_WRITE)) {
            return;
        }

        List<OptionRange> options = getOptionRanges();
        if (options.size() == 0) {
            return;
        }
        // position indexes optionRanges directly, so it must run from 0 to size minus 1. The
        // option's value, not its position, is encoded as 16-bit hex into register 0.
        int value = options.get(position).getValue();
        String oldValue = registers.get(0).getValue();
        String newValue = HexUtils.intToHex16(value);
        // Stops when encoding fails or the register already holds the same hex, compared
        // case-insensitively. So selecting the current option again leaves changed untouched.
        if (TextUtils.isEmpty(newValue) || (!TextUtils.isEmpty(oldValue) && oldValue.equalsIgnoreCase(newValue))) {
            return;
        }
        registers.get(0).setValue(newValue);
        // For the write-only kind this refresh does nothing, because the view method accepts only
        // the read-write and read-only kinds.
        setIndividualChoiceViewValue(context, newValue, true);
        setChanged(true);
    }

    /**
     * Reads registerValues as an unsigned 16-bit code and replaces values with the title of the
     * matching option; if several match, the last one wins. With no match it shows the decimal
     * code when returnDecIfFail is true, and an empty string otherwise. For example, with options
     * 0 Off and 1 On, "0001" shows On and "0005" shows 5.
     */
    protected void setIndividualChoiceViewValue(Context context, String registerValues, boolean returnDecIfFail) {

        if (TextUtils.isEmpty(registerValues)) {
            return;
        }

        if (!(interactionType == InteractionConsts.INDIVIDUAL_CHOICE ||
                interactionType == -InteractionConsts.INDIVIDUAL_CHOICE)) {
            return;
        }

        if (getOptionRanges().size() == 0 || getOptionRanges().size() == 0) {
            return;
        }

        int value = HexUtils.hexToUnsignedShort(registerValues);
        String title = "";

        for (OptionRange optionRange : optionRanges) {

            if (value == optionRange.getValue()) {
                title = optionRange.getTitle(context);
            }
        }

        if (TextUtils.isEmpty(title) && returnDecIfFail) {
            title = String.valueOf(value);
        }

        values.clear();
        values.add(title);
    }

    /**
     * 设置Hex值，并把对应的数值显示在View上
     */
    public void setInputHexValue(String newValue) {

        if (TextUtils.isEmpty(newValue)) {
            return;
        }

        if (!(interactionType == InteractionConsts.INPUT ||
                interactionType == InteractionConsts.INPUT_ONLY_WRITE)) {
            return;
        }

        // Divides the entered number by ratio, to 10 decimal places rounded half up, to get the
        // raw value. Going through Double.toString keeps an input like 0.1 exact inside
        // BigDecimal. For example, "12.5" with ratio 0.1 gives 125. A ratio of 0 makes divide
        // throw ArithmeticException, and non-numeric text makes parseDouble throw
        // NumberFormatException. For ASCII, dec stays 0 but decToHex returns null, so nothing is
        // written.
        double dec = 0;

        if (parserRule != ParserConsts.ASCII) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(Double.parseDouble(newValue)));
            dec = bigDecimal.divide(new BigDecimal(Double.toString(ratio)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        String oldValue = registers.get(0).getValue();
        String newHex = decToHex(dec);
        // Hex equal to the current value skips the write and leaves changed as it was.
        if (TextUtils.isEmpty(newHex) || (!TextUtils.isEmpty(oldValue) && oldValue.equalsIgnoreCase(newHex))) {
            return;
        }
        registers.get(0).setValue(newHex);
        // Rebuilds the display from all registers. It has no effect for INPUT_ONLY_WRITE, because
        // setInputViewValue accepts only INPUT and its read-only form.
        setInputViewValue();
        setChanged(true);
    }

    public void setInputRanges(@NonNull List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    protected void setInputViewValue() {

        String registerValues = getRegisterValues();

        if (TextUtils.isEmpty(registerValues)) {
            return;
        }

        if (!(interactionType == InteractionConsts.INPUT ||
                interactionType == -InteractionConsts.INPUT)) {
            return;
        }

        // Runs before the ASCII and BINARY exit because, for ASCII, this call is what appends the
        // decoded text to values.
        double decValue = hexToDec(registerValues);

        if (parserRule == ParserConsts.ASCII || parserRule == ParserConsts.BINARY) {
            return;
        }

        // Raw value times ratio gives the display number; raw 125 with ratio 0.1 gives 12.5, which
        // is then formatted with getPattern(ratio).
        String value = ConvertUtils.percentFormat(getPattern(ratio)).format(decValue * ratio);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Replaces rather than appends, so the list holds exactly this one value.
        values.clear();
        values.add(value);
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 设置复数选项的选择，并生产对应的Hex值
     */
    public void setMultipleChoiceHexValues(int... options) {

        if (!(interactionType == InteractionConsts.MULTIPLE_CHOICE ||
                interactionType == InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE)) {
            return;
        }

        // Starts from zero in the parserRule width, so each call rebuilds the whole selection: the
        // given indexes are set and every other bit ends up clear. Index i matches option i in
        // setMultipleChoiceViewValues. For ASCII or BINARY the conversion gives null and nothing
        // is written.
        String binary = hexToBinary("0000");

        if (TextUtils.isEmpty(binary)) {
            return;
        }

        for (int index : options) {
            binary = HexUtils.setBit(binary, index, true);
        }

        String hex = binaryToHex(binary);

        if (TextUtils.isEmpty(hex)) {
            return;
        }

        // Only register 0 is written. Unlike the input and single-choice setters, values is not
        // refreshed and changed is not set.
        registers.get(0).setValue(hex);
    }

    /**
     * Appends the title of each option whose bit is set, in index order, without clearing values
     * first; it relies on parsing having cleared the list. Only the read-write and read-only
     * multiple-choice kinds pass.
     */
    protected void setMultipleChoiceViewValues(Context context, String registerValues) {

        if (TextUtils.isEmpty(registerValues)) {
            return;
        }

        if (!(interactionType == InteractionConsts.MULTIPLE_CHOICE ||
                interactionType == -InteractionConsts.MULTIPLE_CHOICE)) {
            return;
        }

        if (getOptionRanges().size() == 0) {
            return;
        }

        List<OptionRange> options = getOptionRanges();
        if (options.size() == 0) {
            return;
        }

        String binary = hexToBinary(registerValues);
        if (TextUtils.isEmpty(binary)) {
            return;
        }

        int size = binary.length();
        for (int i = 0; i < size; i++) {
            // Bit i maps to options.get(i), which is read only for set bits; a set bit with no
            // option at that index is skipped.
            if (i < options.size() && HexUtils.testBit(binary, i) &&
                    !TextUtils.isEmpty(options.get(i).getTitle(context))) {
                values.add(options.get(i).getTitle(context));
            }
        }
    }

    public void setOptionRanges(List<OptionRange> optionRanges) {
        // A null list is replaced with an empty one, so getOptionRanges still returns a non-null
        // list.
        this.optionRanges = optionRanges == null ? new ArrayList<OptionRange>() : optionRanges;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setRegisters(@NonNull List<Register> registers) {
        this.registers = registers;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public void setTitleZH(String titleZH) {
        this.titleZH = titleZH;
    }

    public void setUnit(@NonNull String unit) {
        this.unit = unit;
    }

    /**
     * Positive kinds are read-write, their negatives are read-only, and multiples of -10 are
     * write-only, so no two forms share a value. The view methods accept a kind and its negative;
     * the hex setters accept the kind and its write-only form.
     */
    public static final class InteractionConsts {

        /**
         * 数据类型
         */

        /**
         * 输入
         */
        public static final int INPUT = 1;
        /**
         * 个人选择
         */
        public static final int INDIVIDUAL_CHOICE = 2;
        /**
         * 复数选择
         */
        public static final int MULTIPLE_CHOICE = 3;
        /**
         * 时间
         */
        public static final int TIME = 4;

        /**
         * 只能改,不能读
         */
        public static final int INPUT_ONLY_WRITE = -10;
        public static final int INDIVIDUAL_CHOICE_ONLY_WRITE = -20;
        public static final int MULTIPLE_CHOICE_ONLY_WRITE = -30;
        public static final int TIME_ONLY_WRITE = -40;

        /**
         * 只能读,不能改
         */
        public static final int INPUT_ONLY_READ = -INPUT;
        public static final int INDIVIDUAL_CHOICE_ONLY_READ = -INDIVIDUAL_CHOICE;
        public static final int MULTIPLE_CHOICE_ONLY_READ = -MULTIPLE_CHOICE;
        public static final int TIME_ONLY_READ = -TIME;

        @IntDef({
                INPUT,
                INDIVIDUAL_CHOICE,
                MULTIPLE_CHOICE,
                TIME,

                INPUT_ONLY_WRITE,
                INDIVIDUAL_CHOICE_ONLY_WRITE,
                MULTIPLE_CHOICE_ONLY_WRITE,
                TIME_ONLY_WRITE,

                INPUT_ONLY_READ,
                INDIVIDUAL_CHOICE_ONLY_READ,
                MULTIPLE_CHOICE_ONLY_READ,
                TIME_ONLY_READ,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface InteractionTypes {
        }
    }

    /**
     * For a numeric rule, the magnitude is the bit width and a negative sign marks it signed, so
     * S16 is -16. ASCII and BINARY are 1 and 2, which no width uses.
     */
    public static final class ParserConsts {

        public static final int ASCII = 1;
        public static final int BINARY = 2;

        public static final int U8 = 8;
        public static final int U16 = 16;
        public static final int U32 = 32;
        public static final int U64 = 64;
        public static final int S8 = -U8;
        public static final int S16 = -U16;
        public static final int S32 = -U32;
        public static final int S64 = -U64;

        @IntDef({
                ASCII,
                BINARY,
                U8,
                U16,
                U32,
                U64,
                S8,
                S16,
                S32,
                S64,
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface ParserRules {
        }
    }
}
