package ui.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {

    private final Looper mainLooper;

    /**
     * The default Handler constructor binds to the calling thread's looper. That looper may differ
     * from mainLooper.
     */
    public MainThreadHandler() {
        mainLooper = Looper.getMainLooper();
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
        mainLooper = Looper.getMainLooper();
    }
}
