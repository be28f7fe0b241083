/*
 * Scatter data set contract over plain Entry values: the shape renderer of type e_2, the shape
 * size, and the radius and color of the hole inside each shape.
 */
package R;

import com.github.mikephil.charting.data.Entry;

public interface ScatterChartDataSet extends LineScatterCandleRadarChartDataSet<Entry> {

    com.github.mikephil.charting.renderer.scatter.e_2 getScatterShapeRenderer();

    float getScatterShapeSize();

    float getScatterShapeHoleRadius();

    int getScatterShapeHoleColor();
}
