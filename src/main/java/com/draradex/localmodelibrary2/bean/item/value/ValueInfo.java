/*
 * Describes how a value is handled and shown: an interaction type, a parser rule, a scaling ratio,
 * allowed ranges, a unit and a list of display values. It is Parcelable, writing and reading its
 * six fields in one fixed order.
 */
package com.draradex.localmodelibrary2.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

import com.draradex.localmodelibrary2.bean.item.range.Range;

import java.util.ArrayList;
import java.util.List;

public class ValueInfo implements Parcelable {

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

    private int interactionType;
    private int parserRule;
    /**
     * Defaults to 1 so that a freshly built instance leaves values unscaled.
     */
    private double ratio = 1d;
    private List<Range> ranges = new ArrayList<>();
    /**
     * The unit starts empty and setUnit turns null into empty, while viewValues starts null.
     */
    private String unit = "";
    private List<String> viewValues;

    public ValueInfo() {
    }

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
        // A stored ratio of 0, for example one set explicitly or read from a parcel, is reported
        // as 1, so callers never get a zero factor.
        return ratio == 0 ? 1d : ratio;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getViewValues() {
        return viewValues;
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
        // The field order here must match the Parcel constructor exactly; reordering either side
        // would read values into the wrong fields.
        dest.writeInt(interactionType);
        dest.writeInt(parserRule);
        dest.writeDouble(ratio);
        dest.writeTypedList(ranges);
        dest.writeString(unit);
        dest.writeStringList(viewValues);
    }

    protected ValueInfo(Parcel source) {
        interactionType = source.readInt();
        parserRule = source.readInt();
        ratio = source.readDouble();
        // Ranges are rebuilt through Range.CREATOR, the same typed form that writeTypedList wrote.
        ranges = source.createTypedArrayList(Range.CREATOR);
        unit = source.readString();
        viewValues = source.createStringArrayList();
    }
}
