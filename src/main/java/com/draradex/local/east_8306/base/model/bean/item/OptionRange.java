package com.draradex.local.east_8306.base.model.bean.item;

import android.content.Context;

import com.draradex.commonutil.apputil.AppUtil;

import java.io.Serializable;

/**
 * One option of a choice item: the register value and its title in Chinese and English.
 */
public class OptionRange implements Serializable {

    private int value;
    private String titleZH = "";
    private String titleEN = "";

    public int getValue() {
        return value;
    }

    /** The title in the app's language, as {@link BaseItem#getTitle(Context)} picks it. */
    public String getTitle(Context context) {
        return "zh".equals(AppUtil.getLanguage(context)) ? titleZH : titleEN;
    }
}
