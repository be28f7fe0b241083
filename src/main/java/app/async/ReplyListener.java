package app.async;

/**
 * Listener for replies from the target.
 *
 * @param <ReplyOrder> reply to listen for.
 */
public interface ReplyListener<ReplyOrder> {
    /**
     * Called with a reply from the target.
     *
     * @param replyOrder reply to send to listener.
     */
    void onReply(ReplyOrder replyOrder);

    /**
     * Receives the text passed to RequestChannel.notifyError.
     */
    void onError(String message);
}
