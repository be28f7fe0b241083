/*
 * Contract that turns a number into a scaled value with unit text.
 */
package app.unit;

import java.math.BigDecimal;

public interface ValueFormatter {

    FormattedValue format(BigDecimal value);
}
