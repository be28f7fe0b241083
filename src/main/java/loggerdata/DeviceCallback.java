package loggerdata;

import com.google.gson.annotations.SerializedName;

/** The server's answer to the last-frame time request: the time as a string. */
public class DeviceCallback {
    @SerializedName("common")
    private String lastFrame;

    public String getLastFrame() {
        return lastFrame;
    }
}
