/*
 * A specification child item that turns its id into a bit index within a 16-bit status word. It
 * reports whether that bit is set as 1 or 0. Two private methods hold the two id-to-index
 * mappings, and both convert the hex value with ValueConverter.hexToBinary16. The
 * individual-choice overrides only delegate to BaseItem.
 */
package com.draradex.local.afore.single.model.bean.item;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import d2.ValueConverter;

/**
 * 规格参数从项
 *
 */

public final class SpecificationsChildItem extends BaseItem {

    /**
     * <pre>
     *     采用 1 64 64 的形式. 例如
     *     0 0000：无故障
     *     1 0001: DC浪涌器件故障
     *     2 0002: 交流侧浪涌器件故障
     * </pre>
     *
     * @param hexValue FFFFFFFF
     */
    private int getKeyFirstGroup(String hexValue) {
        int bitIndex = getId();
        // Ids 1–8 map to indices 0–7 and ids 9–13 to 11–15, so id 9 gives 11. Any other id falls
        // back to index 0.
        if (bitIndex >= 1 && bitIndex <= 8) {
            bitIndex = bitIndex - 1;
        } else if (bitIndex >= 9 && bitIndex <= 13) {
            bitIndex = bitIndex + 2;
        } else {
            bitIndex = 0;
        }
        String bits = ValueConverter.hexToBinary16(hexValue, false);
        boolean isContain = ValueConverter.isBitSet(bits, bitIndex);
        // A set bit gives key 1 and a clear bit gives key 0.
        return isContain ? 1 : 0;
    }

    /**
     * <pre>
     *     采用 1 64 64 的形式. 例如
     *     0 0000：表示对应项无故障
     *     1 0001: Flash 程序代码校验出错
     * </pre>
     *
     * @param hexValue FFFFFFFF
     */
    private int getKeySecondGroup(String hexValue) {
        int bitIndex = getId();
        // Ids 16–22 map to indices 6–12, so id 16 gives 6. Any other id, including 15, falls back
        // to index 1.
        if (bitIndex > 15 && bitIndex <= 22) {
            bitIndex = bitIndex - 10;
        } else {
            bitIndex = 1;
        }
        String bits = ValueConverter.hexToBinary16(hexValue, false);
        boolean isContain = ValueConverter.isBitSet(bits, bitIndex);
        return isContain ? 1 : 0;
    }

    @Override
    protected int getIndividualChoiceKey(String hexValue) {
        return super.getIndividualChoiceKey(hexValue);
    }

    @Override
    public void setIndividualChoiceHexValue(int key) {
        super.setIndividualChoiceHexValue(key);
    }
}
