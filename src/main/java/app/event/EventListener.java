package app.event;

/**
 * Listener for events of specified types.
 *
 */
public interface EventListener<T> {

    /**
     * Called when an event is received.
     *
     * @param e Event received.
     */
    void onEvent(Event<T> e);
}
