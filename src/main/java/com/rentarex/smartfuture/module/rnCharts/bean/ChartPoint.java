package com.rentarex.smartfuture.module.rnCharts.bean;

public class ChartPoint {
    String description;
    String label;
    /**
     * Weight stays null until it is set. Null means "no weight", which is different from a weight
     * of zero, so check for null before unboxing.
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

    public void setLabel(String str) {
        this.label = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setWeight(Double d) {
        this.weight = d;
    }

    public void setX(float f) {
        this.x = f;
    }

    public void setY(float f) {
        this.y = f;
    }
}
