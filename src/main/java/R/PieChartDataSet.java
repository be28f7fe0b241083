/*
 * Pie data set contract over PieEntry: slice spacing, selection shift, x and y label positions,
 * and the value line from slice to label.
 */
package R;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public interface PieChartDataSet extends ChartDataSet<PieEntry> {

    int getValueLineColor();

    PieDataSet.ValuePosition getXValuePosition();

    PieDataSet.ValuePosition getYValuePosition();

    boolean isAutomaticallyDisableSliceSpacingEnabled();

    boolean isUsingSliceColor();

    float getValueLinePart1OffsetPercentage();

    float getValueLineWidth();

    boolean isValueLineEnabled();

    float getSliceSpace();

    float getSelectionShift();

    @Nullable
    Integer getHighlightColor();

    float getValueLinePart1Length();

    float getValueLinePart2Length();
}
