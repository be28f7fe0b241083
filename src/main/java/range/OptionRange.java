package range;

import android.util.SparseArray;

/** The options of a choice item: register value → shown text. */
public class OptionRange extends Range {

    private final SparseArray<String> options;

    public OptionRange(SparseArray<String> options) {
        this.options = options;
    }

    public SparseArray<String> getOptions() {
        return options;
    }
}
