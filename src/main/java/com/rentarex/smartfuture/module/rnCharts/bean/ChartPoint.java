/*
 * Holds one plotted point: float x and y coordinates plus an optional label, description and
 * weight. It is read and written only through plain getters and setters, with no validation.
 */
package com.rentarex.smartfuture.module.rnCharts.bean;

public class ChartPoint {
    String description;
    String label;
    /**
     * The weight is boxed so a point can carry no weight at all. It starts as null rather than
     * zero, so readers must check for null before unboxing.
     */
    Double weight = null;
    float x;
    float y;

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public Double getWeight() {
        return this.weight;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
