package range;

/** A value range of a local-mode item: a {@link RangeRule} (min..max) or an {@link OptionRange}. */
public abstract class Range {
}
