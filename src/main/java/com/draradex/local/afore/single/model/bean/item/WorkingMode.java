/*
 * Working-mode item that overrides the date-time setters with empty bodies, so those values are
 * dropped. Input view updates pass through an isSpecial check before the base class handles them.
 * The remaining overrides only delegate to BaseItem.
 */
package com.draradex.local.afore.single.model.bean.item;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.Date;

/**
 * 工作模式.
 *
 */

public class WorkingMode extends BaseItem {

    // 屏蔽写入指令。点击时避免弹出编辑框
    private static final String[] SPECIAL_ADDRESSES = new String[]{
            "3608", "360B", "360E", "3611", "3614", "3617", "361A", "361D", "3620", "3623",
            "3626", "3629", "362C", "362F",
    };

    /**
     * The date passed in is discarded, so no date-time hex value is stored for this item.
     */
    @Override
    public void setDateTimeHexValue(Date value) {
    }

    /**
     * With this empty body, no date-time view value is ever built here.
     */
    @Override
    public void setDateTimeViewValue() {
    }

    @Override
    protected void setIndividualChoiceViewValue(String groupName) {
        super.setIndividualChoiceViewValue(groupName);
    }

    @Override
    public void setInputHexValue(String value) {
        super.setInputHexValue(value);
    }

    /**
     * 屏蔽写入逻辑.
     */
    @Override
    protected void setInputViewValue() {
        // While isSpecial returns false, every call reaches the base setter, and the
        // SPECIAL_ADDRESSES list plays no part.
        if (!isSpecial()) {
            super.setInputViewValue();
        }
    }

    @Override
    public void setMultipleChoiceHexValues(int... value) {
        super.setMultipleChoiceHexValues(value);
    }

    @Override
    protected void setMultipleChoiceViewValues(String groupNames) {
        super.setMultipleChoiceViewValues(groupNames);
    }

    /**
     * 当前是否为屏蔽项, 目前始终为否
     */
    private boolean isSpecial() {
        return false;
    }
}
