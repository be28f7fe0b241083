package com.draradex.localmodelibrary2.bean.item.range;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A value range of an item: an {@link InputRange} (min..max) or an {@link OptionRange} (key → text).
 * Parcelled with a leading kind tag so that a ValueInfo's list of ranges comes back typed.
 */
public abstract class Range implements Parcelable {

    static final int KIND_INPUT = 1;
    static final int KIND_OPTION = 2;

    public static final Parcelable.Creator<Range> CREATOR = new Parcelable.Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel source) {
            return source.readInt() == KIND_INPUT ? new InputRange(source) : new OptionRange(source);
        }

        @Override
        public Range[] newArray(int size) {
            return new Range[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
