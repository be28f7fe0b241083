package range;

/** The closed range min..max that a written value must lie in. */
public class RangeRule extends Range {

    private final double min;
    private final double max;

    public RangeRule(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
