/*
 * Divides a value by the largest power of 1000, up to 1e12, that does not exceed its magnitude. It
 * pairs the quotient with the subclass's unit text and the separator for that divisor. Subclasses
 * implement only getSuffix; getSeparator adds nothing unless overridden.
 */
package app.unit;

import java.math.BigDecimal;

public abstract class ScaledFormatter extends BaseValueFormatter {

    public String getSeparator(double scale) {
        return "";
    }

    @Override
    public FormattedValue format(BigDecimal value) {
        FormattedValue result;
        BigDecimal dividedValue;
        double suffixScale;
        // compareTo returns -1 when smaller, so the band is chosen by absolute value: -2500000 has
        // a magnitude in [1e6, 1e9), giving -2.5 with scale 1e6.
        if (value.abs().compareTo(BigDecimal.valueOf(1000)) == -1) { // |value|<1000
            suffixScale = 1;
            result = new FormattedValue(value, getSuffix(suffixScale), suffixScale, getSeparator(suffixScale));
        } else if (value.abs().compareTo(BigDecimal.valueOf(1000)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1000000)) == -1) { // 1000<=|value|<1000000
            suffixScale = 1000;
            // Dividing by a power of ten always terminates, so divide without a MathContext cannot
            // throw here.
            dividedValue = value.divide(BigDecimal.valueOf(suffixScale));
            result = new FormattedValue(dividedValue, getSuffix(suffixScale), suffixScale, getSeparator(suffixScale));
        } else if (value.abs().compareTo(BigDecimal.valueOf(1000000)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1000000000)) == -1) { // 1000000<=|value|<1000000000
            suffixScale = 1000000;
            dividedValue = value.divide(BigDecimal.valueOf(suffixScale));
            result = new FormattedValue(dividedValue, getSuffix(suffixScale), suffixScale, getSeparator(suffixScale));
        } else if (value.abs().compareTo(BigDecimal.valueOf(1000000000)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1000000000000L)) == -1){ // 1000000000<=|value|<1000000000000
            suffixScale = 1000000000;
            dividedValue = value.divide(BigDecimal.valueOf(suffixScale));
            result = new FormattedValue(dividedValue, getSuffix(suffixScale), suffixScale, getSeparator(suffixScale));
        } else {
            suffixScale = 1000000000000L;
            dividedValue = value.divide(BigDecimal.valueOf(suffixScale));
            // In this band the separator is looked up with 1000, not with the 1e12 scale used for
            // the suffix.
            result = new FormattedValue(dividedValue, getSuffix(suffixScale), suffixScale, getSeparator(1000));
        }
        return result;
    }
}
