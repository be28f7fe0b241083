/*
 * Holds one closed numeric interval from min to max that BaseItem checks typed input against and
 * prints as a hint; both ends are doubles set at construction, with no setters.
 */
package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public final class InputRange implements Parcelable {

    private double min;// 最小值
    private double max;// 最大值

    public InputRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Min is written before max, the order in which the Parcel constructor reads them.
        dest.writeDouble(this.min);
        dest.writeDouble(this.max);
    }

    protected InputRange(Parcel in) {
        this.min = in.readDouble();
        this.max = in.readDouble();
    }

    /**
     * Lets Parcel rebuild ranges, as BaseItem does when it reads its inputRanges list.
     */
    public static final Creator<InputRange> CREATOR = new Creator<InputRange>() {
        @Override
        public InputRange createFromParcel(Parcel source) {
            return new InputRange(source);
        }

        @Override
        public InputRange[] newArray(int size) {
            return new InputRange[size];
        }
    };
}
