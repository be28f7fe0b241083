/*
 * Groups a list of ChartPoint values under a series name and a unit string. setPoints replaces the
 * list outright rather than copying entries into it.
 */
package com.rentarex.smartfuture.module.rnCharts.bean;

import java.util.ArrayList;
import java.util.List;

public class DataSeries {
    String name;
    String unit;
    List<ChartPoint> points;

    /**
     * Starts with an empty list, so getPoints returns null only after setPoints has been given
     * null.
     */
    public DataSeries() {
        this.points = new ArrayList<>();
    }

    public String getName() {
        return this.name;
    }

    public List<ChartPoint> getPoints() {
        return this.points;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(List<ChartPoint> list) {
        this.points = list;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
