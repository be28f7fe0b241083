/*
 * Models one device setting backed by a list of registers whose hex values form the setting's raw
 * data. On read, parsing() joins the register hex, clears values and, based on interactionType,
 * decodes it into display strings in values. The decoding uses parserRule for bit width and sign,
 * and ratio for scaling. On write, the set*HexValue methods turn user input (a number, an option
 * index, bit positions or a date) into hex under the same rules and store it in the registers. The
 * input and single-choice setters also refresh values and set changed.
 */
package com.draradex.local.east_8306.base.model.bean.item;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.local.east830c.base.model.bean.item.InputRange;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east830c.base.model.bean.item.Register;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.format.HexUtils;
import app.numeric3.NumericUtils;

@SuppressWarnings("unused")
public class BaseItem implements Serializable {

    /**
     * Set to true by setInputHexValue and setIndividualChoiceHexValue only when the register
     * content actually differs; nothing here resets it except setChanged.
     */
    private boolean changed;
    private int id;
    /**
     * One of InteractionConsts; the sign and magnitude decide which read and write methods accept
     * this item, since each one checks this field and returns early on a mismatch.
     */
    private int interactionType;
    private boolean loading;
    /**
     * One of ParserConsts: the magnitude is the bit width and a negative value means signed, while
     * ASCII and BINARY have no width.
     */
    private int parserRule;
    /**
     * Scale between raw register numbers and shown numbers: the shown value is raw * ratio, and
     * typed input is divided by ratio before encoding.
     */
    private double ratio;
    private String titleZH = "";
    private String titleEN = "";
    /**
     * Order matters: getRegisterValues concatenates values in list order, and the date and
     * single-choice writers fill registers by index.
     */
    private List<Register> registers = new ArrayList<>();
    private String functionCodeRead = "";
    private String functionCodeWrite = "";
    private String unit = "";
    private List<InputRange> inputRanges = new ArrayList<>();
    /**
     * Single choice matches an option by its value; multiple choice maps option i to bit i.
     */
    private List<OptionRange> optionRanges = new ArrayList<>();

    /**
     * Display strings produced by decoding; parsing clears it first, and hexToDec appends to it
     * for ASCII items.
     */
    private List<String> values = new ArrayList<>();

    /**
     * Returns null for empty input and for rules without a width (ASCII, BINARY or unknown); S*
     * rules pass true to mark the bits as signed.
     */
    protected String binaryToHex(String binary) {
        String hex = null;

        if (!TextUtils.isEmpty(binary)) {
            switch (parserRule) {
                case ParserConsts.S64:
                    hex = HexUtils.binaryToHex64(binary, true);
                    break;
                case ParserConsts.S32:
                    hex = HexUtils.binaryToHex32(binary, true);
                    break;
                case ParserConsts.S16:
                    hex = HexUtils.binaryToHex16(binary, true);
                    break;
                case ParserConsts.S8:
                    hex = HexUtils.binaryToHex8(binary, true);
                    break;
                case ParserConsts.U64:
                    hex = HexUtils.binaryToHex64(binary, false);
                    break;
                case ParserConsts.U32:
                    hex = HexUtils.binaryToHex32(binary, false);
                    break;
                case ParserConsts.U16:
                    hex = HexUtils.binaryToHex16(binary, false);
                    break;
                case ParserConsts.U8:
                    hex = HexUtils.binaryToHex8(binary, false);
                    break;
                default:
                    break;
            }
        }

        return hex;
    }

    /**
     * The double is cast to long or int, which drops any fraction, so 12.7 encodes as 12; ASCII,
     * BINARY and unknown rules return null.
     */
    protected String decToHex(double dec) {
        String hex = null;

        switch (parserRule) {
            case ParserConsts.S64:
                hex = HexUtils.longToHex((long) dec);
                break;
            case ParserConsts.S32:
                hex = HexUtils.intToHex((int) dec);
                break;
            case ParserConsts.S16:
                hex = HexUtils.shortToHex((int) dec);
                break;
            case ParserConsts.S8:
                hex = HexUtils.byteToHex((int) dec);
                break;
            case ParserConsts.U64:
                hex = HexUtils.longToHex64((long) dec);
                break;
            case ParserConsts.U32:
                hex = HexUtils.longToHex32((long) dec);
                break;
            case ParserConsts.U16:
                hex = HexUtils.intToHex16((int) dec);
                break;
            case ParserConsts.U8:
                hex = HexUtils.intToHex8((int) dec);
                break;
            default:
                break;
        }

        return hex;
    }

    protected final String fillZero(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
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

    @NonNull
    public String getInputRangeHint() {
        // An item with no ranges yields an empty hint rather than a separator-only string.
        if (inputRanges.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int size = inputRanges.size();
        for (int i = 0; i < size; i++) {
            InputRange range = inputRanges.get(i);
            // Each range becomes min~max using the pattern from ratio, joined by commas, so ranges
            // 0..100 and 200..300 with ratio 1 read as 0~100,200~300.
            builder.append(NumericUtils.percentFormat(getPattern(ratio)).format(range.getMin())).append("~")
                    .append(NumericUtils.percentFormat(getPattern(ratio)).format(range.getMax()));

            if (i < size - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    @NonNull
    public List<InputRange> getInputRanges() {
        return inputRanges;
    }

    public int getInteractionType() {
        return interactionType;
    }

    @NonNull
    public List<OptionRange> getOptionRanges() {
        return optionRanges;
    }

    public int getParserRule() {
        return parserRule;
    }

    /**
     * A whole number such as 1.0 gives pattern "0" with no decimals; otherwise
     * NumericUtils.zeroPattern picks a pattern for the value.
     */
    protected String getPattern(double value) {
        return value == Math.rint(value) ? "0" : NumericUtils.zeroPattern(value);
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Returns null with no registers and an empty string when every value is empty; otherwise
     * joins nonempty values, so "0018" and "0001" give "00180001".
     */
    public String getRegisterValues() {
        if (registers == null || registers.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (Register register : registers) {
            String value = register.getValue();
            if (!TextUtils.isEmpty(value))
                builder.append(value);
        }

        return builder.toString();
    }

    public List<Register> getRegisters() {
        return registers;
    }

    /**
     * Only a language equal to "zh" gets titleZH; every other language falls back to titleEN.
     */
    public String getTitle(Context context) {
        return "zh".equals(AppUtil.getLanguage(context)) ? titleZH : titleEN;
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
     * Mirrors binaryToHex: empty input and rules without a width leave the result null.
     */
    protected String hexToBinary(String hex) {
        String binary = null;
        if (!TextUtils.isEmpty(hex)) {
            switch (parserRule) {
                case ParserConsts.S64:
                    binary = HexUtils.hexToBinary64(hex, true);
                    break;
                case ParserConsts.S32:
                    binary = HexUtils.hexToBinary32(hex, true);
                    break;
                case ParserConsts.S16:
                    binary = HexUtils.hexToBinary16(hex, true);
                    break;
                case ParserConsts.S8:
                    binary = HexUtils.hexToBinary8(hex, true);
                    break;
                case ParserConsts.U64:
                    binary = HexUtils.hexToBinary64(hex, false);
                    break;
                case ParserConsts.U32:
                    binary = HexUtils.hexToBinary32(hex, false);
                    break;
                case ParserConsts.U16:
                    binary = HexUtils.hexToBinary16(hex, false);
                    break;
                case ParserConsts.U8:
                    binary = HexUtils.hexToBinary8(hex, false);
                    break;
            }
        }

        return binary;
    }

    /**
     * Returns 0 for ASCII and unknown rules. For ASCII the decoded text is appended to values
     * instead, and setInputViewValue returns right after this call, so that text becomes the shown
     * value.
     */
    protected double hexToDec(String hex) {
        double dec = 0;

        switch (parserRule) {
            case ParserConsts.S64:
                dec = HexUtils.hexToSignedLong(hex);
                break;
            case ParserConsts.S32:
                dec = HexUtils.hexToInt(hex);
                break;
            case ParserConsts.S16:
                dec = HexUtils.hexToShort(hex);
                break;
            case ParserConsts.S8:
                dec = HexUtils.hexToByte(hex);
                break;
            case ParserConsts.U64:
                dec = HexUtils.hexToLong(hex);
                break;
            case ParserConsts.U32:
                dec = HexUtils.hexToUnsignedInt(hex);
                break;
            case ParserConsts.U16:
                dec = HexUtils.hexToUnsignedShort(hex);
                break;
            case ParserConsts.U8:
                dec = HexUtils.hexToUnsignedByte(hex);
                break;
            case ParserConsts.ASCII:
                String ascii = HexUtils.hexToString(hex);
                if (!TextUtils.isEmpty(ascii)) {
                    values.add(ascii);
                }
                break;
            default:
                break;
        }

        return dec;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A number must lie inside at least one range. With no ranges, any number passes.
     * Unparseable text counts as out of range.
     */
    public boolean isOutOfRange(String value) {
        try {
            double decValue = Double.parseDouble(value);
            for (InputRange range : inputRanges) {
                // Both bounds are inclusive, so 100 passes a 0~100 range.
                if (decValue >= range.getMin() && decValue <= range.getMax()) {
                    return false;
                }
            }
            return !inputRanges.isEmpty();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Does nothing when the registers hold no data; write-only types match no case, so for them
     * values is left cleared.
     */
    public final void parsing(Context context) {
        if (TextUtils.isEmpty(getRegisterValues())) {
            return;
        }

        values.clear();
        switch (interactionType) {
            case InteractionConsts.TIME_ONLY_READ:
            case InteractionConsts.TIME:
                setDateTimeViewValue();
                break;
            case InteractionConsts.INPUT_ONLY_READ:
            case InteractionConsts.INPUT:
                setInputViewValue();
                break;
            case InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ:
            case InteractionConsts.INDIVIDUAL_CHOICE:
                setIndividualChoiceViewValue(context, getRegisterValues(), true);
                break;
            case InteractionConsts.MULTIPLE_CHOICE_ONLY_READ:
            case InteractionConsts.MULTIPLE_CHOICE:
                setMultipleChoiceViewValues(context, getRegisterValues());
                break;
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setDateTimeHexValue(Date date) {
        // Needs a TIME or TIME_ONLY_WRITE item, a non-null date and at least six registers,
        // because registers 0 through 5 receive year, month, day, hour, minute and second in that
        // order.
        if ((interactionType != InteractionConsts.TIME && interactionType != InteractionConsts.TIME_ONLY_WRITE) || date == null || registers.size() < 6) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Year
        String yearHex = HexUtils.intToHex16(calendar.get(Calendar.YEAR) - 2000);
        registers.get(0).setValue(yearHex);

        // Month
        String monthHex = HexUtils.intToHex16(calendar.get(Calendar.MONTH) + 1);
        registers.get(1).setValue(monthHex);


        String dayOfMonthHex = HexUtils.intToHex16(calendar.get(Calendar.DAY_OF_MONTH));
        registers.get(2).setValue(dayOfMonthHex);

        // HOUR
        String hourHex = HexUtils.intToHex16(calendar.get(Calendar.HOUR_OF_DAY));
        registers.get(3).setValue(hourHex);

        // Minute
        String minuteHex = HexUtils.intToHex16(calendar.get(Calendar.MINUTE));
        registers.get(4).setValue(minuteHex);


        String secondHex = HexUtils.intToHex16(calendar.get(Calendar.SECOND));
        registers.get(5).setValue(secondHex);
    }

    public void setDateTimeViewValue() {
        if (interactionType == InteractionConsts.TIME || interactionType == InteractionConsts.TIME_ONLY_READ) {
            String data = getRegisterValues();
            // Exactly 24 hex digits are needed, six 4-digit fields; fields are not zero-padded, so
            // "0018" "0001" "0005" "0009" "0003" "0007" shows as 2024-1-5 9:3:7.
            if (!TextUtils.isEmpty(data) && data.length() == 24) {
                String year = HexUtils.hexToUnsignedShort(data.substring(0, 4)) + 2000 + "";
                String month = HexUtils.hexToUnsignedShort(data.substring(4, 8)) + "";
                String day = HexUtils.hexToUnsignedShort(data.substring(8, 12)) + "";
                String hour = HexUtils.hexToUnsignedShort(data.substring(12, 16)) + "";
                String minute = HexUtils.hexToUnsignedShort(data.substring(16, 20)) + "";
                String second = HexUtils.hexToUnsignedShort(data.substring(20, 24)) + "";

                String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                values.add(dateTime);
            }
        }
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
     * itemId is an index into optionRanges, not an option value, so it must be below the option
     * count or List.get throws.
     */
    public void setIndividualChoiceHexValue(Context context, int itemId) {
        if (interactionType != InteractionConsts.INDIVIDUAL_CHOICE && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_ONLY_WRITE)
            return;

        List<OptionRange> ranges = getOptionRanges();
        if (ranges.size() == 0)
            return;

        int itemValue = ranges.get(itemId).getValue(); // Dec
        String position = getRegisterValues();

        String positionHex;
        // U16 items encode the option value in 16 bits; every other rule uses 32 bits.
        if (parserRule == ParserConsts.U16) {
            positionHex = HexUtils.intToHex16(itemValue);
        } else {
            positionHex = HexUtils.longToHex32(itemValue);
        }

        // The hex string is sized to the register count, then cut into 4-digit words, one per
        // register, in register order.
        int width = registers.size() * 4;
        // With two registers and an encoded "0005", the string is padded to "00000005" and split
        // into "0000" for register 0 and "0005" for register 1; longer hex keeps only its
        // rightmost digits.
        while (positionHex.length() < width) {
            positionHex = "0" + positionHex;
        }
        positionHex = positionHex.substring(positionHex.length() - width);
        String[] positions = new String[positionHex.length() / 4];
        for (int i = 0; i < positionHex.length() / 4; i++) {
            positions[i] = positionHex.substring(i * 4, i * 4 + 4);
        }

        // Writes only when the new hex is nonempty and differs, ignoring case, from the current
        // register hex, so picking the option already set leaves changed untouched; zero registers
        // give an empty string and skip the write.
        if (!TextUtils.isEmpty(positionHex) && !(!TextUtils.isEmpty(position) && position.equalsIgnoreCase(positionHex))) {
            for (int i = 0; i < registers.size(); i++) {
                registers.get(i).setValue(positions[i]);
            }
            // The display refresh checks for INDIVIDUAL_CHOICE or its read-only form, so for a
            // write-only item values is not updated here.
            setIndividualChoiceViewValue(context, positionHex, true);
            setChanged(true);
        }
    }

    /**
     * Decodes the hex as unsigned 16-bit and shows the title of the option with that value; if
     * several match, the last one wins. With no match and filterEmpty set, the number itself is
     * shown, so "0002" with no option 2 shows "2".
     */
    protected void setIndividualChoiceViewValue(Context context, String hex, boolean filterEmpty) {
        if (TextUtils.isEmpty(hex))
            return;

        if ((interactionType != InteractionConsts.INDIVIDUAL_CHOICE && interactionType != InteractionConsts.INDIVIDUAL_CHOICE_ONLY_READ) || getOptionRanges().size() == 0 || getOptionRanges().size() == 0)
            return;

        // 当前进制为HEX，解析时需先转换为DEC
        int dec = HexUtils.hexToUnsignedShort(hex);

        String value = "";
        for (OptionRange itemOptionRange : optionRanges) {
            if (dec == itemOptionRange.getValue()) {
                value = itemOptionRange.getTitle(context);
            }
        }

        if (TextUtils.isEmpty(value) && filterEmpty) {
            value = String.valueOf(dec);
        }

        // Replaces whatever was shown with the single chosen entry.
        values.clear();
        values.add(value);
    }

    /**
     * Input is the shown number, so it is divided by ratio. BigDecimal built from decimal strings
     * keeps 0.3 / 0.1 at exactly 3. A value of 25.5 with ratio 0.1 becomes raw 255. Input must
     * parse as a double and ratio must be nonzero, or parsing or division throws.
     */
    public void setInputHexValue(String input) {
        if (TextUtils.isEmpty(input))
            return;

        if (interactionType != InteractionConsts.INPUT && interactionType != InteractionConsts.INPUT_ONLY_WRITE)
            return;

        double itemDecValue = 0;
        if (parserRule != ParserConsts.ASCII) {
            BigDecimal inputValue = new BigDecimal(Double.toString(Double.parseDouble(input)));
            BigDecimal itemRatio = new BigDecimal(Double.toString(ratio));
            itemDecValue = inputValue.divide(itemRatio, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        // Only register 0 is compared and written, so the encoded value is expected to fit in the
        // first register.
        String oldHex = registers.get(0).getValue();

        // For ASCII items itemDecValue stays 0 and decToHex returns null, so nothing is written.
        String newHex = decToHex(itemDecValue);

        if (!TextUtils.isEmpty(newHex)) {
            if (TextUtils.isEmpty(oldHex) || !oldHex.equalsIgnoreCase(newHex)) {
                registers.get(0).setValue(newHex);
                // Display and changed flag are updated only when the hex actually changes.
                setInputViewValue();
                setChanged(true);
            }
        }
    }

    public void setInputRanges(@NonNull List<InputRange> inputRanges) {
        this.inputRanges = inputRanges;
    }

    protected void setInputViewValue() {
        String hex = getRegisterValues();
        if (TextUtils.isEmpty(hex))
            return;

        if (interactionType != InteractionConsts.INPUT && interactionType != InteractionConsts.INPUT_ONLY_READ)
            return;

        // A raw value of 255 with ratio 0.1 is shown as 25.5.
        double dec = hexToDec(hex);
        // BINARY falls to the default branch of hexToDec, so there is no number to show and the
        // method returns.
        if (parserRule == ParserConsts.ASCII || parserRule == ParserConsts.BINARY)
            return;

        String value = NumericUtils.percentFormat(getPattern(ratio)).format(dec * ratio);
        if (!TextUtils.isEmpty(value)) {
            values.clear();
            values.add(value);
        }
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Starts from an all-zero word expanded to the rule's width, so earlier selections are
     * discarded and only the given bit positions end up set. The result goes to register 0; unlike
     * the input and single-choice setters, changed and values are left as they are.
     */
    public void setMultipleChoiceHexValues(int... positions) {
        if (interactionType != InteractionConsts.MULTIPLE_CHOICE && interactionType != InteractionConsts.MULTIPLE_CHOICE_ONLY_WRITE)
            return;

        String binary;
        binary = hexToBinary("0000");
        if (TextUtils.isEmpty(binary))
            return;

        for (int position : positions) {
            binary = HexUtils.setBit(binary, position, true);
        }

        String newHex = binaryToHex(binary);
        if (!TextUtils.isEmpty(newHex)) {
            registers.get(0).setValue(newHex);
        }
    }

    /**
     * Bit i selects option i; bits past the option count and options with empty titles are
     * skipped. Titles are appended without clearing, relying on parsing to clear values first.
     */
    protected void setMultipleChoiceViewValues(Context context, String hex) {
        if (TextUtils.isEmpty(hex))
            return;

        if ((interactionType != InteractionConsts.MULTIPLE_CHOICE && interactionType != InteractionConsts.MULTIPLE_CHOICE_ONLY_READ) || getOptionRanges().size() == 0)
            return;

        List<OptionRange> ranges = getOptionRanges();
        if (ranges.size() == 0)
            return;

        String binary = hexToBinary(hex);
        if (TextUtils.isEmpty(binary))
            return;

        for (int i = 0, len = binary.length(); i < len; i++) {
            if (i < ranges.size() && HexUtils.testBit(binary, i) && !TextUtils.isEmpty(ranges.get(i).getTitle(context))) {
                values.add(ranges.get(i).getTitle(context));
            }
        }
    }

    public void setOptionRanges(List<OptionRange> optionRanges) {
        // A null list is replaced by an empty one so getOptionRanges keeps its non-null promise.
        this.optionRanges = optionRanges == null ? new ArrayList<>() : optionRanges;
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
     * Magnitude 1 to 4 names the kind (input, single choice, multiple choice, time). A positive
     * value allows read and write, minus the magnitude means read-only, and minus ten times it
     * means write-only.
     */
    public final static class InteractionConsts {

        public static final int INPUT_ONLY_READ = -1;
        public static final int INPUT = 1;
        public static final int INPUT_ONLY_WRITE = -10;

        public static final int INDIVIDUAL_CHOICE_ONLY_READ = -2;
        public static final int INDIVIDUAL_CHOICE = 2;
        public static final int INDIVIDUAL_CHOICE_ONLY_WRITE = -20;

        public static final int MULTIPLE_CHOICE_ONLY_READ = -3;
        public static final int MULTIPLE_CHOICE = 3;
        public static final int MULTIPLE_CHOICE_ONLY_WRITE = -30;

        public static final int TIME_ONLY_READ = -4;
        public static final int TIME = 4;
        public static final int TIME_ONLY_WRITE = -40;

        /**
         * Source retention means the annotation only lets lint check int arguments; it does not
         * exist at runtime.
         */
        @IntDef({INPUT_ONLY_READ, INPUT, INPUT_ONLY_WRITE,
                INDIVIDUAL_CHOICE_ONLY_READ, INDIVIDUAL_CHOICE, INDIVIDUAL_CHOICE_ONLY_WRITE,
                MULTIPLE_CHOICE_ONLY_READ, MULTIPLE_CHOICE, MULTIPLE_CHOICE_ONLY_WRITE,
                TIME_ONLY_READ, TIME, TIME_ONLY_WRITE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface InteractionTypes {

        }
    }

    /**
     * Magnitude is the bit width and a negative sign marks signed decoding; ASCII and BINARY carry
     * no width, so the hex and binary converters return null for them.
     */
    public final static class ParserConsts {
        public static final int S64 = -64;
        public static final int S32 = -32;
        public static final int S16 = -16;
        public static final int S8 = -8;

        public static final int U64 = 64;
        public static final int U32 = 32;
        public static final int U16 = 16;
        public static final int U8 = 8;

        public static final int ASCII = 1;
        public static final int BINARY = 2;

        @IntDef({S64, S32, S16, S8, U64, U32, U16, U8, ASCII, BINARY})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ParserRules {

        }
    }
}
