/*
 * Converts device register data to and from display text for configuration items, and relays
 * results to a view. Each item's ValueInfo interaction type picks the conversion: numeric input
 * scaled by a ratio, single options keyed in a SparseArray, bit selections, or six-field date-time
 * values. Register hex is stored by fillRegisterValues, joined by joinRegisterValues and turned
 * into view values by updateViewValues. User input goes back out through formatValue,
 * getOptionKey, encodeBitSelection or formatTimestamp. Subclasses supply the InstructionModel
 * through setModel, and detach clears both the model and the view callback.
 */
package com.draradex.localmodelibrary2.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.model.InstructionModel;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.localmodelibrary2.util.ValueUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Generic over the instruction types its model sends and receives, so subclasses pick the concrete
 * protocol objects.
 */
public abstract class BasePresenter<SendInstruction, ReplyInstruction> {
    /**
     * May be null before setCallback or after detach; every notify method checks it, so late
     * replies after detach are dropped quietly.
     */
    private PresenterCallbacks.ViewCallback callback;

    private InstructionModel<SendInstruction, ReplyInstruction> model;

    /**
     * Last instruction passed to send, kept even when no model is set, so subclasses can match
     * replies to the request through getSendInstruction.
     */
    private SendInstruction sendInstruction;

    private Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public final void setCallback(PresenterCallbacks.ViewCallback callback) {
        this.callback = callback;
    }

    public final void detach() {
        // Dropping the model as well as the callback makes later send calls only record the
        // instruction instead of reaching the model.
        this.callback = null;
        this.model = null;
    }

    public final void send(SendInstruction instruction) {
        // Stored before the null check, so the instruction is remembered even when nothing is
        // sent.
        this.sendInstruction = instruction;
        if (this.model != null) {
            this.model.send(instruction);
        }
    }

    protected final void setModel(InstructionModel<SendInstruction, ReplyInstruction> model) {
        this.model = model;
    }

    protected final PresenterCallbacks.ViewCallback getCallback() {
        return callback;
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * 是否超出范围
     */
    public boolean isOutOfRange2(Item item, String value) {
        // Only input-type items with ranges are checked; everything else counts as in range. A
        // non-numeric value makes Double.parseDouble throw NumberFormatException.
        if (item == null || CollectionUtils.isEmpty(value)) {
            return false;
        }

        ValueInfo valueInfo = item.getValueInfo();
        // 1 / -1：输入类型
        if (valueInfo.getInteractionType() != 1
                && valueInfo.getInteractionType() != -1) {
            return false;
        }

        List<Range> ranges = valueInfo.getRanges();
        if (CollectionUtils.isEmpty(ranges)) {
            return false;
        }

        // Each range must be an InputRange for this cast. The typed value is compared as entered,
        // without applying the ratio, and one failing range is enough to return true.
        for (Range range : ranges) {
            InputRange inputRange = (InputRange) range;
            double valueDouble = Double.parseDouble(value);
            if (inputRange.isOutOfRange(valueDouble)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取输入值对应的范围提示
     */
    public String getRangeText(Item item) {
        if (item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1
                && valueInfo.getInteractionType() != -1) {
            return "";
        }

        List<Range> ranges = valueInfo.getRanges();
        if (CollectionUtils.isEmpty(ranges)) {
            return "";
        }

        // The ratio only picks the decimal pattern; min and max are printed as stored, without
        // scaling.
        double ratio = valueInfo.getRatio();
        String ratioStr = formatRatio(ratio);
        NumberFormat df = ValueUtils.getPercentFormat(ratioStr);
        //只取第一个值域
        InputRange range = (InputRange) ranges.get(0);
        // Produces "min~max", with the unit appended directly after max when present.
        String result = df.format(range.getMin()) + "~" + df.format(range.getMax());

        String unit = valueInfo.getUnit();
        if (!CollectionUtils.isEmpty(unit)) {
            result += unit;
        }

        return result;
    }

    /**
     * 根据勾选的位获取对应的Hex字符串
     *
     * @param selectList 多项被选择
     */
    public String encodeBitSelection(Item item, List<Integer> selectList) {
        if (item == null || CollectionUtils.isEmpty(selectList)) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        // 3：位选择类型
        if (valueInfo.getInteractionType() != 3) {
            return "";
        }

        // One four-character zero group per register gives the all-zero starting value whose bits
        // are then switched on.
        int registerSize = item.getRegisters().size();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < registerSize; i++) {
            //TODO 每个寄存器值会不会连着写了
            sb.append("0000");
        }

        String defaultBinValue = HexUtils.hexToBinary(sb.toString());
        List<Boolean> valueList = new ArrayList<>();
        // One true flag per selected index, so setBits sets every selected bit to 1 and leaves the
        // others at 0.
        for (int i = 0; i < selectList.size(); i++) {
            valueList.add(true);//选中设置为1
        }

        defaultBinValue = HexUtils.setBits(defaultBinValue, selectList, valueList);
        String binHex = HexUtils.normalizeHex(defaultBinValue);

        return binHex;
    }

    /**
     * 根据返回的hex值和选项文字，获取勾选的选项
     *
     * @param value 没添加下划线的hex字符串
     */
    public List<String> decodeBitOptions(String value, Item item) {
        List<String> optionList = new ArrayList<>();
        if (CollectionUtils.isEmpty(value) || item == null) {
            return optionList;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 3) {
            return optionList;
        }

        //每个字节是8个二进制位
        int size = (value.length() / 2) * 8;
        String binValue = HexUtils.hexToBinary(value);
        if (CollectionUtils.isEmpty(binValue)) {
            return optionList;
        }

        //只取第一个值域
        OptionRange range = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = range.getOptions();
        // Bit index i is used as the option key, so only set bits that have a non-empty label are
        // reported, in bit order.
        for (int i = 0; i < size; i++) {
            if (HexUtils.getBit(binValue, i) != 1) {
                continue;
            }

            //根据当前bit位判断哪一个选项被选中
            if (!CollectionUtils.isEmpty(options.get(i))) {
                optionList.add(options.get(i));
            }
        }

        return optionList;
    }

    /**
     * 获取文本框的值对应字节值
     *
     * @return 该长度所对应的值
     */
    public String formatValue(Item item, String value) {
        if (item == null || CollectionUtils.isEmpty(value)) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1
                && valueInfo.getInteractionType() != -1) {
            return "";
        }

        double ratio = valueInfo.getRatio();
        // Maps display units back to the raw value: "12.5" with ratio 0.1 gives 125. The casts
        // below truncate toward zero, and an unmatched parser rule yields an empty string.
        double valueNumber = ValueUtils.safeDivide(ValueUtils.toDoubleOrZero(value), ratio);
        switch (valueInfo.getParserRule()) {
            //正数
            case 1:
                return HexUtils.intToHex16((int) valueNumber);
            //补码
            case 2:
                return HexUtils.shortToHex16((int) valueNumber);
            //正数
            case 3:
                return HexUtils.longToHex32((long) valueNumber);
            //补码
            case 4:
                return HexUtils.intToHex32((int) valueNumber);
        }

        return "";
    }

    /**
     * 获取输入值
     *
     * @param value hex字符串
     */
    public String formatInputValue(String value, Item item) {
        if (CollectionUtils.isEmpty(value) || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1
                && valueInfo.getInteractionType() != -1) {
            return "";
        }

        double number = 0;
        // Rules 1 to 4 pick how the hex is read as a number. Rule 5 returns text directly without
        // scaling, and any other rule leaves number at 0.
        switch (valueInfo.getParserRule()) {
            //正数
            case 1:
                number = HexUtils.hexToInt16(value);
                break;
            //补码
            case 2:
                number = HexUtils.hexToShort(value);
                break;
            //正数
            case 3:
                number = HexUtils.hexToLong32(value);
                break;
            //补码
            case 4:
                number = HexUtils.hexToInt32(value);
                break;
            //字符串
            case 5:
                return HexUtils.hexToUtf8(value);
        }

        double ratio = valueInfo.getRatio();
        // Scales the raw number into display units, e.g. 125 with ratio 0.1 becomes 12.5, printed
        // with a pattern built from the ratio's decimals.
        double valueNumber = ValueUtils.multiplyPrecise(number, ratio);
        String ratioStr = formatRatio(ratio);
        //根据小数位长度生成模板
        NumberFormat df = ValueUtils.getPercentFormat(ratioStr);
        return df.format(valueNumber);
    }

    /**
     * 根据小数获取精度长度模板
     *
     * @return 整数比例返回"0"，否则返回对应小数位的模板
     */
    protected String formatRatio(double ratio) {
        String ratioStr = "0";
        // Math.rint leaves whole ratios unchanged, so 1.0 or 10.0 keep the "0" pattern, while 0.1
        // differs from its rint of 0.0 and gets a decimal pattern.
        if (ratio != Math.rint(ratio)) {
            ratioStr = ValueUtils.buildZeroPattern(ratio);
        }

        return ratioStr;
    }

    /**
     * 获取选项对应的文本，没有文本时返回选项值
     */
    public String getOptionText(String value, Item item) {
        if (CollectionUtils.isEmpty(value) || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        // 2 / -2：选项类型
        if (valueInfo.getInteractionType() != 2
                && valueInfo.getInteractionType() != -2) {
            return "";
        }

        //2字节-10进制
        int key = HexUtils.hexToInt16(value);
        //只取第一个值域
        OptionRange range = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = range.getOptions();

        String text = options.get(key);
        // Falls back to the decimal key, so an unlabelled key 3 shows as "3".
        return CollectionUtils.isEmpty(text) ? String.valueOf(key) : text;
    }

    /**
     * 获取选择输入的值，2字节hex字符串
     *
     * @param index 当前选中的索引
     */
    public String getOptionKey(Item item, int index) {
        if (item == null || index < 0) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 2
                && valueInfo.getInteractionType() != -2) {
            return "";
        }

        //只取第一个值域
        OptionRange range = (OptionRange) valueInfo.getRanges().get(0);
        SparseArray<String> options = range.getOptions();
        if (CollectionUtils.isEmpty(options)) {
            return "";
        }

        // index is a position, not a key; SparseArray keeps keys in ascending order, so index 0
        // maps to the smallest key. index must be below options.size().
        int key = options.keyAt(index);

        return HexUtils.intToHex16(key);
    }

    /**
     * 获取文本可输入的字符
     */
    public String getAllowedChars(Item item) {
        if (item == null) {
            return null;
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 1
                && valueInfo.getInteractionType() != -1) {
            return null;
        }

        StringBuilder buffer = new StringBuilder();

        // Returns null rather than an empty string for non-input items and unmatched rules, which
        // a caller can treat as no restriction. A decimal point is allowed only when the ratio has
        // a fraction.
        switch (valueInfo.getParserRule()) {
            //正数
            case 1:
            case 3:
                buffer.append("0123456789");
                if (ValueUtils.hasFraction(valueInfo.getRatio())) {
                    buffer.append(".");
                }

                return buffer.toString();
            //负数
            case 2:
            case 4:
                buffer.append("0123456789");

                //TODO 判断插值范围
                buffer.append("-");

                if (ValueUtils.hasFraction(valueInfo.getRatio())) {
                    buffer.append(".");
                }

                return buffer.toString();
        }

        return null;
    }

    /**
     * 转换日期时间格式为四位hex
     *
     * @return 返回24位hex字符：固定24位
     */
    public String formatTimestamp(Item item, Date date) {
        if (item == null || date == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        // 4：日期时间类型
        if (valueInfo.getInteractionType() != 4) {
            return "";
        }

        // Uses the default time zone, so the same Date can encode differently on devices set to
        // other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        String dateHex = "";
        // The year is stored as an offset from 2000, so a year of 2000+N is written as N;
        // formatDateString adds the 2000 back.
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.YEAR) - 2000);
        // Calendar.MONTH counts from 0, so one is added to send months 1 to 12.
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.MONTH) + 1);
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.DAY_OF_MONTH));
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.HOUR_OF_DAY));
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.MINUTE));
        dateHex += HexUtils.intToHex16(calendar.get(Calendar.SECOND));

        return dateHex;
    }

    /**
     * 格式化日期字符串
     *
     * @param value 24位hex字符串
     */
    public String formatDateString(String value, Item item) {
        // Only the exact 24-character form is accepted, which splits into the six four-character
        // fields read below.
        if (CollectionUtils.isEmpty(value) || value.length() != 24 || item == null) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        if (valueInfo.getInteractionType() != 4) {
            return "";
        }

        //每4个字符为一个日期时间值
        String[] items = CollectionUtils.splitByWidth(value, 4);
        if (CollectionUtils.isEmpty(items)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        //时间格式： 2000-01-01 00:00:00
        for (int i = 0; i < 6; i++) {
            int hexValue = HexUtils.hexToInt16(items[i]);
            if (i == 0) {
                hexValue += 2000;
            }

            // Fields are zero-padded to two digits; a separator follows each field except the
            // last, seconds.
            builder.append(padTwoDigits(hexValue));

            if (i == 0 || i == 1) {
                builder.append("-");
            } else if (i == 2) {
                builder.append(" ");
            } else if (i == 3 || i == 4) {
                builder.append(":");
            }
        }

        return builder.toString();
    }

    protected String padTwoDigits(int value) {
        // Values below 10 get a leading "0", so 7 becomes "07" while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 计算并更新ui表示的值
     */
    protected void updateViewValues(Item item) {
        // The list is always rebuilt and set, so a missing register value or an unmatched
        // interaction type clears any earlier view values. item must not be null.
        List<String> viewValues = new ArrayList<>();
        ValueInfo valueInfo = item.getValueInfo();
        // An empty string here makes every formatter below return empty, leaving viewValues empty.
        String value = joinRegisterValues(item);
        switch (valueInfo.getInteractionType()) {
            case 1:
            case -1:
                if (!CollectionUtils.isEmpty(formatInputValue(value, item))) {
                    viewValues.add(formatInputValue(value, item));
                }
                break;
            case 2:
            case -2:
                if (!CollectionUtils.isEmpty(getOptionText(value, item))) {
                    viewValues.add(getOptionText(value, item));
                }
                break;
            case 3:
                if (!CollectionUtils.isEmpty(decodeBitOptions(value, item))) {
                    viewValues.addAll(decodeBitOptions(value, item));
                }
                break;
            case 4:
                if (!CollectionUtils.isEmpty(formatDateString(value, item))) {
                    viewValues.add(formatDateString(value, item));
                }
                break;
        }

        valueInfo.setViewValues(viewValues);
    }

    /**
     * 拼接寄存器的值，2字节长度
     *
     * @return 空串表示某个寄存器没有值
     */
    protected String joinRegisterValues(Item item) {
        if (item == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        List<Register> registers = item.getRegisters();
        // Register values are joined in list order; one empty value aborts with "" so a partly
        // filled item is never decoded.
        for (Register register : registers) {
            if (CollectionUtils.isEmpty(register.getValue())) {
                return "";
            }

            builder.append(register.getValue());
        }

        return builder.toString();
    }

    /**
     * 填充寄存器的值
     *
     * @return 填充后的数据， must not be null，the same ref of param items.
     */
    protected List<Item> fillRegisterValues(List<Item> items, int startAdress, int endAddress, String[] values) {
        if (CollectionUtils.isEmpty(items) || startAdress < 0 || endAddress < 0 || CollectionUtils.isEmpty(values)) {
            return items;
        }

        for (Item item : items) {
            List<Register> registers = item.getRegisters();
            for (Register register : registers) {
                int address = register.getAddress();
                // values[i] belongs to address startAdress + i, e.g. with start 100 the register
                // at address 102 takes values[2]; the length check skips addresses beyond the
                // array even when they are within endAddress.
                if (address >= startAdress && address <= endAddress && (values.length > address - startAdress)) {
                    // Registers are updated in place, so the returned list is the same one passed
                    // in, now filled.
                    register.setValue(values[address - startAdress]);
                }
            }
        }

        return items;
    }

    protected SendInstruction getSendInstruction() {
        return sendInstruction;
    }

    protected void notifyPrepare() {
        if (callback != null) {
            callback.prepare();
        }
    }

    protected void notifyComplete() {
        if (callback != null) {
            callback.complete();
        }
    }

    protected void notifyItem(Item item) {
        if (callback != null) {
            callback.onItemUpdated(item);
        }
    }

    protected void notifyError(String message) {
        if (callback != null) {
            callback.showError(message);
        }
    }
}
