/*
 * Turns user input into write orders and picks the input surface for each item. dispatchInput
 * opens an editor by interaction type; the format helpers convert entered text, an option or a
 * bitmask into register hex, while isOutOfRange and getRangeText check and describe limits.
 * writeItem or writeItems then record the target items and build and send one order through
 * buildOrder. Subclasses override the hooks that return fixed defaults here.
 */
package com.draradex.localmodelibrary.presenter.write;

import range.Range;
import range.RangeRule;

import util.ConvertUtils;
import util.HexUtils;
import util.ValidationUtils;

import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WritePresenter<SendOrder, ReplyOrder>
        extends BasePresenter<SendOrder, ReplyOrder, WriteView> {
    protected static final String EMPTY = "";

    /**
     * Replaced on every write so reply handling can read, through getItems, which items the sent
     * order covered.
     */
    private List<Item> items = new ArrayList<>(); // 当前写值涉及的列表项

    protected abstract SendOrder buildOrder(String raw); // 构建写值指令

    private String formatRatio(double scale) { // 小数位展示控制
        // Whole-number ratios get pattern "0"; fractional ones go through zeroPattern.
        if (scale == Math.rint(scale)) {
            return "0";
        }

        return ConvertUtils.zeroPattern(scale);
    }

    /**
     * Returns null with no item or no ranges. Every range must be a RangeRule; bounds are
     * formatted with the ratio's pattern and joined by commas, and the unit is added once at the
     * end, giving text shaped like min~max,min~max followed by the unit.
     */
    public String getRangeText(Item item) { // item中数值类写值的范围描述
        if (item == null) {
            return null;
        }

        ValueInfo valueInfo = item.getValueInfo();
        List<Range> ranges = valueInfo.getRanges();
        if (ValidationUtils.isEmptyList(ranges)) {
            return null;
        }

        NumberFormat scaleFormat = ConvertUtils.percentFormat(formatRatio(valueInfo.getRatio()));
        StringBuilder rangeBuilder = new StringBuilder();
        for (int i = 0; i < ranges.size(); i++) {
            RangeRule rangeRule = (RangeRule) ranges.get(i);
            rangeBuilder.append(scaleFormat.format(rangeRule.getMin()) + "~" + scaleFormat.format(rangeRule.getMax()));
            if (i < ranges.size() - 1) {
                rangeBuilder.append(",");
            }
        }

        String unit = valueInfo.getUnit();
        if (!ValidationUtils.isEmptyString(unit)) {
            rangeBuilder.append(unit);
        }

        return rangeBuilder.toString();
    }

    public int getInputType(Item item) { // item中数值类写值的类型
        if (item == null) {
            return InputType.TYPE_CLASS_NUMBER;
        }

        // Example: parser rule 2 with a ratio that hasFraction reports as fractional gives
        // CLASS_NUMBER with SIGNED and DECIMAL flags; rule 1 with ratio 1 gives plain
        // CLASS_NUMBER.
        ValueInfo valueInfo = item.getValueInfo();

        // 输入类型，根据是否允许负数以及预设比例因子查看是否允许小数输入
        return valueInfo.isAllowMinus() ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | (ConvertUtils.hasFraction(valueInfo.getRatio()) ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0)
                : ConvertUtils.hasFraction(valueInfo.getRatio()) ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER;
    }


    /**
     * Selected values are position indices; indices of 16 or more are never matched, and a
     * duplicate index sets the same position again.
     */
    public String buildBitmask(Item item, SparseArray<String> values, List<Integer> selected) { // 构建多选指令
        if (ValidationUtils.isSparseArrayEmpty(values) || ValidationUtils.isEmptyList(selected)) {
            return "";
        }

        String reversed = HexUtils.reverseBinary("0000", 16);
        if (ValidationUtils.isEmptyString(reversed)) {
            return "";
        }

        int length = reversed.length();
        StringBuilder sb = new StringBuilder(reversed);
        for (int i = 0; i < length; i++) {
            for (int j = 0; j < selected.size(); j++) {
                if (Integer.valueOf(i).equals(selected.get(j))) {
                    sb.replace(i, i + 1, "1");
                }
            }
        }

        // Reversing back puts index 0 at the least significant bit. For example, selecting {0,2}
        // yields the register value "0005".
        return HexUtils.padLeft(HexUtils.binaryToHex(TextUtils.getReverse(sb.toString(), 0, length).toString()), 2);
    }

    public String formatValue(Item item, String value) { // 根据数值类型的选项规则构建写值指令
        if (item == null || ValidationUtils.isEmptyString(value)) {
            return "";
        }

        ValueInfo valueInfo = item.getValueInfo();
        // Dividing by the ratio undoes the read-side scaling: input "50" with ratio 0.5 gives 100,
        // which the parser rule then encodes, e.g. intToHex(100) for rule 4. Casts truncate toward
        // zero, and text that is not a number makes parseDouble throw NumberFormatException.
        double tmpValue = ConvertUtils.safeDivide(Double.parseDouble(value), valueInfo.getRatio());

        String res = "";
        switch (valueInfo.getParserRule()) {
            case 1:
                res = HexUtils.byteToHex((int)tmpValue);
                break;
            case 2:
                res = HexUtils.shortToHex((int)tmpValue);
                break;
            case 3:
                res = HexUtils.longToHex((long)tmpValue);
                break;
            case 4:
                res = HexUtils.intToHex((int)tmpValue);
                break;
            // An unknown parser rule returns empty text.
            default:
                break;
        }

        return res;
    }

    /**
     * The default hooks here return 0, null, empty text or false; subclasses override them for
     * text length, dependent items, dates and confirmation.
     */
    public int getMaxLength(Item item) { // 文本类型最大输入长度，由子类实现
        return 0;
    }

    public List<Item> getDependentItems(List<Item> items, Item item) {
        return null;
    }

    public String formatDate(Item item, Date date, boolean format) { // 日期类型写值则需自定义实现此方法
        return "";
    }

    /**
     * selected is an index into the sparse array, not a key; the key at that index is what gets
     * encoded, so keys {0, 5} with selected 1 encode key 5 through byteToHex.
     */
    public String getOptionText(Item item, SparseArray<String> values, int selected) { // 选择式写值指令构建，根据所选集合和其index得到指令本身
        if (ValidationUtils.isSparseArrayEmpty(values)) {
            return "";
        }

        return HexUtils.byteToHex(values.keyAt(selected));
    }

    public List<Item> getItems() {
        return items;
    }

    public boolean isOutOfRange(Item item, String content) { // 根据上下限判断当前写值是否越界
        List<Range> ranges = item.getValueInfo().getRanges();
        if (ValidationUtils.isEmptyList(ranges)) { // 无范围限制时视为不越界
            return false;
        }

        // A value inside any one range, bounds included, passes: with ranges 0~10 and 20~30, 15 is
        // out of range and 20 is not. content must parse as a double.
        for (Range range : ranges) {
            RangeRule rangeRule = (RangeRule) range;
            double value = Double.parseDouble(content);
            if (value >= rangeRule.getMin() && value <= rangeRule.getMax()) {
                return false;
            }
        }

        return true;
    }

    public boolean needsConfirm(Item item) {
        return false;
    }

    public void dispatchInput(Item item) {
        // Chooses the editor for the item; an unknown interaction type opens nothing.
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
                getView().showTextInput(item);
                break;
            case 2:
                getView().showOptionPicker(item);
                break;
            case 3:
                getView().showDialog(item);
                break;
            case 4:
                getView().showRawInput(item);
                break;
            default:
                break;
        }
    }

    public void showBatch(List<Item> items) {
        getView().showBatchItems(items);
    }

    public final void writeItem(String input, Item item) { // 单项进行写值指令构建并下发
        if (getView() == null) {
            return;
        }
        switch (item.getValueInfo().getInteractionType()) { // 根据交互类型通知视图
            case 1:
                getView().showNumberInput();
                break;
            case 2:
                getView().showSwitchPicker();
                break;
            case 3:
                getView().showCheckList();
                break;
            case 4:
                getView().showDatePicker();
                break;
            default:
                break;
        }

        // The target list is set before sending, so it already holds this item once the order is
        // out.
        items.clear();
        items.add(item);
        sendOrder(buildOrder(input)); // 下发指令
    }

    public final void writeItems(String input, List<Item> items) { // 批量写值，下发指令
        if (getView() == null) {
            return;
        }

        getView().showPreparing();
        // The contents are copied into the presenter's own list.
        this.items.clear();
        this.items.addAll(items);
        sendOrder(buildOrder(input));
    }
}
