package message;

import android.content.Context;

import com.rentarex.smartfuture.R;

/**
 * The text of an error code that BleConnectionManager reports to its state listener: 2 when the
 * MTU request fails, 3 when the notification subscription fails. Other codes (a connect failure's
 * raw status, a disconnect) have no text, so the screens show nothing for them.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(Context context, int code) {
        switch (code) {
            case 2:
                return context.getString(R.string.local1_ble_mtu_failed);
            case 3:
                return context.getString(R.string.local1_ble_notify_failed);
            default:
                return null;
        }
    }
}
