package loggerdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's last frames of the loggers asked for: one item a logger, its frame time as value. */
public class LoggerInfoResponse {
    @SerializedName("common")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        @SerializedName("timestamp")
        private String value;

        public String getValue() {
            return value;
        }
    }
}
