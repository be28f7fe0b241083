/*
 * Bar data set contract over BarEntry values, adding to EntryDataSet the stacking (size, labels,
 * maximum), shadow, border and fill accessors, where fills come both as a list and by index.
 */
package R;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

public interface BarChartDataSet extends EntryDataSet<BarEntry> {
    int getStackSize();

    int getBarShadowColor();

    List<Fill> getFills();

    boolean isStacked();

    int getBarBorderColor();

    String[] getStackLabels();

    Fill getFill(int index);

    int getMaxStackSize();

    float getBarBorderWidth();
}
