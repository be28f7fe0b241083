/*
 * Vibrates once for the given milliseconds through the shared instance, and does nothing when the
 * phone has no vibrator.
 */
package vibration;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * One short vibration through the phone's vibrator.
 */
public class VibrationHelper {
    public static final VibrationHelper instance = new VibrationHelper();

    public void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 (O) a one-shot VibrationEffect is used at the default amplitude; older
        // versions take the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
