package com.draradex.local.afore.single.base.model.bean;

/**
 * One row of the input-list dialog: the item's title, the value typed (prefilled with the current
 * one), the range hint and the unit.
 */
public final class InputItemBean {
    private final String title;
    private String value;
    private final String hint;
    private final String unit;

    public InputItemBean(String title, String value, String hint, String unit) {
        this.title = title;
        this.value = value;
        this.hint = hint;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public String getUnit() {
        return unit;
    }
}
