package vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import vision.model.Barcode;

/**
 * Source of the data of a detected barcode.
 */
@KeepForSdk
public interface BarcodeResult {

    /**
     * Returns the contact info contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.ContactInfo getContactInfo();

    /**
     * Returns a human-readable representation of the data, if possible.
     */
    @Nullable
    @KeepForSdk
    String getDisplayValue();

    /**
     * Returns the driver license data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.DriverLicense getDriverLicense();

    /**
     * Returns the email data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.Email getEmail();

    /**
     * Box enclosing the region of the image that contained a barcode.
     */
    @Nullable
    @KeepForSdk
    Rect getBoundingBox();

    /**
     * Returns the barcode value as a string.
     */
    @Nullable
    @KeepForSdk
    String getRawValue();

    /**
     * Returns the raw bytes of the barcode.
     */
    @Nullable
    @KeepForSdk
    byte[] getRawBytes();

    /**
     * Returns the barcode format.
     */
    @KeepForSdk
    int getFormat();

    /**
     * Returns the type of the barcode value.
     */
    @KeepForSdk
    int getValueType();

    /**
     * Returns the corner points of the region of the image that contained a barcode.
     */
    @Nullable
    @KeepForSdk
    Point[] getCornerPoints();

    /**
     * Returns the geographic location data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.GeoPoint getGeoPoint();

    /**
     * Returns the phone data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.Phone getPhone();

    /**
     * Returns the SMS data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.Sms getSms();

    /**
     * Returns the wireless network data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.Wifi getWifi();

    /**
     * Returns the URL bookmark contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.UrlBookmark getUrl();

    /**
     * Returns the calendar event data contained in the barcode.
     */
    @Nullable
    @KeepForSdk
    Barcode.CalendarEvent getCalendarEvent();

}
