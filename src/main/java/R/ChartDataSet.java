/*
 * Root contract of every data set interface here, generic over the chart library's Entry type. It
 * combines entry storage (add, ordered add, remove by entry, by x value, first or last, clear),
 * lookup by index or x value, x and y extent, and styling for values, icons, colors, visibility
 * and the legend form. Subinterfaces narrow T to a concrete entry type and add settings specific
 * to one chart kind.
 */
package R;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ChartDataSet<T extends Entry> {

    void setHighlightEnabled(boolean enabled);

    void setAxisDependency(YAxis.AxisDependency dependency);

    float getXMax();

    float getFormSize();

    int getEntryIndex(T e);

    float getYMin();

    Legend.LegendForm getForm();

    String getLabel();

    float getFormLineWidth();

    /**
     * Colors are exposed three ways: the full list, one color per index, and a single getColor()
     * without an index.
     */
    int getColor(int index);

    com.github.mikephil.charting.formatter.IValueFormatter getValueFormatter();

    int getValueTextColor(int index);

    T getEntryForIndex(int index);

    float getValueTextSize();

    void setDrawValues(boolean enabled);

    Typeface getValueTypeface();

    boolean addEntry(T e);

    boolean isHighlightEnabled();

    int getIndexInEntries(int xIndex);

    boolean removeEntry(T e);

    boolean contains(T e);

    /**
     * Lookup by x value takes a closestToY hint and a DataSet.Rounding mode; the getEntryForXValue
     * overload with two floats leaves out the rounding argument.
     */
    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);

    void setValueTextSize(float size);

    List<Integer> getColors();

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);

    void setYRange(float min, float max);

    List<T> getEntriesForXValue(float xValue);

    void calcMinMax();

    void setValueFormatter(com.github.mikephil.charting.formatter.IValueFormatter formatter);

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();

    boolean isIndexInRange(int index);

    /**
     * Value text color is set either as a list or as one color, and read either per index or as a
     * single value.
     */
    void setValueTextColors(List<Integer> colors);

    void setDrawIcons(boolean enabled);

    void setIconsOffset(com.github.mikephil.charting.utils.MPPointF offset);

    int getColor();

    void clear();

    float getYMax();

    boolean isVisible();

    com.github.mikephil.charting.utils.MPPointF getIconsOffset();

    boolean isDrawIcons();

    float getXMin();

    void addEntryOrdered(T e);

    boolean removeEntryByXValue(float xValue);

    void setLabel(String label);

    DashPathEffect getFormLineDashEffect();

    T getEntryForXValue(float xValue, float closestToY);

    boolean removeFirst();

    boolean removeLast();

    void setVisible(boolean visible);

    boolean needsFormatter();

    void setValueTypeface(Typeface tf);

    int getEntryCount();

    int getValueTextColor();

    void setValueTextColor(int color);
}
