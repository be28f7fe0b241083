/*
 * Reads register values for a list of items through a series of orders and turns them into display
 * text. startRead stores the items, clears progress, tells the view to prepare, blanks every value
 * through reset and sends the first order from buildOrders. The protected helpers hold the rest:
 * fillItems copies reply values into matching registers, collect counts finished items and moves
 * index on, and updateViewValues decodes an item by its interaction type.
 */
package com.draradex.localmodelibrary.presenter.read;

import range.OptionRange;

import util.ConvertUtils;
import util.HexUtils;
import util.ValidationUtils;

import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ReadPresenter<SendOrder, ReplyOrder>
        extends BasePresenter<SendOrder, ReplyOrder, ReadListener> {
    protected static final String EMPTY = "";
    protected static final String DASH = "-";
    protected static final String SPACE = " ";
    protected static final String COLON = ":";

    private List<Item> items;
    /**
     * Items completed so far in the current read; cleared by startRead and compared with
     * items.size() in collect.
     */
    private List<Item> received = new ArrayList<>();
    /**
     * Position of the order being sent within the list from buildOrders.
     */
    private int index;
    private boolean repeat; // 重复读指令

    protected final void notifyItems(List<Item> items) {
        if (getView() != null) {
            getView().onItemsLoaded(items);
        }
    }

    protected abstract List<SendOrder> buildOrders(); // 构建读取指令

    /**
     * Requires items to be set; every item is marked loading and unchanged, then the blanked list
     * goes to the view.
     */
    public void reset() { // 重置，清空寄存器值及展示值
        for (Item item : items) {
            for (Register reg : item.getRegisters()) {
                reg.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
            item.setChanged(false);
        }

        notifyItems(items);
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public final void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /**
     * With 10 items, a call that brings received to 4 moves index to the next order and returns
     * false; a call that brings it to 10 returns true without moving index. A duplicate item
     * counts twice.
     */
    protected final boolean collect(List<Item> items) {
        received.addAll(items);
        if(this.items.size() > received.size()){
            index++;
            return false;
        }

        return true;
    }

    protected final void notifyComplete() {
        if (getView() != null) {
            getView().complete();
        }
    }

    protected final String twoDigits(int number) {
        if (number < 10) {
            // Pads single digits only: 7 gives "07", 12 gives "12".
            return "0" + number;
        }

        return String.valueOf(number);
    } // 不足两位补零

    protected final int getIndex() {
        return index;
    }

    /**
     * Example: an item with registers 100 and 101, start 100, length 2, values {"A","B"}: 100
     * takes "A" and count falls to 1, 101 takes "B" and count falls to 0, so the item is returned.
     * An item with a register outside the window is not returned by that call.
     */
    protected List<Item> fillItems(int start, int length, String[] values) {
        List<Item> updated = new ArrayList<>();
        if (start == 0 || length == 0) { // 如果起始地址或长度为零，则直接返回空更新集合
            return updated;
        }
        if (!ValidationUtils.isEmptyArray(values) && length != values.length) { // 如果返回数组非空，并且长度不等于传入长度，则直接返回空更新集合
            return updated;
        }

        for (Item item : items) { // 外层循环从items里不断拿出每个实体对象
            int count = item.getRegisters().size(); // 获取该实体对象的寄存器数
            for (Register register : item.getRegisters()) { // 遍历寄存器
                if (!ValidationUtils.isEmptyString(register.getValue())) { // 如果当前地址有数据，跳出当此逻辑
                    break;
                }
                for (int i = 0; i < length; i++) { // 通过起始地址和返回长度循环加入寄存器值
                    if (register.getAddress() == start + i) {
                        // When values is empty by isEmptyArray, matching registers keep their
                        // value but still count toward completion.
                        if (!ValidationUtils.isEmptyArray(values)) {
                            register.setValue(values[i]);
                        }

                        if (--count == 0) { // 寄存器加入完成，将该实体对象加入更新集合
                            updated.add(item);
                        }

                        break;
                    }
                }
            }
        }

        return updated;
    }

    protected final List<Item> getItems() {
        return items;
    }

    /**
     * Input rejected by isEmptyList is ignored. buildOrders must return at least one order, since
     * the one at index 0 is sent right away.
     */
    public final void startRead(List<Item> items) {
        if (ValidationUtils.isEmptyList(items)) {
            return;
        }
        this.items = items;
        index = 0;
        received.clear();
        // prepare reaches the view before reset pushes the blanked list.
        notifyPrepare();
        reset();
        sendOrder(buildOrders().get(index));
    }

    /**
     * Joins register values in order, e.g. "0001" and "00FF" give "000100FF"; any missing value
     * yields empty text, which the decoders treat as not yet read.
     */
    protected final String getRegisterValues(Item item) {
        StringBuilder sb = new StringBuilder();
        for (Register register : item.getRegisters()) {
            if (ValidationUtils.isEmptyString(register.getValue())) { // 当前寄存器为空，跳出返回空串
                return EMPTY;
            }
            sb.append(register.getValue());
        }

        return sb.toString();
    }

    public String getTextValue(Item item) {
        return EMPTY;
    }  // 文本值解析，由子类实现

    public List<String> getCheckedValues(Item item) {
        List<String> checked = new ArrayList<>();
        if (item == null || ValidationUtils.isEmptyString(getRegisterValues(item))) {
            return checked;
        }

        // The first range must be an OptionRange; its keys index the string from
        // HexUtils.reverseBinary, which is given 16 positions per four hex characters. Options
        // whose position holds "1" and whose text is non-empty are returned; keys past the end are
        // skipped.
        SparseArray<String> optionValues = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
        String reversedReg = HexUtils.reverseBinary(getRegisterValues(item), getRegisterValues(item).length() / 4 * 16);
        if (!ValidationUtils.isEmptyString(reversedReg)) { // 有效的颠倒寄存器
            int length = optionValues.size();
            for (int i = 0; i < length; i++) {
                int key = optionValues.keyAt(i);
                if (key < reversedReg.length() && "1".equals(reversedReg.substring(key, key + 1))) { // 有置位并且选项值非空
                    if (!ValidationUtils.isEmptyString(optionValues.valueAt(i))) {
                        checked.add(optionValues.valueAt(i));
                    }
                }
            }
        }

        return checked;
    } // 选择项解析

    public String getFormattedValue(Item item) {
        if (item == null || ValidationUtils.isEmptyString(getRegisterValues(item))) {
            return EMPTY;
        }

        double value = 0;
        String reg = getRegisterValues(item);
        ValueInfo valueInfo = item.getValueInfo();
        // An unknown parser rule leaves value at 0.
        switch (item.getValueInfo().getParserRule()) {
            case 1:
                value = HexUtils.parseHex(reg);
                break;
            case 2:
                value = HexUtils.hexToShort(reg);
                break;
            case 3:
                value = HexUtils.hexToLong(reg);
                break;
            case 4:
                value = HexUtils.hexToInt(reg);
                break;
            default:
                break;
        }

        double scaledValue = ConvertUtils.multiplyExact(value, valueInfo.getRatio()); // 乘比例结果
        // A whole ratio such as 1 passes pattern "0" to percentFormat; a fractional one such as
        // 0.1 goes through zeroPattern.
        NumberFormat scaleFormat = ConvertUtils.percentFormat(formatNumber(valueInfo.getRatio())); // 小数位控制格式化

        return scaleFormat.format(scaledValue); // 取得最后的结果
    } // 数字值格式化解析，并返回最终的字符串值

    protected final String formatNumber(double number) {
        return number == Math.rint(number) ? "0" : ConvertUtils.zeroPattern(number);
    }  // 格式化数字

    public String getMappedValue(Item item) {
        if (item == null || ValidationUtils.isEmptyString(getRegisterValues(item))) {
            return EMPTY;
        }
        ValueInfo valueInfo = item.getValueInfo();
        // parseHex is used whatever the parser rule, and the scaled value is truncated to an int
        // key, so raw 3 with ratio 1 maps to option 3, or to "3" if that option text is empty. The
        // first range must be an OptionRange.
        SparseArray<String> optionValues = ((OptionRange) valueInfo.getRanges().get(0)).getOptions();
        double calcValue = ConvertUtils.multiplyExact(HexUtils.parseHex(getRegisterValues(item)),
                valueInfo.getRatio());
        int index = (int) calcValue;
        String mappedValue = optionValues.get(index);
        if (ValidationUtils.isEmptyString(mappedValue)) {
            return String.valueOf(index);
        }

        return mappedValue;
    } // 映射值返回

    public final boolean isRepeat() {
        return repeat;
    }

    protected final void updateViewValues(Item item) { // 更新展示值
        List<String> viewValues = new ArrayList<>();
        // Positive and negative interaction types decode alike; an unknown type stores an empty
        // list, not the null that reset leaves.
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
            case -1:
                viewValues.add(getFormattedValue(item));
                break;
            case 2:
            case -2:
                viewValues.add(getMappedValue(item));
                break;
            case 3:
            case -3:
                viewValues.addAll(getCheckedValues(item));
                break;
            case 4:
            case -4:
                viewValues.add(getTextValue(item));
                break;
            default:
                break;
        }

        item.getValueInfo().setViewValues(viewValues);
    }

    protected final void notifyPrepare() {
        if (getView() != null) {
            getView().prepare();
        }
    }

    protected final void notifyItem(Item item) {
        if (getView() != null) {
            getView().onItemUpdated(item);
        }
    }
}
