/*
 * Stand-in for RxActivityResult's Result (rx_activity_result, not served by any registry): what an
 * activity started for a result gave back, and the screen that started it.
 */
package rx_activity_result;

import android.content.Intent;

public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    public Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }
}
