/*
 * Shows the first value scaled by one thousandth, so 1234 becomes 1.234 before formatting.
 */
package com.draradex.local.syw.c802.model.bean.item;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.NumberUtil2;

public class VersionItem extends BaseItem {

    @Override
    protected void setInputViewValue() {
        super.setInputViewValue();

        // Replaces the base result; a non-numeric value throws NumberFormatException.
        double value = Double.parseDouble(getValues().get(0)) * 0.001;
        String valueFormat = NumberUtil2.getPercentFormat(getPattern(0.001)).format(value);
        getValues().clear();
        getValues().add(valueFormat);
    }
}
