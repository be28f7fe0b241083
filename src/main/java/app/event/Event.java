package app.event;

import com.google.firebase.components.Preconditions;

/**
 * A generic event class that encapsulates a payload and its type.
 *
 * @param <T> the type of the event's payload
 */
public class Event<T> {

    private final Class<T> type;
    private final T payload;

    /**
     * Creates an {@link Event} with the given type and payload.
     *
     * @param type    the type of the event
     * @param payload the payload of the event
     */
    public Event(Class<T> type, T payload) {
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    /**
     * Returns the payload contained in the event.
     *
     * @return The payload of the event, which can be of any type.
     */
    public T getPayload() {
        return payload;
    }

    /**
     * Returns the class type of the event's payload.
     *
     * @return The class type of the event's payload.
     */
    public Class<T> getType() {
        return type;
    }

    /**
     * Returns a string representation of the event.
     *
     * @return A string representation of the event.
     */
    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
