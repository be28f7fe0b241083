package com.draradex.local.syw.base.model.task;

/**
 * Sends a raw order typed on a debug console to the device through the logger (the order is the
 * data of a logger frame) and reports the device's response. Each device package's DebugPresenter
 * builds its own frame and reads its own reply.
 */
public abstract class DebugOrderSender<C extends DebugOrderSender.Listener> {
    public interface Listener {
        void prepare();

        void onResponse(String response);

        void onError(String reason);

        void complete();
    }

    private C callback;
    private SocketCommandTask task;

    /** The logger frame carrying order; throws where the serial or the order is no hex. */
    protected abstract String frame(String order);

    /** The device's response in the logger's reply, or null where it carries none. */
    protected abstract String response(String reply);

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public void send(String order) {
        if (callback != null) {
            callback.prepare();
        }
        String frame;
        try {
            frame = frame(order);
        } catch (RuntimeException e) {
            finish(null, e.getMessage());
            return;
        }
        task = new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String reply) {
                finish(response(reply), reply);
            }

            @Override
            public void onFailure() {
                finish(null, "");
            }
        }, frame);
        task.execute();
    }

    private void finish(String response, String reason) {
        task = null;
        if (callback == null) {
            return;
        }
        if (response != null) {
            callback.onResponse(response);
        } else {
            callback.onError(reason);
        }
        callback.complete();
    }

    protected void cancel() {
        callback = null;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }
}
