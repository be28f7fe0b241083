/*
 * Turns a register reading into a clear-status text. The raw register value is parsed as an
 * unsigned 16-bit hex number, and three known codes map to a success, in-progress or failure
 * message in Chinese or English. The chosen text is appended to the item's view values.
 */
package com.draradex.localmode.daqin_b50d.entity.special;

import android.text.TextUtils;

import com.draradex.localmode.daqin_b50d.entity.Item;

import app.util6.HexUtils;

import java.io.Serializable;

import kotlin.text.StringsKt;

/**
 * 清除结果（成功、过程中、失败）
 *
 *
 */
public final class Restart extends Item implements Serializable {
    @Override
    protected void parsingSingleChoiceValues() {
        // The comparison ignores case, so "ZH" also selects Chinese; any other language gives
        // English.
        boolean isChinese = StringsKt.equals("zh", Item.Companion.getLanguage(), true);
        int value = HexUtils.hexToUnsignedShort(getRealRegisterValues());

        String text = null;
        switch (value) {
            case 0x5555: // 成功
                if (isChinese) {
                    text = "清除成功";
                } else {
                    text = "Clear successfully";
                }
                break;
            case 0x65A5: // 过程中
                if (isChinese) {
                    text = "清除过程中";
                } else {
                    text = "In the process of clearing";
                }
                break;
            case 0x7777: // 失败
                if (isChinese) {
                    text = "清除失败";
                } else {
                    text = "Clear failed";
                }
                break;
        }

        // Any other code leaves text null, so a single space is added instead and each call still
        // adds exactly one entry; for example, a value of 0x1234 shows " ".
        if (text == null || TextUtils.isEmpty(text)) {
            getViewValues().add(" ");
        } else {
            getViewValues().add(text);
        }
    }
}
