/*
 * Value formatter whose subclasses supply the unit text for a given scale divisor.
 */
package app.unit;

public abstract class BaseValueFormatter implements ValueFormatter {

    public abstract String getSuffix(double scale);
}
