/*
 * Holds one register's address and value and carries them across Android Parcels. writeToParcel
 * writes the address and then the value, and the protected Parcel constructor reads them back in
 * that same order, so the two must change together. CREATOR is the entry point Android uses to
 * rebuild the object.
 */
package com.draradex.local.syw.base.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device register: its address as four hex digits and the hex value last read or to be written.
 */
public final class Register implements Parcelable {

    private String address;// 寄存器地址
    private String value;// 寄存器值

    /**
     * The value stays null until setValue is called.
     */
    public Register(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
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
        dest.writeString(this.address);
        dest.writeString(this.value);
    }

    protected Register(Parcel in) {
        this.address = in.readString();
        this.value = in.readString();
    }

    public static final Creator<Register> CREATOR = new Creator<Register>() {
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
