/*
 * Describes how an item's raw register text is turned into values: parserRule picks the numeric
 * decoding, ratio scales it, ranges bound written values, interactionType picks the input and
 * display style, and viewValues keeps the last display text.
 */
package com.draradex.localmodelibrary.bean.item.value;

import range.Range;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ValueInfo implements Parcelable {
    private int interactionType;
    private int parserRule;
    /**
     * Defaults to 1 so an unset ratio leaves values unscaled.
     */
    private double ratio = 1;
    private List<Range> ranges = new ArrayList<>();
    private String unit = "";
    private List<String> viewValues;

    public ValueInfo() {}

    public int getInteractionType() {
        return interactionType;
    }

    public int getParserRule() {
        return parserRule;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    public double getRatio() {
        // A stored 0 is reported as 1, so presenters that multiply or divide by it never use zero;
        // setRatio(0) followed by getRatio() gives 1.0.
        return ratio == 0 ? 1 : ratio;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getViewValues() {
        return viewValues;
    }

    public boolean isAllowMinus() {
        // Rules 2 and 4 are the ones ReadPresenter decodes with hexToShort and hexToInt, and
        // WritePresenter adds the signed input flag only for them.
        return parserRule == 2 || parserRule == 4;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setParserRule(int parserRule) {
        this.parserRule = parserRule;
    }

    public void setRanges(List<Range> ranges) {
        this.ranges = ranges;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setUnit(String unit) {
        // Null becomes empty text, so the unit can be appended or tested without a null check.
        this.unit = unit == null ? "" : unit;
    }

    public void setViewValues(List<String> viewValues) {
        this.viewValues = viewValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.interactionType);
        dest.writeInt(this.parserRule);
        dest.writeDouble(this.ratio);
        dest.writeString(this.unit);
        dest.writeStringList(this.viewValues);
    }

    /**
     * Ranges are not parcelled, but the field initializer still runs, so a rebuilt object has an
     * empty range list.
     */
    protected ValueInfo(Parcel in) {
        this.interactionType = in.readInt();
        this.parserRule = in.readInt();
        this.ratio = in.readDouble();
        this.unit = in.readString();
        this.viewValues = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ValueInfo> CREATOR = new Parcelable.Creator<ValueInfo>() {
        @Override
        public ValueInfo createFromParcel(Parcel source) {
            return new ValueInfo(source);
        }

        @Override
        public ValueInfo[] newArray(int size) {
            return new ValueInfo[size];
        }
    };
}
