package ui.handler;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {

    private final Looper mainLooper;

    /**
     * Binds to mainLooper rather than the calling thread's looper, which may differ
     * from mainLooper.
     */
    public MainThreadHandler() {
        super(Looper.getMainLooper());
        mainLooper = Looper.getMainLooper();
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
        mainLooper = Looper.getMainLooper();
    }
}
