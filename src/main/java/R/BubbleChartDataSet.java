/*
 * Bubble data set contract over BubbleEntry: bubble size limits with a normalize flag, and a
 * highlight circle width that can be read and set.
 */
package R;

import com.github.mikephil.charting.data.BubbleEntry;

public interface BubbleChartDataSet extends EntryDataSet<BubbleEntry> {

    void setHighlightCircleWidth(float width);

    float getMaxSize();

    boolean isNormalizeSize();

    float getHighlightCircleWidth();
}
