/*
 * Collects request fields as strings plus a credential holder, joins them in a fixed order into
 * one upper-case string, and parses that string as hex bytes. Two static helpers split a string
 * into equal-width chunks and join a slice of an array back together.
 */
package app.model2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util6.HexUtils;

public class RequestInfo {

    private String appId;
    private String timestamp;
    private String deviceId;
    private String sessionToken;
    private String userId;
    private CredentialHolder credentials;
    private String nonce;
    private String checksum;

    /**
     * Joins array[start..end] inclusive, so ["a","b","c"] with 0 and 1 gives "ab". A null or empty
     * array, or start > end, gives null, and indices outside the array throw.
     */
    public static String joinRange(String[] array, int start, int end) {
        if (array == null || array.length <= 0 || start > end) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (int index = start; index <= end; index++) {
            str.append(array[index]);
        }
        return str.toString();
    }

    public static String[] splitFixedWidth(String str, int width) {
        if (TextUtils.isEmpty(str) || width == 0) {
            return null;
        }
        if (str.length() % width > 0) {
            return null;
        }
        // Each earlier comma shifts later positions by one, hence the + i: "abcdef" with width 2
        // inserts at 2, then at 5, giving "ab,cd,ef" and three pieces. Commas already in str would
        // add extra pieces.
        int count = str.length() / width - 1;
        StringBuilder strBuilder = new StringBuilder(str);
        for (int i = 0; i < count; i++) {
            strBuilder.insert((i + 1) * width + i, ",");
        }
        return strBuilder.toString().split(",");
    }

    public final byte[] toBytes() {
        // Relies on toString yielding hex text, so the field order there decides the byte layout.
        return HexUtils.hexToBytes(this.toString());
    }

    public String getNonce() {
        return nonce;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public CredentialHolder getCredentials() {
        return credentials;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCredentials(CredentialHolder credentials) {
        this.credentials = credentials;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    @NonNull
    public String toString() {
        // Null string fields appear as "null", while a null credentials throws
        // NullPointerException.
        return (this.appId + timestamp + deviceId + sessionToken + userId + credentials.toString() + nonce + checksum).toUpperCase();
    }


}
