/*
 * Scales a value by 1e4, 1e6 or 1e8, chosen from its magnitude, and attaches the subclass's unit
 * text. Results carry no scale or separator.
 */
package app.unit;

import java.math.BigDecimal;

public abstract class TenThousandFormatter extends BaseValueFormatter {

    @Override
    public FormattedValue format(BigDecimal value) {
        double suffixScale = 10000;
        // The four bands below cover every value, so this null is always replaced.
        BigDecimal dividedValue = null;
        // Bands go by absolute value: 3500000 falls in [1e6, 1e8), so it becomes 3.5 with suffix
        // scale 1e6. Values under 1e4 pass through with scale 1.
        if (value.abs().compareTo(BigDecimal.valueOf(10000.0)) == -1) { // |value|<10000
            suffixScale = 1;
            dividedValue = value;
        } else if (value.abs().compareTo(BigDecimal.valueOf(10000.0)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E06)) == -1) { // 10000<=|value|<1000000
            suffixScale = 10000;
            dividedValue = value.divide(BigDecimal.valueOf(10000.0));
        } else if (value.abs().compareTo(BigDecimal.valueOf(1E06)) != -1 && value.abs().compareTo(BigDecimal.valueOf(1E08)) == -1) { // 1000000<=|value|<100000000
            suffixScale = 1000000;
            dividedValue = value.divide(BigDecimal.valueOf(1E06));
        } else if (value.abs().compareTo(BigDecimal.valueOf(1E08)) != -1){ // 100000000<=|value|
            suffixScale = 100000000;
            dividedValue = value.divide(BigDecimal.valueOf(1E08));
        }
        return new FormattedValue(dividedValue, getSuffix(suffixScale));
    }
}
