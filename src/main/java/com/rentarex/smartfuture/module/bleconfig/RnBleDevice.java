/*
 * Carries a BLE device's address, name, RSSI and secretKeyUseMode as a Parcelable, so it can be
 * written into and rebuilt from an Android Parcel, for example inside a Bundle or Intent. The
 * parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.rentarex.smartfuture.module.bleconfig;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RnBleDevice implements Parcelable {
    private String bleAddress;
    private String bleName;
    private int bleRssi;
    private int secretKeyUseMode;

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, then two ints.
     * Changing one side without the other shifts every later value.
     */
    protected RnBleDevice(Parcel in) {
        bleAddress = in.readString();
        bleName = in.readString();
        bleRssi = in.readInt();
        secretKeyUseMode = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances and arrays from a Parcel, so it must
     * stay public static and be called CREATOR.
     */
    public static final Creator<RnBleDevice> CREATOR = new Creator<RnBleDevice>() {
        @Override
        public RnBleDevice createFromParcel(Parcel in) {
            return new RnBleDevice(in);
        }

        @Override
        public RnBleDevice[] newArray(int size) {
            return new RnBleDevice[size];
        }
    };

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public int getBleRssi() {
        return bleRssi;
    }

    public int getSecretKeyUseMode() {
        return secretKeyUseMode;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBleRssi(int bleRssi) {
        this.bleRssi = bleRssi;
    }

    public void setSecretKeyUseMode(int secretKeyUseMode) {
        this.secretKeyUseMode = secretKeyUseMode;
    }

    @Override
    public String toString() {
        return "RnBleDevice{" +
                "bleAddress=" + bleAddress +
                ", bleName=" + bleName +
                "', bleRssi='" + bleRssi +
                "', secretKeyUseMode=" + secretKeyUseMode +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(bleAddress);
        dest.writeString(bleName);
        dest.writeInt(bleRssi);
        dest.writeInt(secretKeyUseMode);
    }

    /**
     * Builds a device directly from values, unlike the protected constructor, which reads them
     * from a Parcel.
     */
    public RnBleDevice(String bleAddress, String bleName, int bleRssi, int secretKeyUseMode) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
        this.bleRssi = bleRssi;
        this.secretKeyUseMode = secretKeyUseMode;
    }
}
