package app.unit;

import java.math.BigDecimal;

/**
 * Mutable result of a format call: the scaled number, its unit text, the divisor that was applied,
 * and a label that callers place between the number and the unit.
 */
public class FormattedValue {

    /**
     * Already divided by scale; this is not the raw input.
     */
    private BigDecimal value;
    private String unit;
    private double scale;
    private String unitLabel;

    /**
     * Leaves scale at 0.0 and unitLabel null; TenThousandFormatter results are built this way.
     */
    public FormattedValue(BigDecimal value, String unit) {
        this.value = value;
        this.unit = unit;
    }


    public FormattedValue(BigDecimal value, String unit, double scale, String unitLabel) {
        this.value = value;
        this.unit = unit;
        this.scale = scale;
        this.unitLabel = unitLabel;
    }

    public double getScale() {
        return scale;
    }

    public String getUnitLabel() {
        return unitLabel;
    }

    public String getUnit() {
        return unit;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setUnitLabel(String unitLabel) {
        this.unitLabel = unitLabel;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
