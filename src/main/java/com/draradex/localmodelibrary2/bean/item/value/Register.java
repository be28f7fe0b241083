/*
 * Pairs an integer address with a string value and makes the pair Parcelable, so it can be put
 * into an Intent or Bundle.
 */
package com.draradex.localmodelibrary2.bean.item.value;

import android.os.Parcel;
import android.os.Parcelable;

public class Register implements Parcelable {

    /**
     * Used by Parcel to rebuild instances through the protected constructor.
     */
    public static final Parcelable.Creator<Register> CREATOR = new Parcelable.Creator<Register>() {
        @Override
        public Register createFromParcel(Parcel parcel) {
            return new Register(parcel);
        }

        @Override
        public Register[] newArray(int size) {
            return new Register[size];
        }
    };

    private int address;
    private String value;

    /**
     * Only the address is set; value stays null until setValue is called.
     */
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
        // The write order must match the Parcel constructor below, address first and then value;
        // writeString also carries a null value.
        dest.writeInt(address);
        dest.writeString(value);
    }

    protected Register(Parcel dest) {
        address = dest.readInt();
        value = dest.readString();
    }
}
