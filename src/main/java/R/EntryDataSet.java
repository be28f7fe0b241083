package R;

import com.github.mikephil.charting.data.Entry;

/**
 * Base interface for all Entry based DataSets.
 */
public interface EntryDataSet<T extends Entry> extends ChartDataSet<T> {

    /**
     * Color used to draw highlighted entries of this set.
     */
    int getHighlightColor();
}
