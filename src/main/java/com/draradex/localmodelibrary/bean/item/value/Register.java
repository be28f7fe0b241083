/*
 * Pairs a register address with its value string and lets the pair be passed between Android
 * components as a Parcel.
 */
package com.draradex.localmodelibrary.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

public class Register implements Parcelable {
    private int address;
    /**
     * Null until a read fills it; ReadPresenter treats null or empty as not yet received.
     */
    private String value;

    public Register(int address) {
        this.address = address;
    }

    public int getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The address is written first, then the value; the Parcel constructor must read them in
        // this same order or the fields would be swapped.
        dest.writeInt(this.address);
        dest.writeString(this.value);
    }

    protected Register(Parcel in) {
        this.address = in.readInt();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<Register> CREATOR = new Parcelable.Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel source) {
            return new Register(source);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };
}
