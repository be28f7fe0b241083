package app.async;

/**
 * Subclasses implement send and report outcomes through notifyReply and notifyError.
 */
public abstract class RequestChannel<SendOrder, ReplyOrder> {
    private ReplyListener<ReplyOrder> listener;

    /**
     * Sends the order to the target.
     *
     * @param order order to send to the target.
     */
    public abstract void send(SendOrder order);

    public final void notifyReply(ReplyOrder replyOrder) {
        // With no listener set, replies and errors are dropped without notice.
        if (this.listener != null) {
            this.listener.onReply(replyOrder);
        }
    }

    public final void notifyError(String message) {
        if (this.listener != null) {
            this.listener.onError(message);
        }
    }

    public final ReplyListener<ReplyOrder> getListener() {
        return this.listener;
    }

    /**
     * Set reply listener.
     *
     * @param replyListener listener ready for a reply from the target device.
     */
    public final void setListener(ReplyListener<ReplyOrder> replyListener) {
        this.listener = replyListener;
    }
}
