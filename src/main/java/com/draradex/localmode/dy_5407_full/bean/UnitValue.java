package com.draradex.localmode.dy_5407_full.bean;

/**
 * A number and the unit it is shown in, as UnitFormatter scales them (2500 W gives 2.5 kW).
 */
public class UnitValue {
    private final Double value;
    private final String unit;

    public UnitValue(Double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    public Double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
