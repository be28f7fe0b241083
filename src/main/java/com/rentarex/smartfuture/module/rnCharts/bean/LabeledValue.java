/*
 * Pairs a name and a tag with a boxed numeric value. All three are set by the constructor and can
 * be changed later through setters.
 */
package com.rentarex.smartfuture.module.rnCharts.bean;

public class LabeledValue {
    String name;
    /**
     * The value is boxed, so null can be stored, and callers that unbox it must check first.
     */
    Double value;
    String tag;

    public LabeledValue(String name, Double value, String tag) {
        this.name = name;
        this.value = value;
        this.tag = tag;
    }

    public String getName() {
        return this.name;
    }

    public String getTag() {
        return this.tag;
    }

    public Double getValue() {
        return this.value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
